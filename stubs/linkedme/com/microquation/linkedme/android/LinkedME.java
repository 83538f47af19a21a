// Stand-in for LinkedME deep links (com.microquation.linkedme), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.microquation.linkedme.android;

public class LinkedME {
    public static LinkedME getInstance() { return null; }
    public void setImmediate(boolean a0) {  }
}
