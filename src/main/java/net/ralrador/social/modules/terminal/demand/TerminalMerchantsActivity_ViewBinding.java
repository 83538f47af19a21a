/*
 * Binds four views of TerminalMerchantsActivity from the inflated layout by writing them straight
 * into its fields, and unbind nulls those fields again; each binding may be unbound only once.
 */
package net.ralrador.social.modules.terminal.demand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;

public class TerminalMerchantsActivity_ViewBinding implements Unbinder {
   private TerminalMerchantsActivity target;

   public TerminalMerchantsActivity_ViewBinding(TerminalMerchantsActivity target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the id is missing or the view has another type. The
      // string names the field in that error.
      target.mRefreshLayout = (BGARefreshLayout) Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
      // float_section_view is bound as a plain View, so no type check is made for it.
      target.float_section_view = Utils.findRequiredView(source, R.id.float_section_view, "field 'float_section_view'");
      target.vs_light = Utils.findRequiredViewAsType(source, R.id.vs_light, "field 'vs_light'", ViewStub.class);
   }

   @Override
   public void unbind() {
      TerminalMerchantsActivity target = this.target;
      // A second unbind finds target already null and throws, because this.target is cleared below
      // on the first call.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mRefreshLayout = null;
         target.mRecyclerView = null;
         target.float_section_view = null;
         target.vs_light = null;
      }
   }
}
