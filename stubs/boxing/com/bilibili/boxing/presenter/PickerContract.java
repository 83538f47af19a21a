// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.presenter;

import android.content.ContentResolver;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import java.util.List;

public class PickerContract {
    public static class Presenter {
        public void a(int a0, String a1) {  }
        public void a(List a0, List a1) {  }
        public void a() {  }
    }
    public static abstract class View {
        public ContentResolver k() { return null; }
        public void j() {  }
        public void a(PickerContract.Presenter a0) {  }
        public void a(List<BaseMedia> a0, int a1) {  }
        public void a(List<AlbumEntity> a0) {  }
    }
}
