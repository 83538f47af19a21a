/*
 * Around-closure that replays a tracked child click by passing its captured state to
 * LabelFragment.onLabelItemChildClickAdvice; run ignores its args and declares
 * NoSuchMethodException.
 */
package net.ralrador.social.modules.search.fragment;

import android.view.View;

import net.ralrador.social.modules.entity.LabelDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LabelFragmentViewClickAspect extends AroundClosure {
    public LabelFragmentViewClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] closureState = state;
        // State order: fragment, View, LabelDataBean, boxed int, join point; the int is unboxed
        // before the call.
        LabelFragment.onLabelItemChildClickAdvice((LabelFragment) closureState[0], (View) closureState[1], (LabelDataBean) closureState[2],
                Conversions.intValue(closureState[3]), (JoinPoint) closureState[4]);
        return null;
    }

}
