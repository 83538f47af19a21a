package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentCNoArgInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentCNoArgInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // A two-slot array is enough, but slot 0 must be a CommentOutFragment or the cast throws.
    CommentOutFragment.openForumPage((CommentOutFragment)state[0], (a_2) state[1]);
    return null;
  }
}
