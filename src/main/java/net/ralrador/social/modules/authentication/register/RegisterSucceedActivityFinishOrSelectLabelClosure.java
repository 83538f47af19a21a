/*
 * Wraps RegisterSucceedActivity.finishOrSelectLabel so authLaterOnClick can hand it to the click
 * aspect, which decides whether it runs.
 */
package net.ralrador.social.modules.authentication.register;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * <pre>
 *     desc   : 点击切面的闭包，执行原有的点击逻辑
 * </pre>
 */
    public class
RegisterSucceedActivityFinishOrSelectLabelClosure extends AroundClosure {

  public RegisterSucceedActivityFinishOrSelectLabelClosure(Object[] args) {
      super(args);
  }

  @Override
  public Object run(Object[] args) {
      // Uses the {activity, joinPoint} array built in authLaterOnClick; run's arguments are
      // ignored and null is returned.
      RegisterSucceedActivity.finishOrSelectLabel((RegisterSucceedActivity) this.state[0],
              (JoinPoint) this.state[1]);
      return null;
  }
}
