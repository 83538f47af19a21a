package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentCNoArgInvoker extends org.aspectj.a.a.a {
  public CommentInFragmentCNoArgInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Two-slot layout: fragment first, a_2 second. The args parameter is never consulted.
    CommentInFragment.openForumPage((CommentInFragment)state[0], (a_2) state[1]);
    return null;
  }
}
