/*
 * AspectJ around closure whose run ignores its arguments, calls
 * PersonalProfileActivity.showAvatarPopupAdvice with the activity and join point held in state,
 * and returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonalProfileActivityShowAvatarPopupClosure extends AroundClosure{

  public PersonalProfileActivityShowAvatarPopupClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    PersonalProfileActivity.showAvatarPopupAdvice((PersonalProfileActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
