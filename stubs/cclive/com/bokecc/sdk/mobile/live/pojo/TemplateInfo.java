// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private String name;
    private String pdfView;
    private String chatView;

    public TemplateInfo() {
    }

    public TemplateInfo(String name, String pdfView, String chatView) {
        this.name = name;
        this.pdfView = pdfView;
        this.chatView = chatView;
    }

    public String getName() {
        return name;
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getChatView() {
        return chatView;
    }
}
