/*
 * Wraps one call to BaseWebViewActivity.showShareDialog as an AspectJ around-closure: run unpacks
 * the stored activity, string and join point and replays that call.
 */
package net.ralrador.social.commbll.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseWebViewActivityInvoker extends AroundClosure {
    public BaseWebViewActivityInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] p) {
        Object[] state = this.state;
        BaseWebViewActivity.showShareDialog((BaseWebViewActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
