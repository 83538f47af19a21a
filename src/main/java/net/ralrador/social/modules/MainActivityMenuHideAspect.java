/*
 * An AspectJ around-closure whose run ignores its arguments and passes its stored MainActivity,
 * FloatingActionMenu and JoinPoint to MainActivity.adviseRequirementOnClick, then returns null.
 */
package net.ralrador.social.modules;

import net.ralrador.social.comm.animation.FloatingActionMenu;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivityMenuHideAspect extends AroundClosure {

    public MainActivityMenuHideAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity.adviseRequirementOnClick((MainActivity) state[0], (FloatingActionMenu) state[1], (JoinPoint) state[2]);
        return null;
    }
}
