/*
 * Replays ArticalTerminalHeaderViewHelper.shareWeixinBody from a three-slot state array holding
 * the helper, a boxed int and the join point.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerBInt extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerBInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // The int is stored boxed, so Conversions.intValue unboxes it. run ignores its args
      // parameter and always hands back null.
      ArticalTerminalHeaderViewHelper.shareWeixinBody((ArticalTerminalHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
