/*
 * Replays an intercepted video-preview call, sending the captured fragment, list and JoinPoint to
 * the static CommentOutFragment.previewReviewVideo.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentPreviewReviewVideoClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentPreviewReviewVideoClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The List is cast raw, leaving element types unchecked until used.
    CommentOutFragment.previewReviewVideo((CommentOutFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
