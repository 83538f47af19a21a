package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentBNoArgInvoker extends org.aspectj.a.a.a {
  public CommentInFragmentBNoArgInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Only two slots are read, fragment then a_2. Extra entries in the array are ignored.
    CommentInFragment.openLibraryPage((CommentInFragment)state[0], (a_2) state[1]);
    return null;
  }
}
