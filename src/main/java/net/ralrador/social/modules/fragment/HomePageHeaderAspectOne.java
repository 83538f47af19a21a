/*
 * Around closure for HomePageHeaderViewHelper.openScene: state carries the helper, two strings, a
 * map, a boxed int unboxed by Conversions.intValue, a string and the join point; run forwards them
 * in that order and returns null.
 */
package net.ralrador.social.modules.fragment;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomePageHeaderAspectOne extends AroundClosure {
    public HomePageHeaderAspectOne(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        HomePageHeaderViewHelper.openScene((HomePageHeaderViewHelper) state[0], (String) state[1], (String) state[2], (Map) state[3], Conversions.intValue(state[4]), (String) state[5], (JoinPoint) state[6]);
        return null;
    }
}
