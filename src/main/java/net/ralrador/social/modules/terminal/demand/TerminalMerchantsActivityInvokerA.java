package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerA extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerA(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // Reads [0] target activity and [1] join point from state; args is unused and the result
      // always null.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      TerminalMerchantsActivity.sendCollectionRequest((TerminalMerchantsActivity)target, (JoinPoint)joinPoint);
      return null;
   }
}
