/*
 * Replays TerminalMerchantsActivity.restoreBrightnessBody with the activity, a boxed int and the
 * join point held in state slots 0 to 2.
 */
package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerBInt extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerBInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // Conversions.intValue unboxes slot 1. A different packing order makes one of the casts
      // throw ClassCastException.
      TerminalMerchantsActivity.restoreBrightnessBody((TerminalMerchantsActivity)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
