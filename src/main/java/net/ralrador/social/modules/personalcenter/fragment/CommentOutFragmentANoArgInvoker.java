package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentANoArgInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentANoArgInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Always returns null. The inherited array needs the fragment in slot 0 and a_2 in slot 1.
    CommentOutFragment.openVideoPage((CommentOutFragment)state[0], (a_2) state[1]);
    return null;
  }
}
