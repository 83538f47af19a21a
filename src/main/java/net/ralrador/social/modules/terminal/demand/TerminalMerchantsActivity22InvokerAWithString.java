/*
 * Replays TerminalMerchantsNavListener.toHomeBody from four state slots: the listener, a boxed
 * int, a String and the join point.
 */
package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivity22InvokerAWithString extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivity22InvokerAWithString(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object text = values[2];
      Object joinPoint = values[3];
      // The target is cast to TerminalMerchantsNavListener, not an activity, so slot 0 must hold a
      // listener. Slot 1 is unboxed with Conversions.intValue.
      TerminalMerchantsNavListener.toHomeBody((TerminalMerchantsNavListener)target, org.aspectj.runtime.internal.Conversions.intValue(value), (String)text, (JoinPoint)joinPoint);
      return null;
   }
}
