package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentBNoArgInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentBNoArgInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Only slots 0 and 1 are read. The args parameter passed to this method is ignored.
    CommentOutFragment.openLibraryPage((CommentOutFragment)state[0], (a_2) state[1]);
    return null;
  }
}
