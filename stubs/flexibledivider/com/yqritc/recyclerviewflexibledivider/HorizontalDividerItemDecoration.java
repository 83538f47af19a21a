// Stand-in for RecyclerView-FlexibleDivider (com.yqritc), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. GENERATED-STUB from the callers; edited by hand where it does real work.
package com.yqritc.recyclerviewflexibledivider;

public class HorizontalDividerItemDecoration {
    public static class Builder {
        public Builder(Object a0) { }
        public Builder() { }
        public HorizontalDividerItemDecoration.Builder marginProvider(Object a0) { return null; }
        public Object build() { return null; }
    }
    public static interface MarginProvider {
    }
}
