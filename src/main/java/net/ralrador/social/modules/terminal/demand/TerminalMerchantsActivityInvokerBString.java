/*
 * Passes the activity, a String and the join point from state slots 0 to 2 into
 * TerminalMerchantsActivity.restoreTextSizeBody.
 */
package net.ralrador.social.modules.terminal.demand;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerBString extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerBString(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object text = values[1];
      Object joinPoint = values[2];
      // The args parameter is not used; all three values come from the state array, and run always
      // yields null.
      TerminalMerchantsActivity.restoreTextSizeBody((TerminalMerchantsActivity)target, (String)text, (JoinPoint)joinPoint);
      return null;
   }
}
