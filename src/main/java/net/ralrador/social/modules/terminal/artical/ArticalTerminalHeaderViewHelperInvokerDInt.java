/*
 * Replays ArticalTerminalHeaderViewHelper.shareWeiboBody with the helper, a boxed int and the join
 * point taken from state slots 0 to 2.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerDInt extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerDInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // Slot 1 is converted back to a primitive by Conversions.intValue. The closure returns null
      // whatever the called body does.
      ArticalTerminalHeaderViewHelper.shareWeiboBody((ArticalTerminalHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
