/*
 * Base for the handlers that woven aspects call on page, click, touch, slide, jump and destroy
 * events. Subclasses implement the six hooks, and the shared helpers run the intercepted method. A
 * click goes from a subclass's click into dispatchClick, which either proceeds directly or hands
 * off to invokeAuthority. There an anonymous AuthorityController subclass runs proceed as its
 * execute step and forwards the tip, cancel and failure hooks to the target when it implements
 * InteractCallback. Settings.Util.init runs before the controller is built, inside invokeAuthority
 * itself.
 */
package com.daldaro.aspectlibrary.acquire;

import android.widget.Toast;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.AuthorityController;
import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.core.AuthorityUtil;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public abstract class AbstractAcquire {

    public abstract void browse(JoinPoint joinPoint, BrowseTrack track);

    public abstract void click(ProceedingJoinPoint joinPoint, ClickTrack track) throws NoSuchMethodException;

    public abstract void touch(JoinPoint joinPoint);

    public abstract void slide(JoinPoint joinPoint, SlideTrack track);

    public abstract void jump(JoinPoint joinPoint);

    public abstract void destroy(JoinPoint joinPoint);

    /**
     * Runs the intercepted method. proceed() declares Throwable: whatever the method throws goes on
     * unchanged to the woven caller, which rethrows it.
     */
    protected static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable t) {
            AbstractAcquire.<RuntimeException>rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Runs the clicked method: Integer.MIN_VALUE in ao() means no authority check, so it runs
     * directly; any other value goes through invokeAuthority, with the target passed only when it
     * implements InteractInterface (a null target included).
     */
    protected void dispatchClick(ProceedingJoinPoint joinPoint, ClickTrack track, String tip, Object target) {
        if (track.ao() == Integer.MIN_VALUE) {
            proceed(joinPoint);
        } else {
            invokeAuthority(joinPoint, track.as(), track.ao(), tip, target instanceof InteractInterface ? (InteractInterface) target : null);
        }
    }

    /**
     * opId goes to invoke and also to each InteractCallback hook, so callbacks see the same id the
     * check ran with; tip and the false flag go to invoke unchanged.
     */
    protected void invokeAuthority(final ProceedingJoinPoint joinPoint, String settingsName, final int opId, final String tip, final InteractInterface target) {
        Settings.Util.init(settingsName);
        new AuthorityController(target) {
            @Override
            protected void execute() {
                // As on the unchecked path, whatever the method throws goes on to the woven caller.
                proceed(joinPoint);
            }

            @Override
            protected void beforeTip() {
                if (target instanceof InteractCallback) {
                    ((InteractCallback) target).onBeforeTip(opId);
                }
            }

            @Override
            protected void cancelTip() {
                if (target instanceof InteractCallback) {
                    ((InteractCallback) target).onCancelTip(opId);
                    ((InteractCallback) target).onAuthorizationFailed(opId);
                }
            }

            @Override
            protected void nonAuthorized(int opCode, final AuthorityException e) {
                // super runs before the callback and the debug toast, so whatever the base class
                // does for a failed check happens first.
                super.nonAuthorized(opCode, e);
                if (target instanceof InteractCallback) {
                    ((InteractCallback) target).onAuthorizationFailed(opId);
                }
                if(AspectLibApp.isDebug()){
                    Toast.makeText(AuthorityUtil.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.invoke(opId, tip, false);
    }

}
