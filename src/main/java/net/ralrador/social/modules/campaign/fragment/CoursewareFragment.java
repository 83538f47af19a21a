/*
 * Fragment that only supplies the courseware layout id to BaseFragment.
 */
package net.ralrador.social.modules.campaign.fragment;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseFragment;

public class CoursewareFragment extends BaseFragment{


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_courseware;
    }
}
