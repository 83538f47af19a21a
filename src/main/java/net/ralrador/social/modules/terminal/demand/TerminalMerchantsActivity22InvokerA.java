package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivity22InvokerA extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivity22InvokerA(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State is [0] nav listener, [1] join point; the args parameter is never read.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      TerminalMerchantsNavListener.onBackBody((TerminalMerchantsNavListener)target, (JoinPoint)joinPoint);
      // Always returns null.
      return null;
   }
}
