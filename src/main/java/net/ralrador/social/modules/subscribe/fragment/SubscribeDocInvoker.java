/*
 * Closure that replays a tracked click. It reads the fragment, document id and join point from its
 * state and calls SubscribeDocFragment.applyDocAction.
 */
package net.ralrador.social.modules.subscribe.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubscribeDocInvoker extends AroundClosure {
    public SubscribeDocInvoker(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        SubscribeDocFragment.applyDocAction((SubscribeDocFragment) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
