package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class VideoCollectionFragmentAStringInvoker extends org.aspectj.a.a.a {
  public VideoCollectionFragmentAStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Always returns null, whatever the target does. Slots 0 to 2 must be fragment, string, a_2.
    VideoCollectionFragment.openVideo((VideoCollectionFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
