// Stand-in for Mars xlog (com.tencent.mars.xlog), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names.
// The lines are appended as plain text to <logDir>/<namePrefix>.xlog (no compression, no encryption).
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Xlog {
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;
    public static final int AppednerModeAsync = 0;

    private static Writer writer;
    private static int minLevel;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey) {
        minLevel = level;
        try {
            File dir = new File(logDir);
            dir.mkdirs();
            writer = new FileWriter(new File(dir, namePrefix + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static synchronized void logWrite2(int level, String tag, String fileName, String funcName, int line, int pid, long tid, long mainTid, String log) {
        if (writer == null || level < minLevel) {
            return;
        }
        try {
            writer.write("[" + level + "][" + System.currentTimeMillis() + "][" + pid + ", " + tid + "][" + tag + "][" + fileName + ", " + funcName + ", " + line + "] " + log + "\n");
            writer.flush();
        } catch (IOException ignored) {
        }
    }

    public void appenderClose() {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
                writer = null;
            }
        }
    }
}
