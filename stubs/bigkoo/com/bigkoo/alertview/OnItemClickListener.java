// Stand-in for AlertView (com.bigkoo.alertview), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.bigkoo.alertview;

import android.support.v7.widget.RecyclerView;
import com.bilibili.boxing.presenter.PickerContract;

public interface OnItemClickListener {
    default void onItemClick(RecyclerView.ViewHolder a0, int a1) {  }
    default void onItemClick(PickerContract.View a0, int a1) {  }
    default void onItemClick(Object a0, int a1) {  }
}
