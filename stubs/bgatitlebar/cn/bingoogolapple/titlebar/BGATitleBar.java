// Stand-in for BGATitleBar (cn.bingoogolapple:bga-titlebar), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package cn.bingoogolapple.titlebar;

import android.graphics.drawable.Drawable;

public class BGATitleBar {
    public BGATitleBar getRightCtv() { return null; }
    public void e(int a0) {  }
    public void d(int a0) {  }
    public void a(Drawable a0) {  }
    public void a(String a0) {  }
    public void f(int a0) {  }
    public void d(Drawable a0) {  }
    public void d(String a0) {  }
    public void b(String a0) {  }
    public void setTextColor(int a0) {  }
    public Object getVisibility() { return null; }
    public void setVisibility(int a0) {  }
    public void setTextSize(int a0) {  }
}
