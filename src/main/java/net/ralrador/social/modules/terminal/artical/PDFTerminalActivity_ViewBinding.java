/*
 * ButterKnife binding for PDFTerminalActivity: the constructor looks up the pager, bottom bar,
 * thumbnail list and page counter in the given root view by id, checks each type, and writes them
 * into the activity's package-visible fields. unbind nulls those four fields and drops its
 * activity reference, so a second call throws IllegalStateException. Bind must happen before
 * initViews, which uses every one of these fields.
 */
package net.ralrador.social.modules.terminal.artical;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.photoview.photo.HackyViewPager;

public class PDFTerminalActivity_ViewBinding implements Unbinder {
    private PDFTerminalActivity activity;

    public PDFTerminalActivity_ViewBinding(PDFTerminalActivity activity, View source) {
        this.activity = activity;
        activity.hackyViewPager = Utils.findRequiredViewAsType(source, R.id.hvp_pdf_terminal, "field 'hackyViewPager'", HackyViewPager.class);
        activity.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_pdf_terminal, "field 'linearLayout'", LinearLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_pdf_terminal, "field 'recyclerView'", RecyclerView.class);
        activity.textView = Utils.findRequiredViewAsType(source, R.id.tv_pdf_terminal, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        PDFTerminalActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.hackyViewPager = null;
        target.linearLayout = null;
        target.recyclerView = null;
        target.textView = null;
    }
}
