/*
 * Replays TerminalMerchantsActivity.togglePreferBody from a three-slot state array holding the
 * activity, a boxed int and the join point.
 */
package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerAInt extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerAInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // The boxed int in slot 1 is turned back into a primitive by Conversions.intValue. run
      // ignores its args and returns null.
      TerminalMerchantsActivity.togglePreferBody((TerminalMerchantsActivity)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
