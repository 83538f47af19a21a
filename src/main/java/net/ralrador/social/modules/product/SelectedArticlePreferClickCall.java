/*
 * Around closure that unboxes the int in state slot one and calls
 * SelectedArticleActivity.proceedPreferClick with it, the activity and the join point; run's
 * argument is ignored and null is returned.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectedArticlePreferClickCall extends AroundClosure {

    public SelectedArticlePreferClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        SelectedArticleActivity.proceedPreferClick((SelectedArticleActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
