package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class VideoCollectionFragmentOpenVideoClosure extends org.aspectj.runtime.internal.AroundClosure {
  public VideoCollectionFragmentOpenVideoClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Always returns null, whatever the target does. Slots 0 to 2 must be fragment, string, JoinPoint.
    VideoCollectionFragment.openVideo((VideoCollectionFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
