/*
 * Keeps the array given at construction as state and replays the woven call from it; run never
 * reads its own argument and always returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs toForumOfArticalTerminalActivityBody with the activity and join point stored in state.
 */
public class BrowseLogActivityToForumOfArticalTerminalActivityClosure extends AroundClosure{

  public BrowseLogActivityToForumOfArticalTerminalActivityClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    // Slot 0 must hold a BrowseLogActivity and slot 1 the JoinPoint, or a cast throws
    // ClassCastException before the body runs.
    BrowseLogActivity.toForumOfArticalTerminalActivityBody((BrowseLogActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
