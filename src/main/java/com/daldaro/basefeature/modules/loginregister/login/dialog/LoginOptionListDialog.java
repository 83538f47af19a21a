/*
 * Builds a selection dialog on BaseDialog that shows two option rows and a cancel row. BaseDialog
 * gets the theme, layout and animation style from the overrides here. initView relabels two rows
 * of the shared layout as "retrieve password" and "phone quick login" and registers this dialog as
 * the click handler for all three rows. onClick turns the clicked row id into a type code from 0
 * to 2 and hands it to the listener when one is set.
 */
package com.daldaro.basefeature.modules.loginregister.login.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 登录选项 dialog
 */
public class LoginOptionListDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Receives the type code from onClick; while it is null, clicks are still mapped to a type
     * code but go nowhere.
     */
    OnOptionSelectedListener listener;

    @Override
    protected int getThemeResId() {
        return R.style.Dialog_base_feature;
    }

    @Override
    protected void initView(Dialog dialog) {
        //找回密码
        View flayout_company = dialog.findViewById(R.id.flayout_company_school_dialog_hospital);
        // The row whose id ends in "hospital" shows the retrieve-password text, so onClick reports
        // type 0 for it.
        TextView tv_company = (TextView) flayout_company.findViewById(R.id.tv_company_school_dialog_hospital);
        tv_company.setText(CommonUtil.getString(dialog.getContext(), R.string.retrieve_password));

        //手机快捷登录
        View flayout_school = dialog.findViewById(R.id.flayout_company_school_dialog_school);
        // The row whose id ends in "school" shows the phone-quick-login text, so onClick reports
        // type 1 for it.
        TextView tv_school = (TextView) flayout_school.findViewById(R.id.tv_company_school_dialog_school);
        tv_school.setText(CommonUtil.getString(dialog.getContext(), R.string.phone_quick_login));

        //取消
        View flayout_cancel = dialog.findViewById(R.id.flayout_company_school_dialog_cancel);

        flayout_school.setOnClickListener(this);
        flayout_company.setOnClickListener(this);
        flayout_cancel.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_company_school_list;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.AnimBottom;
    }

    @Override
    public void onClick(View v) {
        int type;

        // Row ids map to fixed codes: retrieve password 0, quick login 1, cancel 2. Any other id
        // throws IllegalStateException, so a new clickable row must be added to this chain.
        if (v.getId() == R.id.flayout_company_school_dialog_hospital) {
            type = 0;
        } else if (v.getId() == R.id.flayout_company_school_dialog_school) {
            type = 1;
        } else if (v.getId() == R.id.flayout_company_school_dialog_cancel) {
            type = 2;
        }else{
            throw new IllegalStateException();
        }

        // onClick does not dismiss the dialog itself; the listener decides what happens next.
        if(this.listener != null){
            listener.onOptionSelected(type);
        }
    }

    public interface OnOptionSelectedListener{
        void onOptionSelected(int type);
    }

}
