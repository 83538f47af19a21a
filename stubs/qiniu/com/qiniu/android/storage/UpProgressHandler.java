// Stand-in for the Qiniu upload SDK (com.qiniu.android). The served SDK (com.qiniu:qiniu-android-sdk) uploads only to
// Qiniu's own hosts, which no run here may reach, so this stand-in keeps its names and uploads to the backend
// replacement instead: the system property "qiniu.upload.url" (a setting, see README) names the URL.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
