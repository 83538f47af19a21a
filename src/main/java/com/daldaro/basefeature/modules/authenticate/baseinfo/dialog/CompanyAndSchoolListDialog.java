/*
 * Shows a bottom-sliding choice dialog with a hospital row, a school row and a cancel row, and
 * reports the tapped row to a listener as an int code. initView recolors the two option labels
 * with the theme's default text color and registers the dialog itself as the click handler for all
 * three rows. onClick turns the row id into a code and passes it on only when a listener has been
 * set.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 学校或医院列表对话框
 */
public class CompanyAndSchoolListDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set through setSelectionListener and may stay null; taps are still mapped to a code, but
     * nothing is reported.
     */
    SelectionListener listener;

    @Override protected int getLayoutResId() {
        return R.layout.dialog_company_school_list;
    }

    @Override protected int getThemeResId() {
        return R.style.Dialog_base_feature;
    }

    @Override protected int getAnimationStyle() {
        return R.style.AnimBottom;
    }

    /**
     * Each label is found inside its own row container, so the layout must nest the label ids
     * under the row ids or the cast target is null; only the hospital and school labels are
     * recolored.
     */
    @Override protected void initView(Dialog dialog) {
        View mFlayoutHospital = dialog.findViewById(R.id.flayout_company_school_dialog_hospital);
        TextView mTvHospital = (TextView) mFlayoutHospital.findViewById(R.id.tv_company_school_dialog_hospital);
        mTvHospital.setTextColor(CommonUtil.getColor(dialog.getContext(), ThemeColors.getDefaultTextColor()));

        View mFlayoutSchool = dialog.findViewById(R.id.flayout_company_school_dialog_school);
        TextView mTvSchool = (TextView) mFlayoutSchool.findViewById(R.id.tv_company_school_dialog_school);
        mTvSchool.setTextColor(CommonUtil.getColor(dialog.getContext(), ThemeColors.getDefaultTextColor()));

        View mFlayoutCancel = dialog.findViewById(R.id.flayout_company_school_dialog_cancel);

        mFlayoutSchool.setOnClickListener(this);
        mFlayoutHospital.setOnClickListener(this);
        mFlayoutCancel.setOnClickListener(this);
    }

    /**
     * Maps the row id to the code documented on SelectionListener: hospital gives 0, school gives
     * 1, cancel gives 2.
     */
    @Override public void onClick(View v) {
        int type;
        if (v.getId() == R.id.flayout_company_school_dialog_hospital) {
            type = 0;
        } else if (v.getId() == R.id.flayout_company_school_dialog_school) {
            type = 1;
        } else if (v.getId() == R.id.flayout_company_school_dialog_cancel) {
            type = 2;
        } else {
            // Only the three rows registered in initView can reach onClick, so any other id is
            // treated as a broken setup.
            throw new IllegalStateException();
        }
        if (listener != null) {
            listener.onSelected(type);
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {

        /**
         * @param type 0：医院，1：学校，2：取消
         */
        void onSelected(int type);

    }
}
