/*
 * Stores the activity in slot 0 and the JoinPoint in slot 1 of its state, and run calls goBack
 * with them. Any arguments passed to run are unused, and the result is null.
 */
package net.ralrador.social.modules.publish;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that invokes BasePublishActivity.goBack with the captured state
public class PublishActionB extends AroundClosure {
    public PublishActionB(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BasePublishActivity.goBack((BasePublishActivity)state[0] , (JoinPoint) state[1]);
        return null;
    }
}
