package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs checkNetworkAndJobTitle with the activity and join point in state, always returning null.
 */
public class PersonalProfileActivityCheckNetworkAndJobTitleClosure extends AroundClosure{

  public PersonalProfileActivityCheckNetworkAndJobTitleClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    PersonalProfileActivity.checkNetworkAndJobTitle((PersonalProfileActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
