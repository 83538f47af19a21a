/*
 * Forwards the helper, a boxed int and the join point, held in state slots 0, 1 and 2, into
 * ArticalTerminalHeaderViewHelper.shareQQBody.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerEInt extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerEInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // Conversions.intValue unboxes slot 1. The args array passed to run plays no part, and the
      // return value is always null.
      ArticalTerminalHeaderViewHelper.shareQQBody((ArticalTerminalHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
