/*
 * Replays an intercepted picture-display call by passing the captured fragment, list and JoinPoint
 * to the static CommentInFragment.showReviewPictures.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentShowReviewPicturesClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentShowReviewPicturesClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Slot layout is fixed by whoever built the state array.
    Object[] state = this.state;
    CommentInFragment.showReviewPictures((CommentInFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
