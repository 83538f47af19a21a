/*
 * Replays an intercepted picture-display call, sending the captured fragment, list and JoinPoint
 * to the static CommentOutFragment.showReviewPictures.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentShowReviewPicturesClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentShowReviewPicturesClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slot order must match the target's parameters, or the casts throw ClassCastException.
    CommentOutFragment.showReviewPictures((CommentOutFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
