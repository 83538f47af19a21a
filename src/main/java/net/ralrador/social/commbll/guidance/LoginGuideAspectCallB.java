/*
 * Wraps a saved argument array so that running it calls LoginGuideActivity.goLoginGuide, passing
 * slot 0 as the activity and slot 1 as the join point, and then returns null.
 */
package net.ralrador.social.commbll.guidance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginGuideAspectCallB extends AroundClosure {
    public LoginGuideAspectCallB(Object[] callParam) {
        super(callParam);
    }

    @Override
    public Object run(Object[] allParams) {
        Object[] objects = super.state;
        LoginGuideActivity.goLoginGuide((LoginGuideActivity)objects[0],  (JoinPoint)objects[1]);
        return null;
    }
}
