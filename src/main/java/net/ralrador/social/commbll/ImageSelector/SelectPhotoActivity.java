/*
 * Hosts ImageSelectFragment, configured from the launching intent. readIntentExtras stores the
 * demand id, the cover flag and a count of photos already selected, read under the key
 * "seledtedPhotoNum". initViews then passes the count to reduceMaxSelect and the flag to
 * setHasCover, and adds the fragment to R.id.fl. initViews therefore depends on readIntentExtras
 * having run first.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;

/**
 * 项目相册选择
 */

public class SelectPhotoActivity extends BaseActivity {

    private String demandId;
    private int selectedPhotoNum;

    private boolean hasCover;

    @Override
    protected void readIntentExtras() {
        // Requires the intent to carry extras, since getExtras() returns null otherwise. A missing
        // count reads as 0 and a missing flag as false.
        demandId = getIntent().getExtras().getString("demandId");
        hasCover = getIntent().getExtras().getBoolean("hasCover");
        selectedPhotoNum = getIntent().getExtras().getInt("seledtedPhotoNum");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initViews() {
        ImageSelectFragment fragment =new ImageSelectFragment();
        fragment.reduceMaxSelect(selectedPhotoNum);

        fragment.setHasCover(hasCover);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction f = fm.beginTransaction();
        // add, not replace, so a second call would stack another fragment in the same container.
        f.add(R.id.fl, fragment);
        f.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 返回需求单ID
     */
    public String getDemandId() {
        return demandId;
    }
}
