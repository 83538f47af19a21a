// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: the
// picker layout's report of what is checked (the app's build's form of this callback: the public library's members
// differ, so its members are named here for what the picker layout tells through them).
package com.bilibili.boxing.model.callback;

import android.content.Intent;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.List;

public interface IMediaTaskCallback {
    /** A picture was checked. */
    void onChecked(ImageMedia media);

    /** A picture was unchecked. */
    void onUnchecked(ImageMedia media);

    /** A video was checked. */
    void onChecked(VideoMedia media);

    /** A video was unchecked. */
    void onUnchecked(VideoMedia media);

    /** The picture shown first, with the checked ones. */
    void onShow(ImageMedia media, List<BaseMedia> checked);

    /** The video shown first, with the checked ones. */
    void onShow(VideoMedia media, List<BaseMedia> checked);

    /** The result: the answer intent, the checked pictures and videos. */
    void onResult(Intent result, List<BaseMedia> photos, List<BaseMedia> videos);
}
