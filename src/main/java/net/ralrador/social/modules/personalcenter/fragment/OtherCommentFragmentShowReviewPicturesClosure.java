/*
 * Replays an intercepted picture-display call, sending the captured fragment, list and JoinPoint
 * to the static OtherCommentFragment.showReviewPictures.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentShowReviewPicturesClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentShowReviewPicturesClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // run returns null regardless of the target call.
    OtherCommentFragment.showReviewPictures((OtherCommentFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
