/*
 * Closes the Xlog appender when executed, and never touches its store.
 */
package net.ralrador.social.media.util.log.task;

import com.tencent.mars.xlog.Xlog;

public class CloseLogTask extends BaseLogTask<String> {

    private Xlog logger;

    public CloseLogTask(Xlog logger,LogStore<String> callback){
        super(callback);
        this.logger = logger;
    }

    @Override
    protected void doExecute() {
        // Any failure while closing is printed and swallowed.
        try {
            logger.appenderClose();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
