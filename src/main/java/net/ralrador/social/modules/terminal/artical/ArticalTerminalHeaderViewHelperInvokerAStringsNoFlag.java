/*
 * Forwards a five-slot state array to ArticalTerminalHeaderViewHelper.kipeProductHomeBody: the
 * helper, two Strings, a boxed int, and the join point at index 4.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerAStringsNoFlag extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerAStringsNoFlag(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object firstText = values[1];
      Object secondText = values[2];
      Object value = values[3];
      Object joinPoint = values[4];
      // Unlike the six-slot closure, there is no trailing String, so the join point sits at index
      // 4. Conversions.intValue unboxes index 3, and args is ignored.
      ArticalTerminalHeaderViewHelper.kipeProductHomeBody((ArticalTerminalHeaderViewHelper)target, (String)firstText, (String)secondText, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
