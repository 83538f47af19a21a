// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import com.bilibili.boxing.model.entity.BaseMedia;
import java.util.ArrayList;

public class CameraPickerHelper {
    public void a(int a0, int a1) {  }
    public CameraPickerHelper(Object a0, Object a1) { }
    public CameraPickerHelper() { }
    public Object setPickCallback(CameraPickerHelper.Callback a0) { return null; }
    public void a(Object a0, Object a1) {  }
    public void a() {  }
    public void a(BaseMedia a0) {  }
    public CameraPickerHelper(FragmentActivity a0, Object a1) { }
    public void a(FragmentActivity a0, Object a1) {  }
    public void a(Activity a0, Object a1, String a2) {  }
    public static interface Callback {
        default void a(BaseMedia a0) {  }
        default void a() {  }
        default void onPositiveButton() {  }
        default void onItemSelected(ArrayList<Object> a0) {  }
        default void onNegativeButton() {  }
    }
}
