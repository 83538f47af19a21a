/*
 * Replays ArticalTerminalHeaderViewHelper.shareQQZoneBody with the helper, a boxed int and the
 * join point held in state slots 0, 1 and 2.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerAInt extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerAInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // Conversions.intValue unboxes slot 1 back to a primitive int. A mismatched slot order makes
      // the casts throw ClassCastException.
      ArticalTerminalHeaderViewHelper.shareQQZoneBody((ArticalTerminalHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
