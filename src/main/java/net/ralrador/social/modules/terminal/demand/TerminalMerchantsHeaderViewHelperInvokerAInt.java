package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsHeaderViewHelperInvokerAInt extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsHeaderViewHelperInvokerAInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State is [0] header helper, [1] value, [2] join point; args is never read.
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      TerminalMerchantsHeaderViewHelper.shareWeChatChecked((TerminalMerchantsHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      // Always returns null.
      return null;
   }
}
