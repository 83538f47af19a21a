/*
 * AspectJ around closure whose run ignores its arguments and calls
 * SetTextLightActivity.applyLightChange with the activity, unboxed int and join point from state,
 * in that order, then returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetTextLightActivityCallWithValue extends AroundClosure{

  public SetTextLightActivityCallWithValue(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    SetTextLightActivity.applyLightChange((SetTextLightActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
