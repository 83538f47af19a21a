// Stand-in for Boxing's bottom-sheet picker (com.bilibili.boxing_impl, the UI part of Boxing), which no
// registry serves: the same picker as BoxingActivity (see there), answering the same way.
package com.bilibili.boxing_impl.ui;

public class BoxingBottomSheetActivity extends BoxingActivity {
}
