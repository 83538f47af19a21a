package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class ForumCollectionFragmentOpenArticleClosure extends org.aspectj.runtime.internal.AroundClosure {
  public ForumCollectionFragmentOpenArticleClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The args parameter goes unused. Fragment, string and JoinPoint come from the first three slots of
    // the inherited array.
    ForumCollectionFragment.openArticle((ForumCollectionFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
