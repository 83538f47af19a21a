/*
 * Shows a bottom list of certificate types where one tap selects a single entry, reports it to the
 * caller and closes the window. The checked state lives on the CertificateType objects of the
 * shared list, and the adapter reads it by position when binding rows. A row click goes from the
 * adapter's listener to itemClickListener, which rewrites those flags, refreshes the list and
 * calls the CertificateTypeListener.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.modules.entity.authentication.CertificateType;
import net.ralrador.social.modules.popupwindow.callback.CertificateTypeListener;

/**
 * 证件类型选择
 */
public class CertificatePopwindow extends PopupWindow {

    private CertificateTypeListener callback;
    /**
     * The caller's list is kept as given, not copied, so check flags set here are visible to the
     * caller. A null list becomes an empty list, and the window then shows no rows.
     */
    private List<CertificateType> certificates;
    /**
     * Holds the entry from the most recent row click; this is the value the callback receives.
     */
    private CertificateType selectedCertificate;

    private Context context;
    private CertificateAdapter adapter;

    public CertificatePopwindow(Context context, List<CertificateType> certificates, CertificateTypeListener listener) {
        super(context);
        this.context = context;
        if (certificates == null) {
            this.certificates = new ArrayList<>();
        } else {
            this.certificates = certificates;
        }
        this.callback = listener;

        // 获取布局文件
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_select_certificate, null);
        com.zhy.autolayout.utils.AutoUtils.auto(view);

        initRecyclerView(view);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_up_to_down_style);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        update();
    }

    private void initRecyclerView(View view) {
        final RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rvList.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(rvList.getContext(), LinearLayoutManager.VERTICAL));

        // 绑定适配器
        adapter = new CertificateAdapter(context, R.layout.item_comm_select_single, itemClickListener);
        adapter.setData(certificates);
        rvList.setAdapter(adapter);
    }

    private CertificateItemListener itemClickListener = new CertificateItemListener() {
        @Override
        public void onItemClick(View view, int position) {
            // All entries are cleared first, so the check below always passes and the clicked row
            // becomes the only checked one. For example, with three entries and position 1,
            // entries 0 and 2 end unchecked, and entry 1 is checked and selected.
            for (CertificateType certificate : certificates) {
                certificate.setChecked(false);
            }
            if (!certificates.get(position).isChecked()) {
                certificates.get(position).setChecked(true);
                //保存选中
                selectedCertificate = certificates.get(position);
            }
            adapter.notifyDataSetChanged();
            // The listener is called without a null check, so the constructor's listener argument
            // must not be null.
            callback.onCertificateSelected(selectedCertificate);
            dismiss();
        }
    };


    //==========================================Adapter==========================================
    private class CertificateAdapter extends CommonAdapter<CertificateType> {
        private CertificateItemListener clickListener;

        public CertificateAdapter(Context context, int layoutId, CertificateItemListener listener) {
            super(context, layoutId);
            this.clickListener = listener;
        }

        @Override
        public void convert(ViewHolder holder, CertificateType data, final int position) {
            holder.setTypeface(FontManager.fontNormal, new int[]{R.id.tv_doc_name});
            holder.setText(R.id.tv_doc_name, certificates.get(position).getCertificateName());
            holder.setChecked(R.id.checkbox, certificates.get(position).isChecked());
            // position is captured when the row is bound. The list is never reordered here, so it
            // still indexes the same entry when the row is clicked.
            holder.setOnClickListener(R.id.ll_select_single, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    private interface CertificateItemListener {
        void onItemClick(View view, int position);
    }
}
