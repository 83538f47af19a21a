package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentCListInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentCListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Expects at least three slots. A shorter inherited array throws
    // ArrayIndexOutOfBoundsException before any call.
    CommentOutFragment.openQuoteTarget((CommentOutFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
