package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentAListInvoker extends org.aspectj.a.a.a {
  public CommentInFragmentAListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // The raw List cast checks no element type, so wrong element types surface only inside the
    // target.
    CommentInFragment.previewReviewVideo((CommentInFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
