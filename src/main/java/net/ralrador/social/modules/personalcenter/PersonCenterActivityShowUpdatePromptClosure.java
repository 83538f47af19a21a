/*
 * AspectJ around closure whose run ignores its arguments, calls
 * PersonCenterActivity.showUpdatePrompt with the activity and join point held in state, and
 * returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonCenterActivityShowUpdatePromptClosure extends AroundClosure{

  public PersonCenterActivityShowUpdatePromptClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    PersonCenterActivity.showUpdatePrompt((PersonCenterActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
