// Stand-in for Boxing media picker (com.bilibili.boxing), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bilibili.boxing;

import android.content.Intent;
import com.bilibili.boxing.model.config.BoxingConfig;

public class Boxing {
    public static void getResult(Intent a0) {  }
    public static Boxing of(BoxingConfig a0) { return null; }
    public static Boxing getResult() { return null; }
}
