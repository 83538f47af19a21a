package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerB extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerB(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State holds [0] target activity and [1] join point only; args is ignored, null always
      // returned.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      TerminalMerchantsActivity.shareBody((TerminalMerchantsActivity)target, (JoinPoint)joinPoint);
      return null;
   }
}
