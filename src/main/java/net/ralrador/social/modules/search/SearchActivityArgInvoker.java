/*
 * Proceeds into SearchActivity.applyHotSearchAdvice with the activity, String, int and join point
 * held in its state array; the arguments passed to run are ignored.
 */
package net.ralrador.social.modules.search;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchActivityArgInvoker extends AroundClosure {


    public SearchActivityArgInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        net.ralrador.social.modules.search.SearchActivity.applyHotSearchAdvice(
                (net.ralrador.social.modules.search.SearchActivity) state[0],
                (java.lang.String) state[1],
                org.aspectj.runtime.internal.Conversions.intValue(state[2]),
                (org.aspectj.lang.JoinPoint) state[3]);
        // The called method returns nothing, so run yields null.
        return null;
    }
}
