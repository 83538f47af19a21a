// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.gensee.view;

public class ChatEditText {
    public void insertAvatar(String a0, int a1) {  }
    public String getChatText() { return null; }
    public String getRichText() { return null; }
    public void setText(String a0) {  }
    public void requestFocus() {  }
    public Object getContext() { return null; }
    public Object getWindowToken() { return null; }
}
