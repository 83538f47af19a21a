package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentBListInvoker extends org.aspectj.a.a.a {
  public CommentInFragmentBListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Slot 1 is cast to a raw List, so element types are never checked at this point.
    CommentInFragment.showReviewPictures((CommentInFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
