package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs toDemandOfArticalTerminalActivityBody; state holds the activity, the string, then the join
 * point.
 */
public class BrowseLogActivityToDemandOfArticalTerminalActivityClosure extends AroundClosure{

  public BrowseLogActivityToDemandOfArticalTerminalActivityClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    BrowseLogActivity.toDemandOfArticalTerminalActivityBody((BrowseLogActivity) state[0], (String) state[1], (JoinPoint) state[2]);
    return null;
  }
}
