/*
 * Carries a RegisterPassActivity and its JoinPoint so a click aspect can proceed into doRegister.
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
RegisterPassActivityDoRegisterClosure extends AroundClosure {

  public RegisterPassActivityDoRegisterClosure(Object[] args) {
      super(args);
  }

  @Override
  public Object run(Object[] args) {
      // Throws ClassCastException unless state[0] is a RegisterPassActivity and state[1] is a
      // JoinPoint.
      RegisterPassActivity.doRegister((RegisterPassActivity) this.state[0],
              (JoinPoint) this.state[1]);
      return null;
  }
}
