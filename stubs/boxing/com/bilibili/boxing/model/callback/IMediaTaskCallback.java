// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.model.callback;

import android.content.Intent;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import java.util.List;

public class IMediaTaskCallback {
    public void a(ImageMedia a0) {  }
    public void b(ImageMedia a0) {  }
    public void a(VideoMedia a0) {  }
    public void b(VideoMedia a0) {  }
    public void a(Intent a0, List a1, List a2) {  }
}
