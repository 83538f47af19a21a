// Stand-in for LinkedME deep links (com.microquation.linkedme), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.microquation.linkedme.android.util;

public class LinkProperties {
    public Object c() { return null; }
    public Object a() { return null; }
    public Object d() { return null; }
    public Object e() { return null; }
}
