package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentOpenLibraryPageClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentOpenLibraryPageClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Only two slots are read, fragment then JoinPoint. Extra entries in the array are ignored.
    CommentInFragment.openLibraryPage((CommentInFragment)state[0], (JoinPoint) state[1]);
    return null;
  }
}
