/*
 * Around-closure whose run ignores its args and calls
 * VideoTerminalActivity.handleDownloadClickAdvice with the activity in state slot 0 and the join
 * point in slot 1, returning null.
 */
package net.ralrador.social.modules.terminal.video;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VideoActivityThirdAdvice extends AroundClosure {
    public VideoActivityThirdAdvice(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        VideoTerminalActivity.handleDownloadClickAdvice((VideoTerminalActivity)closureState[0], (JoinPoint)closureState[1]);
        return null;
    }
}
