package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentCListInvoker extends org.aspectj.a.a.a {
  public CommentInFragmentCListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Reads slots 0 to 2 of the inherited array. An array shorter than three throws
    // ArrayIndexOutOfBoundsException.
    CommentInFragment.openQuoteTarget((CommentInFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
