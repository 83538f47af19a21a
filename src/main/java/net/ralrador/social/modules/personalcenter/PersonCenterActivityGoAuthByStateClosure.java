/*
 * AspectJ around closure whose run ignores its arguments, calls PersonCenterActivity.goAuthByState
 * with the activity and join point held in state, and returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PersonCenterActivityGoAuthByStateClosure extends AroundClosure{

  public PersonCenterActivityGoAuthByStateClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    PersonCenterActivity.goAuthByState((PersonCenterActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
