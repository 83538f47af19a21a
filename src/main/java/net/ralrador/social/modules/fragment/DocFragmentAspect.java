/*
 * Around closure for DocFragment.openDocDetail: state holds the fragment, three strings, a boxed
 * int unboxed with Conversions.intValue, one more string and the join point; run forwards them in
 * that order and returns null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DocFragmentAspect extends AroundClosure {
    public DocFragmentAspect(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        DocFragment.openDocDetail((DocFragment) state[0], (String) state[1], (String) state[2], (String) state[3], Conversions.intValue(state[4]), (String) state[5], (JoinPoint) state[6]);
        return null;
    }
}
