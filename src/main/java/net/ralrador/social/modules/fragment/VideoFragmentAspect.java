/*
 * Closure built by VideoFragment.videoItemClick; state order is fragment, id, name, search key,
 * boxed position, join point, and run unboxes the position and passes all six to openVideoDetail,
 * returning null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoFragmentAspect extends AroundClosure {
    public VideoFragmentAspect(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        VideoFragment.openVideoDetail((VideoFragment) state[0], (String) state[1], (String) state[2], (String) state[3], Conversions.intValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
