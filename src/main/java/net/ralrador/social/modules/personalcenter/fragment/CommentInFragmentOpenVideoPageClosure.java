package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for around advice; the constructor's array must hold the fragment first and the join
 * point second.
 */
public class CommentInFragmentOpenVideoPageClosure extends AroundClosure {
    public CommentInFragmentOpenVideoPageClosure(Object[] data) {
        super(data);
    }

    // Runs the advised CommentInFragment body with the stored fragment and join point.
    @Override
    public Object run(Object[] data) {
        // The run argument is never read.
        CommentInFragment.openVideoPage((CommentInFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
