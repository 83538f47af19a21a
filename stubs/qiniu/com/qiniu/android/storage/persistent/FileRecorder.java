// Stand-in for the Qiniu upload SDK (com.qiniu.android). The served SDK (com.qiniu:qiniu-android-sdk) uploads only to
// Qiniu's own hosts, which no run here may reach, so this stand-in keeps its names and uploads to the backend
// replacement instead: the system property "qiniu.upload.url" (a setting, see README) names the URL.
package com.qiniu.android.storage.persistent;

import java.io.File;
import java.io.IOException;

/** Where resumable-upload records are kept: the folder is made; this stand-in uploads a file in one request. */
public final class FileRecorder {
    public final String directory;

    public FileRecorder(String directory) throws IOException {
        this.directory = directory;
        if (!new File(directory).isDirectory() && !new File(directory).mkdirs()) {
            throw new IOException("mkdir failed: " + directory);
        }
    }
}
