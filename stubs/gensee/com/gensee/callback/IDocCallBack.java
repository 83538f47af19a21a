// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the document events of a room, which the
// app's adapters (com.gensee.mobilelive.customapi.callback) implement; RtSdk calls those it can raise here.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

public interface IDocCallBack {
    default void onDocJoinConfirm(boolean a0) {  }
    default void onDocOpened(PduDoc a0) {  }
    default void onDocClosed(int a0) {  }
    default void onDocReceiveAnno(int a0, int a1, AbsAnno a2) {  }
    default void onDocRemoveAnno(int a0, int a1, long a2) {  }
    default void onDocGotoPage(int a0, int a1, int a2) {  }
    default void onDocGotoAnimation(int a0, int a1, int a2) {  }
    default void onDocPageSize(int a0, int a1) {  }
    default void onDocPageReady(int a0, PduPage a1, byte[] a2) {  }
    default void onDocUploadStatus(int a0, int a1) {  }
    default void onDocSavedOnServer(int a0, boolean a1, boolean a2) {  }
}
