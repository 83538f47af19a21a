package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs toVideoTerminalActivityBody with the activity and join point stored in state.
 */
public class BrowseLogActivityToVideoTerminalActivityClosure extends AroundClosure{

  public BrowseLogActivityToVideoTerminalActivityClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    BrowseLogActivity.toVideoTerminalActivityBody((BrowseLogActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
