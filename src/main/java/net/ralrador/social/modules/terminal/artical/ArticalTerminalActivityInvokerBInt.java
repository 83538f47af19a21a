/*
 * Feeds ArticalTerminalActivity.handleCommentAction the activity, an int and the join point, taken
 * from slots 0, 1 and 2.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerBInt extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerBInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // Conversions.intValue unboxes slot 1. If the array was packed in another order, the casts
      // here throw ClassCastException.
      ArticalTerminalActivity.handleCommentAction((ArticalTerminalActivity)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
