/*
 * Shows the user's current avatar from a path passed in the launching intent and lets the user
 * pick and crop a replacement. Tapping the change button goes from onClick to the tracked
 * clickChangeHead and then to changeHeadAdvice, which opens a Boxing bottom-sheet picker for one
 * image with a 1:1 crop under request code 2048. onActivityResult takes the first picked
 * ImageMedia and hands it back to the caller with RESULT_OK, then finishes. The onResume and
 * onStop overrides carry the browse-tracking annotations.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.d.ImagePickerHelper;
import com.daldaro.basefeature.common.utils.ImageUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingBottomSheetActivity;

import java.util.ArrayList;

public class PersonalHeadActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Bound in initViews, where this activity is set as its click listener. onClick checks for the
     * same view id.
     */
    private TextView changeHeadButton = null;

    /**
     * Starts empty so the avatar can still be loaded when the intent has no extras. It is
     * overwritten from the "photoPath" extra when one is present.
     */
    private String selectedPhotoPath = "";                                  //选中图片地址
    private ImageView headImage = null;                                      //头像图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_head_base;
    }

    @Override
    protected void initViews() {
        updateTitle("个人头像");
        headImage = (ImageView) findViewById(R.id.iv_show_head_photo);
        changeHeadButton = (TextView) findViewById(R.id.tv_change_head);
        changeHeadButton.setOnClickListener(this);
    }

    /**
     * 读取传入的个人头像地址并显示
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // A null or empty bundle skips the read, so the default path is kept.
        if (bundle != null && bundle.size() != 0) {
            selectedPhotoPath = bundle.getString("photoPath");
        }

        // The thumbnail suffix is stripped only from a valid path. An invalid path goes to the
        // loader unchanged.
        if (StringUtil.isValid(selectedPhotoPath)) {
            selectedPhotoPath = ImageUtils.stripThumbnailSuffix(selectedPhotoPath);
        }

        //显示头像
        ImageLoader.getInstance().load(this, selectedPhotoPath, headImage);
    }

    @ClickTrack
    public void clickChangeHead() {
        changeHeadAdvice();
    }

    private void changeHeadAdvice() {
        // The crop option writes the cropped image to this URI.
        Uri outputUri = new ImagePickerHelper().createOutputUri(this);
        //构建配置

        //单张
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .withMediaPlaceHolderRes(R.drawable.common_defult_image);
        //1:1裁剪
        config.withCropOption(new BoxingCropOption(outputUri)
                .aspectRatio(1.f, 1.f));
        //自定义相机按钮图标
        config.needCamera(getCameraIcon());
        //自定义actionbar上完成按钮的字符串
        config.withCompleteTextRes(R.string.boxing_finish);
        config.withCompleteTextColorRes(ThemeColors.getDefaultTextColor());
        config.disableItemClickCheck(true);
        config.needAppOption(true);
        //依托于Activity使用
        Boxing.of(config)
                .withIntent(this, BoxingBottomSheetActivity.class)
                .start(this, 2048);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns here without calling super.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            // 选图请求
            case 2048:
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // No selection also returns without calling super.
                if (medias == null || medias.size() == 0) return;
                // Only the first item is used, since the picker was configured for a single image.
                // The cast expects the picker to return ImageMedia.
                returnSelectedMedia((ImageMedia) medias.get(0));
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void returnSelectedMedia(ImageMedia media) {
        Intent intent = new Intent();
        // The key matches the one read in initData, but the value put here is the ImageMedia
        // object, not a String path. The caller must read it as that type.
        intent.putExtra("photoPath", media);
        setResult(RESULT_OK, intent);
        finish();
    }

    //按站点选择相机按钮图标
    public int getCameraIcon() {
        // Chooses the camera icon drawable by site. Sites 6 and 19 share the blue icon.
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return R.drawable.ic_blue_camera;
            }

            @Override
            public Integer forSite9() {
                return R.drawable.ic_green_camera;
            }

            @Override
            public Integer forSite15() {
                return R.drawable.ic_yellow_camera;
            }

            @Override
            public Integer forSite19() {
                return R.drawable.ic_blue_camera;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the change-head button is handled; clicks on other views are ignored.
        if (v.getId() == R.id.tv_change_head) {
            clickChangeHead();
        }
    }

    @Override
    @BrowseTrack
    public void onResume() {
        super.onResume();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        super.onStop();
    }
}
