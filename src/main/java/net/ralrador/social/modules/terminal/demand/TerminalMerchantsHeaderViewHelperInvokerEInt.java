package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsHeaderViewHelperInvokerEInt extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsHeaderViewHelperInvokerEInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State is [0] header helper, [1] value, [2] join point; a wrong slot type throws
      // ClassCastException.
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      TerminalMerchantsHeaderViewHelper.shareQZoneChecked((TerminalMerchantsHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      // Always null.
      return null;
   }
}
