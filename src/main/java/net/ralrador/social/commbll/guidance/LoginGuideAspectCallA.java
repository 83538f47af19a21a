/*
 * Wraps a saved argument array so that running it calls LoginGuideActivity.goRegisterGuide,
 * passing slot 0 as the activity and slot 1 as the join point, and then returns null.
 */
package net.ralrador.social.commbll.guidance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginGuideAspectCallA extends AroundClosure {
    public LoginGuideAspectCallA(Object[] callParam) {
        super(callParam);
    }

    @Override
    public Object run(Object[] allParams) {
        Object[] objects = super.state;
        LoginGuideActivity.goRegisterGuide((LoginGuideActivity)objects[0],  (JoinPoint)objects[1]);
        return null;
    }
}
