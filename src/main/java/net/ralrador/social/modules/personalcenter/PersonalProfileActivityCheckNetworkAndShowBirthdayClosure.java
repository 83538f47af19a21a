/*
 * AspectJ around closure whose run ignores its arguments, calls
 * PersonalProfileActivity.checkNetworkAndShowBirthday with the activity and join point held in
 * state, and returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalProfileActivityCheckNetworkAndShowBirthdayClosure extends AroundClosure{

  public PersonalProfileActivityCheckNetworkAndShowBirthdayClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    PersonalProfileActivity.checkNetworkAndShowBirthday((PersonalProfileActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
