/*
 * A selection dialog reuses a three-slot layout and relabels the first two slots with camera and
 * album text. It supplies BaseDialog with the Dialog_base_feature theme, that layout and the
 * AnimBottom animation style. A tap is turned into an option code of 0 for camera, 1 for album or
 * 2 for cancel, and that code goes to whatever listener was set.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.widget.BaseDialog;

public class PhotoPickOptionDialog extends BaseDialog implements View.OnClickListener {
    /**
     * 选项回调接口
     */
    public interface OnOptionSelectedListener {
        /**
         * 选择回调
         *
         * @param option 0---拍照, 1---本地选择, 2---取消
         */
        void onOptionSelected(int option);
    }

    /**
     * Null until setOptionSelectedListener is called. While it is null, taps are still mapped to
     * an option but nothing is notified.
     */
    OnOptionSelectedListener listener;

    @Override
    protected int getThemeResId() {
        return R.style.Dialog_base_feature;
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
    protected void initView(Dialog dialog) {
        FrameLayout frameLayoutHospital = (FrameLayout) dialog.findViewById(R.id.flayout_company_school_dialog_hospital);
        // getChildAt(0) expects the first child of each slot frame to be a TextView. If the layout
        // reorders those children, this cast throws ClassCastException.
        TextView tvHospital = (TextView) frameLayoutHospital.getChildAt(0);
        // The hospital slot now shows camera text, so a tap on it yields option 0, which the
        // listener contract defines as camera.
        tvHospital.setText(CommonUtil.getString(dialog.getContext(),R.string.common_select_photo_bycamera));

        FrameLayout frameLayoutSchool = (FrameLayout) dialog.findViewById(R.id.flayout_company_school_dialog_school);
        TextView tvSchool = (TextView) frameLayoutSchool.getChildAt(0);
        // The school slot now shows album text, so a tap on it yields option 1.
        tvSchool.setText(CommonUtil.getString(dialog.getContext(),R.string.common_confirm_byalbum));
        View flayoutCancel = dialog.findViewById(R.id.flayout_company_school_dialog_cancel);

        // All three slots share this one listener, and onClick tells them apart by view id.
        frameLayoutHospital.setOnClickListener(this);
        frameLayoutSchool.setOnClickListener(this);
        flayoutCancel.setOnClickListener(this);
    }

    public void setOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The view id is mapped to a code: the hospital slot gives 0, the school slot gives 1 and
        // the cancel slot gives 2.
        int option;
        int id =v.getId();
        if(id== R.id.flayout_company_school_dialog_hospital){
            option=0;
        }else if(id==R.id.flayout_company_school_dialog_school){
            option=1;
        }else if(id==R.id.flayout_company_school_dialog_cancel){
            option=2;
        }else{
            // Only the three slots registered in initView get this listener, so any other id
            // means a wiring error.
            throw new IllegalStateException();
        }
        // Cancel goes through the same callback with code 2. The listener is not told about dialog
        // dismissal by any other route here.
        if (listener != null) {
            listener.onOptionSelected(option);
        }

    }
}
