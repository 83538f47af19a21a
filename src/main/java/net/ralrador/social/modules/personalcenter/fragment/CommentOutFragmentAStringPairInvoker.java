package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentAStringPairInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentAStringPairInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) throws NoSuchMethodException {
    Object[] state = a;
    // Slots 1 and 2 are both strings, so a swapped order compiles and runs but passes the wrong
    // values.
    CommentOutFragment.dispatchTitleClick((CommentOutFragment)state[0], (String)state[1], (String)state[2], (a_2) state[3]);
    return null;
  }
}
