// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: the
// picker layout's report of what is checked (this callback is the app's build's: no public name is known for it or
// its members, so they keep the letters that the callers use).
package com.bilibili.boxing.model.callback;

import android.content.Intent;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.List;

public interface IMediaTaskCallback {
    /** A picture was checked. */
    void a(ImageMedia media);

    /** A picture was unchecked. */
    void b(ImageMedia media);

    /** A video was checked. */
    void a(VideoMedia media);

    /** A video was unchecked. */
    void b(VideoMedia media);

    /** The picture shown first, with the checked ones. */
    void a(ImageMedia media, List<BaseMedia> checked);

    /** The video shown first, with the checked ones. */
    void a(VideoMedia media, List<BaseMedia> checked);

    /** The result: the answer intent, the checked pictures and videos. */
    void a(Intent result, List<BaseMedia> photos, List<BaseMedia> videos);
}
