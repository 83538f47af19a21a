/*
 * An AspectJ around-closure whose run ignores its arguments and passes its stored MainActivity, an
 * int unboxed by Conversions.intValue, a String and a JoinPoint to MainActivity.adviseForum, then
 * returns null.
 */
package net.ralrador.social.modules;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MainActivityLabelAspect extends AroundClosure {

    public MainActivityLabelAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.adviseForum((MainActivity) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
