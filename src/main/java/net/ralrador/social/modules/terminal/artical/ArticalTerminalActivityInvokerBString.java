/*
 * Passes the activity, a String and the join point from state slots 0 to 2 into
 * ArticalTerminalActivity.openLinkTarget.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerBString extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerBString(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // The args parameter is never read; everything comes from the captured state, and run always
      // returns null.
      Object[] values = this.state;
      Object target = values[0];
      Object text = values[1];
      Object joinPoint = values[2];
      ArticalTerminalActivity.openLinkTarget((ArticalTerminalActivity)target, (String)text, (JoinPoint)joinPoint);
      return null;
   }
}
