package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs toArticalTerminalActivityBody with the activity and join point stored in state.
 */
public class BrowseLogActivityToArticalTerminalActivityClosure extends AroundClosure{

  public BrowseLogActivityToArticalTerminalActivityClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    BrowseLogActivity.toArticalTerminalActivityBody((BrowseLogActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
