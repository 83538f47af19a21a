// Stand-in for the Qiniu upload SDK (com.qiniu.android). The served SDK (com.qiniu:qiniu-android-sdk) uploads only to
// Qiniu's own hosts, which no run here may reach, so this stand-in keeps its names and uploads to the backend
// replacement instead: the system property "qiniu.upload.url" (a setting, see README) names the URL.
package com.qiniu.android.storage;

import com.qiniu.android.storage.persistent.FileRecorder;

public final class Configuration {
    public final FileRecorder recorder;
    public final KeyGenerator keyGen;

    private Configuration(Builder builder) {
        recorder = builder.recorder;
        keyGen = builder.keyGen;
    }

    public static class Builder {
        private FileRecorder recorder;
        private KeyGenerator keyGen;

        public Builder recorder(FileRecorder recorder, KeyGenerator keyGen) {
            this.recorder = recorder;
            this.keyGen = keyGen;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
