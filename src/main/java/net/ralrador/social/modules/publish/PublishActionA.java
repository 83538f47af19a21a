/*
 * Carries a two-slot state array, the BasePublishActivity first and its JoinPoint second, so
 * around advice can later run checkAndPublish on them. run ignores its own arguments and returns
 * null.
 */
package net.ralrador.social.modules.publish;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that invokes BasePublishActivity.checkAndPublish with the captured state
public class PublishActionA extends AroundClosure {
    public PublishActionA(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BasePublishActivity.checkAndPublish((BasePublishActivity)state[0] , (JoinPoint) state[1]);
        return null;
    }
}
