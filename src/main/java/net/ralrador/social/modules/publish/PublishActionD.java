/*
 * Keeps the BasePublishActivity and JoinPoint in state slots 0 and 1, and run passes them to
 * saveDraftAndExit. The arguments given to run are never read, and the call yields null.
 */
package net.ralrador.social.modules.publish;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that invokes BasePublishActivity.saveDraftAndExit with the captured state
public class PublishActionD extends AroundClosure {
    public PublishActionD(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BasePublishActivity.saveDraftAndExit((BasePublishActivity)state[0] , (JoinPoint) state[1]);
        return null;
    }
}
