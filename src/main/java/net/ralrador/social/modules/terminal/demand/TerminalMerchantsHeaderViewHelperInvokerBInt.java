package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsHeaderViewHelperInvokerBInt extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsHeaderViewHelperInvokerBInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // Three slots in order: header helper, value, join point; swapping them breaks the casts.
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      TerminalMerchantsHeaderViewHelper.shareWxCircleChecked((TerminalMerchantsHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      // args is unused; result always null.
      return null;
   }
}
