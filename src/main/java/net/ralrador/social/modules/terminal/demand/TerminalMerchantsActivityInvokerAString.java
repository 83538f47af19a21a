/*
 * Calls TerminalMerchantsActivity.openReplyToDemand with the activity, a String and the join point
 * taken from state slots 0, 1 and 2.
 */
package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerAString extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerAString(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object text = values[1];
      Object joinPoint = values[2];
      // Values come only from the captured state. A non-String in slot 1 fails the cast, and null
      // is always returned.
      TerminalMerchantsActivity.openReplyToDemand((TerminalMerchantsActivity)target, (String)text, (JoinPoint)joinPoint);
      return null;
   }
}
