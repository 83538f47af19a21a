/*
 * Replays an intercepted video-terminal call, passing the captured fragment, string and JoinPoint
 * to the static OtherCommentFragment.openVideoTerminal.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentOpenVideoTerminalClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentOpenVideoTerminalClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The JoinPoint must sit last, in slot 2, after the string.
    OtherCommentFragment.openVideoTerminal((OtherCommentFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
