/*
 * Writes one log line through Xlog when executed, tagging it with the level, tag, file and
 * function names, the process id and thread ids. For error-level lines it also reads a file name
 * from its LogStore and merges it into a JSON list of names stored with SpUtils. Because the list
 * is a set, repeated errors in the same file add that name only once.
 */
package net.ralrador.social.media.util.log.task;

import android.os.Looper;
import android.text.TextUtils;

import com.daldaro.commlibrary.preference.SpUtils;
import com.tencent.mars.xlog.Xlog;

import java.util.HashSet;
import java.util.Set;

import net.ralrador.social.media.util.JsonUtils;

public class WriteLogTask extends BaseLogTask<String> {

    private int level;
    private String tag;
    private String funcName;
    private String fileName;
    private String message;

    public WriteLogTask(int level , String tag , String message , String fileName , String funcName , LogStore<String> callback){
        super(callback);
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.fileName = fileName;
        this.funcName = funcName;
    }


    @Override
    protected void doExecute() {
        try {
            // The line number is always passed as 0; the last two ids are the calling thread's and
            // the main thread's.
            Xlog.logWrite2(level, tag, fileName, funcName, 0, android.os.Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), message);
            // Error logs record the current log file name in the persisted list
            if (level == Xlog.LEVEL_ERROR) {
                String s = read();
                // A null or empty name from the store skips the list update.
                if (!TextUtils.isEmpty(s)) {
                    String json = SpUtils.getString("LOG_FILE_NAME_LIST_KEY");
                    Set<String> logSet = new HashSet<>();
                    // If nothing is stored yet, the list starts empty; otherwise the saved JSON
                    // array is decoded.
                    if (!TextUtils.isEmpty(json)) {
                        logSet = JsonUtils.toSet(json, String.class);
                    }
                    logSet.add(s);
                    SpUtils.putString("LOG_FILE_NAME_LIST_KEY", JsonUtils.toJson(logSet));
                }
            }
        }catch (Exception e)
        {
            // Any failure in writing the line or updating the list is printed and swallowed, so
            // the caller never sees it.
            e.printStackTrace();
        }
    }
}
