// Stand-in for FlowLayout tags (com.zhy.view.flowlayout), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.zhy.view.flowlayout;

public class TagFlowLayout {
    public Object setAdapter(TagAdapter a0) { return null; }
}
