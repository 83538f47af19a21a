/*
 * Replays an intercepted library-page call by handing the captured fragment and JoinPoint to the
 * static CommentOutFragment.openLibraryPage.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentOpenLibraryPageClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentOpenLibraryPageClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // An array shorter than two slots throws ArrayIndexOutOfBoundsException.
    CommentOutFragment.openLibraryPage((CommentOutFragment)state[0], (JoinPoint) state[1]);
    return null;
  }
}
