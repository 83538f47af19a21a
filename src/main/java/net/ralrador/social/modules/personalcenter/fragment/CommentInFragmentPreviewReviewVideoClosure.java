/*
 * Replays an intercepted video-preview call by passing the captured fragment, list and JoinPoint
 * to the static CommentInFragment.previewReviewVideo.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentPreviewReviewVideoClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentPreviewReviewVideoClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // args is ignored; only the constructor's array is read.
    CommentInFragment.previewReviewVideo((CommentInFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
