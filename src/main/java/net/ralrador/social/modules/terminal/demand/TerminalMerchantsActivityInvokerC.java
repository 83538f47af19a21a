package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerC extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerC(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State is [0] target activity, [1] join point; args is never read and null is always
      // returned.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      TerminalMerchantsActivity.sendPreferRequest((TerminalMerchantsActivity)target, (JoinPoint)joinPoint);
      return null;
   }
}
