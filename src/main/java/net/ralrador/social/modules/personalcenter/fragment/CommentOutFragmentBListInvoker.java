package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentBListInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentBListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // The args parameter is ignored. The list in slot 1 reaches the target with no check beyond
    // being a List.
    CommentOutFragment.showReviewPictures((CommentOutFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
