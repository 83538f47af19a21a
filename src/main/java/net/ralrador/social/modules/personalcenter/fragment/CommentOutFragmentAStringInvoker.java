package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentAStringInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentAStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Slot 0 must be a CommentOutFragment. A fragment of another class fails the cast here.
    CommentOutFragment.startDemandByType((CommentOutFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
