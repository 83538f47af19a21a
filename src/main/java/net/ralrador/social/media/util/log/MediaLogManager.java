package net.ralrador.social.media.util.log;

import com.tencent.mars.xlog.Xlog;

import net.ralrador.social.media.logging.AsyncLogger;
import net.ralrador.social.media.util.log.task.CloseLogTask;
import net.ralrador.social.media.util.log.task.LogStore;
import net.ralrador.social.media.util.log.task.WriteLogTask;

/**
 * The media player's log: opened once at start with its folders, written one line at a time on
 * the logger's own thread, and closed when the app exits.
 */
public class MediaLogManager {

    private static MediaLogManager instance;

    private final AsyncLogger logger = new AsyncLogger();

    private int level = Xlog.LEVEL_INFO;

    /** The name of the current log file, kept for the error bookkeeping of WriteLogTask. */
    private String logFileName;

    private final LogStore<String> store = new LogStore<String>() {
        @Override
        public void write(String name) {
            logFileName = name;
        }

        @Override
        public String read() {
            return logFileName;
        }
    };

    public static synchronized MediaLogManager getInstance() {
        if (instance == null) {
            instance = new MediaLogManager();
        }
        return instance;
    }

    /**
     * Opens the log files named tag in basePath (cachePath buffers them) and writes the first line
     * with the app version and the user.
     */
    public void init(int level, String tag, String basePath, String cachePath, String appVersionCode, String uid) {
        this.level = level;
        store.write(tag);
        Xlog.appenderOpen(level, Xlog.AppednerModeAsync, cachePath, basePath, tag, 0, "");
        log("MediaLogManager", uid + "appVersionCode " + appVersionCode, "MediaLogManager", "init");
    }

    public void log(String tag, String message, String fileName, String funcName) {
        logger.enqueue(new WriteLogTask(level, tag, message, fileName, funcName, store));
    }

    public void close() {
        logger.enqueue(new CloseLogTask(new Xlog(), store));
    }
}
