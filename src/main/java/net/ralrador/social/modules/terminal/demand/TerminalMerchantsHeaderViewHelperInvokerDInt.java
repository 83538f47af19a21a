package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsHeaderViewHelperInvokerDInt extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsHeaderViewHelperInvokerDInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // [0] header helper, [1] value, [2] join point come from state; the args parameter is
      // ignored.
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      TerminalMerchantsHeaderViewHelper.shareQQChecked((TerminalMerchantsHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      // Always returns null.
      return null;
   }
}
