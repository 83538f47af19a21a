package net.ralrador.social.modules.subscribe.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubscribeVideoClosure extends AroundClosure {
    public SubscribeVideoClosure(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) {
        Object[] values = this.state;
        // The state must hold the fragment, a String and the JoinPoint in that order, or a cast
        // fails.
        SubscribeVideoFragment.applyVideoAction((SubscribeVideoFragment) values[0], (String) values[1], (JoinPoint) values[2]);
        return null;
    }
}
