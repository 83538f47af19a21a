package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentBListInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentBListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Always returns null. Slot 1 must hold a List or null, or the cast throws.
    OtherCommentFragment.showReviewPictures((OtherCommentFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
