/*
 * Around closure whose state holds a HomePageHeaderViewHelper, a string and a join point; run
 * casts these and passes them to openUrl, then returns null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageHeaderAspectTwo extends AroundClosure {
    public HomePageHeaderAspectTwo(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        HomePageHeaderViewHelper.openUrl((HomePageHeaderViewHelper) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
