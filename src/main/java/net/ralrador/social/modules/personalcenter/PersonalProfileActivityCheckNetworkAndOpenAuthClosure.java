package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs checkNetworkAndOpenAuth with the activity and join point in state, always returning null.
 */
public class PersonalProfileActivityCheckNetworkAndOpenAuthClosure extends AroundClosure{

  public PersonalProfileActivityCheckNetworkAndOpenAuthClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    PersonalProfileActivity.checkNetworkAndOpenAuth((PersonalProfileActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
