/*
 * Calls TerminalMerchantsNavListener.toProductBody with the listener, a boxed int, a String and
 * the join point taken from four state slots in that order.
 */
package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivity22InvokerCWithString extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivity22InvokerCWithString(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object text = values[2];
      Object joinPoint = values[3];
      // Slot 0 must be a TerminalMerchantsNavListener for the cast to succeed. The args array is
      // ignored, and null is always returned.
      TerminalMerchantsNavListener.toProductBody((TerminalMerchantsNavListener)target, org.aspectj.runtime.internal.Conversions.intValue(value), (String)text, (JoinPoint)joinPoint);
      return null;
   }
}
