/*
 * Around closure that unboxes the int in state slot one and passes it to proceedItemClick together
 * with the SelectedArticleActivity and the join point; run's own argument is ignored.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectedArticleItemClickCall extends AroundClosure {

    public SelectedArticleItemClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        SelectedArticleActivity.proceedItemClick((SelectedArticleActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
