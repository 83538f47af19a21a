/*
 * AspectJ around closure whose run ignores its arguments and calls
 * SetTextLightActivity.applyTypeFaceChange with the activity, string, unboxed int and join point
 * from state, in that order, then returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetTextLightActivityCallWithStringValue extends AroundClosure{

  public SetTextLightActivityCallWithStringValue(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    SetTextLightActivity.applyTypeFaceChange((SetTextLightActivity) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
    return null;
  }
}
