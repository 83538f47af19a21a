/*
 * An AspectJ around-closure whose run ignores its arguments and passes its stored MainActivity and
 * JoinPoint to MainActivity.adviseAuthMain, then returns null.
 */
package net.ralrador.social.modules;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivityClickAspect extends AroundClosure {

    public MainActivityClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.adviseAuthMain((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
