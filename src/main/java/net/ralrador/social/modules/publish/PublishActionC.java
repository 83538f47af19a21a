/*
 * Defers BasePublishActivity.exitDirectly until run is called, using the activity from slot 0 and
 * the JoinPoint from slot 1 of the state array. run's own arguments play no part.
 */
package net.ralrador.social.modules.publish;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that invokes BasePublishActivity.exitDirectly with the captured state
public class PublishActionC extends AroundClosure {
    public PublishActionC(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BasePublishActivity.exitDirectly((BasePublishActivity)state[0] , (JoinPoint) state[1]);
        return null;
    }
}
