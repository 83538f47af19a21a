package net.ralrador.social.modules.homepage.dynamicentrance;

import net.ralrador.social.modules.entity.MobileLiveListDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks state as activity, bean, join point, matching the array built in goLive.
 */
public class MobileLiveWatchInvoker extends AroundClosure {
    public MobileLiveWatchInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MobileLiveListActivity.openLiveRoom((MobileLiveListActivity) this.state[0], (MobileLiveListDataBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
