/*
 * Binds PDF cast picture items into RecyclerView rows through the shared HeaderFooterAdapter base,
 * whose convert callback receives each row's ViewHelper and item.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.modules.entity.PDFCastPicBean;

public class PdfCastPicAdapter extends HeaderFooterAdapter<PDFCastPicBean> {
    public PdfCastPicAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView, layoutId);
    }

    @Override
    protected void convert(ViewHelper helper, int position, PDFCastPicBean item) {
            String isSelected = item.getIsSelected();
            helper.setPictureImage(R.id.iv_item_terminal_pdf,item.getAttUrl());
            // A flag of "0" shows the main picture and the back view and hides the background; any
            // other value shows only the background, loaded from the same URL. The flag must not
            // be null, since equals is called on it.
            if (isSelected.equals("0")) {
                helper.setVisibility(R.id.iv_item_terminal_pdf_bg, View.GONE);
                helper.setVisibility(R.id.iv_item_terminal_pdf, View.VISIBLE);
                helper.setVisibility(R.id.iv_item_terminal_pdf_back, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.iv_item_terminal_pdf_bg, View.VISIBLE);
                helper.setVisibility(R.id.iv_item_terminal_pdf, View.GONE);
                helper.setVisibility(R.id.iv_item_terminal_pdf_back, View.GONE);
                helper.setPictureImage(R.id.iv_item_terminal_pdf_bg,item.getAttUrl());
            }


    }
}
