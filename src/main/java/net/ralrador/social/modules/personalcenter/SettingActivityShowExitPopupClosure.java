/*
 * AspectJ around closure whose run ignores its arguments, calls SettingActivity.showExitPopup with
 * the activity and join point held in state, and returns null.
 */
package net.ralrador.social.modules.personalcenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingActivityShowExitPopupClosure extends AroundClosure{

  public SettingActivityShowExitPopupClosure(Object[] data) {
    super(data);
  }

  @Override
  public Object run(Object[] args) {
    SettingActivity.showExitPopup((SettingActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
