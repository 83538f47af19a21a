/*
 * Full-screen gallery that pages through a list of PhotoWallModel entries from the intent, with
 * one ImageDetailFragment per page. readIntentExtras reads the start index, list and title.
 * initViews builds the adapter and fills the indicator, description and title for the start entry,
 * and initListeners then moves the pager to that index and wires the back and save buttons. A
 * page-change listener keeps the indicator, description and current URL in step with the pager and
 * calls the left or right tracking hook. Saving hands the current URL to SaveImageTask behind a
 * loading dialog that the task's callback dismisses.
 */
package com.daldaro.basefeature.common.widget.bigphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.PhotoWallModel;
import com.daldaro.basefeature.common.utils.ImageUtils;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.commlibrary.util.ClickGuard;
import net.ralrador.social.comm.widget.photoview.photo.HackyViewPager;

import java.util.List;

public class ImageShowBigActivity extends BaseActivity {
    private HackyViewPager viewPager;
    private RelativeLayout rightLayout;
    private RelativeLayout backLayout;
    private TextView indicatorText;
    private TextView descText;
    private TextView titleText;
    private RelativeLayout toolbarLayout;
    /**
     * Start page, read from the "image_index" extra or from the saved "STATE_POSITION".
     */
    private int currentIndex;
    /**
     * Raw list whose elements are cast to PhotoWallModel wherever they are read; initViews reads
     * it at currentIndex, so it must be set and hold that index.
     */
    private List imageList;
    /**
     * URL of the page on screen, which the save button downloads.
     */
    private String currentPhotoUrl;
    /**
     * Last selected page, starting at 0, compared with each newly selected page to tell a right
     * move from a left one.
     */
    private int lastPosition;
    private String title;

    /**
     * Hides the right-hand layout on every call; the url argument is not read.
     */
    public void hideRightButton(String url) {
        rightLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        super.initFromBundle(savedInstanceState);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }

    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Tints the status bar black before the extras are read.
        com.readystatesoftware.systembartint.SystemBarTintManager mStatusBarTintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        mStatusBarTintManager.setStatusBarTintEnabled(true);
        mStatusBarTintManager.setStatusBarTintResource(R.color.color_000000);
        Intent mIntent = getIntent();
        if (mIntent.hasExtra("image_index")) {
            currentIndex = getIntent().getIntExtra("image_index", 0);
        }
        if (mIntent.hasExtra("image_urls")) {
            imageList = (List) getIntent().getSerializableExtra("image_urls");
        }
        if (mIntent.hasExtra("image_title")) {
            title= getIntent().getStringExtra("image_title");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_detail_pager_basefeature;
    }

    @Override
    protected void initViews() {
        toolbarLayout= (RelativeLayout) findViewById(R.id.ll_title);
        backLayout= (RelativeLayout) findViewById(R.id.rl_back);
        rightLayout= (RelativeLayout) findViewById(R.id.rl_right);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        PhotoPagerAdapter mAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), imageList);
        viewPager.setAdapter(mAdapter);
        indicatorText = (TextView) findViewById(R.id.indicator);
        descText = (TextView) findViewById(R.id.tv_img_desc);
        titleText = (TextView) findViewById(R.id.tv_img_title);

        // The indicator is first built with (1, count); for a non-zero start index it is replaced
        // when setCurrentItem in initListeners fires onPageSelected, e.g. index 2 of 5 becomes (3,
        // 5).
        String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        String img_desc = ((PhotoWallModel) imageList.get(currentIndex)).getImageDescription();
        currentPhotoUrl=((PhotoWallModel) imageList.get(currentIndex)).getPhotoUrl();
        hideRightButton(currentPhotoUrl);
        indicatorText.setText(text);
        descText.setText(img_desc);
        titleText.setText(title);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final String text = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter()
                        .getCount());
                indicatorText.setText(text);
                final String img_desc = ((PhotoWallModel) imageList.get(position)).getImageDescription();
                currentPhotoUrl=((PhotoWallModel) imageList.get(position)).getPhotoUrl();
                hideRightButton(currentPhotoUrl);
                descText.setText(img_desc);
                // Example: moving from page 2 to 3 stores 3 and calls moveRight, and moving from 3
                // back to 2 calls moveLeft; reselecting the same page calls neither.
                if (position != lastPosition) {
                    if (position > lastPosition) {
                        lastPosition = position;
                        moveRight();
                    } else if (position < lastPosition) {
                        lastPosition = position;
                        moveLeft();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initListeners() {
        // The page listener is already attached by initViews, so a non-zero index here runs
        // onPageSelected, which refreshes the indicator and records a right move from page 0.
        viewPager.setCurrentItem(currentIndex);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackward(v);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard throttles repeated taps; a blocked tap and an empty URL both show the
                // same error toast.
                if (ClickGuard.canClick() && !TextUtils.isEmpty(currentPhotoUrl)) {
                    ImageShowBigActivity.this.showLoadingDialog(getString(R.string.saving));
                    // The Runnable is run by saveToGallery on both its failure path and its
                    // success path, so it dismisses the dialog shown above.
                    new SaveImageTask(ImageShowBigActivity.this, new Runnable() {
                        public void run() {

                            ImageShowBigActivity.this.dismissLoadingDialog();
                        }
                    }).execute(new String[]{currentPhotoUrl});

                } else {
                    ToastUtil.show(
                            getString(R.string.campaign_error_1));
                }
            }
        });
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    /**
     * FragmentStatePagerAdapter keeps state only for nearby pages and asks getItem again for a
     * fresh fragment when the user swipes back to a page it dropped.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public List images;

        public PhotoPagerAdapter(FragmentManager fragmentManager, List images) {
            super(fragmentManager);
            this.images = images;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = ((PhotoWallModel) images.get(position)).getPhotoUrl();
            int drawable = ((PhotoWallModel) images.get(position)).getPhotoDrawable();
            String desc = ((PhotoWallModel) images.get(position)).getImageDescription();
            // An entry is drawn from a resource when its drawable is not -1; otherwise its URL is
            // loaded after ImageUtils.stripThumbnailSuffix. An empty description is passed in both
            // cases, and the activity shows each page's text in its own descText.
            if (drawable != -1) {
                return ImageDetailFragment.newInstance(drawable, toolbarLayout, "");
            } else {
                return ImageDetailFragment.newInstance(ImageUtils.stripThumbnailSuffix(url), toolbarLayout,"");
            }
        }
    }
    /**
     * Closes the activity; the annotation lets the aspect library record the action.
     */
    @ClickTrack(actionId = "41",desc = "返回")
    public void back() {
        finish();
    }

    // Only tracked through @ClickTrack.
    @ClickTrack(triggerType = Event.TOUCH_LEFT)
    public void moveLeft() {

    }

    // Only tracked through @ClickTrack.
    @ClickTrack(triggerType = Event.TOUCH_RIGHT)
    public void moveRight() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the visible page under the key that initFromBundle reads back.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

}
