/*
 * Replays an intercepted article-opening call, passing the captured fragment, string and JoinPoint
 * to the static DocCollectionFragment.openArticle.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class DocCollectionFragmentOpenArticleClosure extends org.aspectj.runtime.internal.AroundClosure {
  public DocCollectionFragmentOpenArticleClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Only the constructor's array is read, so args may hold anything.
    DocCollectionFragment.openArticle((DocCollectionFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
