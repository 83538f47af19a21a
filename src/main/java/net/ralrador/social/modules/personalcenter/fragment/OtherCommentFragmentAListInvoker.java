package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentAListInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentAListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Raw List cast only. Element types are not checked, so mismatches appear only inside the
    // target.
    OtherCommentFragment.previewReviewVideo((OtherCommentFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
