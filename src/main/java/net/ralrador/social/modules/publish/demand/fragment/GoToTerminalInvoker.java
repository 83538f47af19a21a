/*
 * Holds the fragment, the clicked DemandBean and its join point as closure state. When the aspect
 * proceeds, run passes these three values to PublishListFragment.openResource and returns null.
 */
package net.ralrador.social.modules.publish.demand.fragment;

import net.ralrador.social.modules.entity.DemandBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoToTerminalInvoker extends AroundClosure {
    public GoToTerminalInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PublishListFragment.openResource((PublishListFragment) state[0],
                (DemandBean) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
