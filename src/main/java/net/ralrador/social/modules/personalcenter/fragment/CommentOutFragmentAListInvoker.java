package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentAListInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentAListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Raw List cast: elements keep whatever type they had, and no check happens before the target
    // is called.
    CommentOutFragment.previewReviewVideo((CommentOutFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
