/*
 * Replays an intercepted video-preview call, sending the captured fragment, list and JoinPoint to
 * the static OtherCommentFragment.previewReviewVideo.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentPreviewReviewVideoClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentPreviewReviewVideoClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Reads the inherited state set by the constructor; args is not consulted.
    Object[] state = this.state;
    OtherCommentFragment.previewReviewVideo((OtherCommentFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
