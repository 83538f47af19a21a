package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerE extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerE(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // Two captured slots, target activity then join point; the args parameter plays no part, and
      // null is returned.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      TerminalMerchantsActivity.replyDemandBody((TerminalMerchantsActivity)target, (JoinPoint)joinPoint);
      return null;
   }
}
