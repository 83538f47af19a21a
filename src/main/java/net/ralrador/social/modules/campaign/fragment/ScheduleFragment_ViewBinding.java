/*
 * Connects four ScheduleFragment fields to views found by id in the source view. The lookups fail
 * if a view is absent or, for the three typed fields, of the wrong type. unbind sets the same
 * fields back to null and may run only once for each binding.
 */
package net.ralrador.social.modules.campaign.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class ScheduleFragment_ViewBinding implements Unbinder {
    private ScheduleFragment target;

    public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
        this.target = target;

        target.campaign_time_axis_list = Utils.findRequiredViewAsType(source, R.id.campaign_time_axis_list, "field 'campaign_time_axis_list'", ExpandableListView.class);
        target.lv_live_agenda_search = Utils.findRequiredViewAsType(source, R.id.lv_live_agenda_search, "field 'lv_live_agenda_search'", ListView.class);
        target.ll_live_agenda_search = Utils.findRequiredViewAsType(source, R.id.ll_live_agenda_search, "field 'll_live_agenda_search'", LinearLayout.class);
        target.v_schedule = Utils.findRequiredView(source, R.id.v_schedule, "field 'v_schedule'");
    }

    @Override
    public void unbind() {
        ScheduleFragment target = this.target;
        // Clearing target marks this binding as used, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.campaign_time_axis_list = null;
        target.lv_live_agenda_search = null;
        target.ll_live_agenda_search = null;
        target.v_schedule = null;
    }
}
