/*
 * Proceeds into SearchActivity.applySearchKeyAdvice with the activity, keyword string and join
 * point held in its state array, ignoring the arguments passed to run.
 */
package net.ralrador.social.modules.search;

import org.aspectj.runtime.internal.AroundClosure;

public class SearchActivityInvoker extends AroundClosure {


    public SearchActivityInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        net.ralrador.social.modules.search.SearchActivity.applySearchKeyAdvice(
                (net.ralrador.social.modules.search.SearchActivity) state[0],
                (java.lang.String) state[1],
                (org.aspectj.lang.JoinPoint) state[2]);
        // The called method returns nothing, so run yields null.
        return null;
    }
}
