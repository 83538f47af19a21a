/*
 * Calls TerminalMerchantsActivity.preferOperateBody with the activity from slot 0 and the join
 * point from slot 1.
 */
package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerD extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerD(Object[] state) {
      super(state);
   }

   /**
    * NoSuchMethodException is declared on run, so that checked exception can pass out to whoever
    * invokes the closure.
    */
   @Override
   public Object run(Object[] args) throws NoSuchMethodException {
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      TerminalMerchantsActivity.preferOperateBody((TerminalMerchantsActivity)target, (JoinPoint)joinPoint);
      return null;
   }
}
