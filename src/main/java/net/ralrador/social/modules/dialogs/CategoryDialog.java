/*
 * A single-choice dialog that shows a list of strings on a non-cyclic wheel and reports the chosen
 * one. newInstance packs the options, save label and title into the arguments. onCreate unpacks
 * them, falling back to an empty list, and initView builds the wheel starting at the first item.
 * Tapping save dismisses the dialog and passes the string at the wheel's current index to the
 * listener, if one is set and the list is not empty.
 */
package net.ralrador.social.modules.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.common.widget.BaseDialog;
import com.daldaro.commlibrary.CollectionUtil;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;

public class CategoryDialog extends BaseDialog {

    private ArrayList<String> options;
    private String saveText;
    private String title;

    private OnCategorySelectedListener listener;


    /**
     * Null or empty values are left out of the bundle, so onCreate sees them as absent. The save
     * label and title then keep their layout defaults or are hidden.
     */
    public static CategoryDialog newInstance(ArrayList<String> options, String saveText, String title) {

        CategoryDialog dialog = new CategoryDialog();
        Bundle bundle = new Bundle();
        if (!CollectionUtil.isEmpty(options)) {
            bundle.putSerializable("forumCategoryList", options);
        }
        if (!TextUtils.isEmpty(saveText)) {
            bundle.putString("saveText", saveText);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("titleText", title);
        }

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getThemeResId() {
        return R.style.base_dialog_style;
    }

    @Override
    protected void initView(Dialog dialog) {

        TextView tvSave = (TextView) dialog.findViewById(R.id.tv_save);
        TextView tvType = (TextView) dialog.findViewById(R.id.tv_type);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        final WheelView wheelView = (WheelView) dialog.findViewById(R.id.wv_data);

        // INVISIBLE rather than GONE, so the cancel view still takes up its space in the layout.
        tvCancel.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(saveText)) {
            tvSave.setText(saveText);
        }

        if (!TextUtils.isEmpty(title)) {
            tvType.setText(title);
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.INVISIBLE);
        }

        tvSave.setTypeface(FontManager.fontNormal);

        wheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter(options, 4));
        wheelView.setCurrentItem(0);// 初始化时显示的数据
        // With cycling off the wheel stops at the first and last option instead of wrapping
        // around.
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs. The callback receives options at the
                // wheel's current index, and an empty list gives no callback.
                dismiss();
                if (listener != null && !options.isEmpty()) {
                    listener.onCategorySelected(options.get(wheelView
                            .getCurrentItem()));
                }
            }
        });

    }

    /**
     * The listener is only a field and is not part of the arguments.
     */
    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(String category);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_select_category;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popwin_anim_style;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is absent when newInstance received an empty list; an empty list is used then.
            options = (ArrayList<String>) bundle.getSerializable("forumCategoryList");
            title = bundle.getString("titleText");
            saveText = bundle.getString("saveText");
        }
        // options is null when there were no arguments or the list was left out, so an empty list
        // is used. A save tap then does nothing beyond dismissing.
        if (options == null) {
            options = new ArrayList<String>();
        }
    }
}
