// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.player;

import com.gensee.pdu.GSDocView;
import com.gensee.view.GSVideoView;

public class Player {
    public Object setOnChatListener(Object a0) { return null; }
    public void chatToPublic(String a0, String a1, Object a2) {  }
    public void setGSVideoView(GSVideoView a0) {  }
    public void setGSDocView(GSDocView a0) {  }
}
