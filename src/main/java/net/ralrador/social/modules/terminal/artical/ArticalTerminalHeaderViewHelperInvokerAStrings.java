/*
 * Unpacks a six-slot state array and forwards it to
 * ArticalTerminalHeaderViewHelper.relativeRecommentBody: the helper, two Strings, a boxed int, a
 * third String, and the join point last.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerAStrings extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerAStrings(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object firstText = values[1];
      Object secondText = values[2];
      Object value = values[3];
      Object thirdText = values[4];
      Object joinPoint = values[5];
      // The slot order must match the packer exactly: index 3 is the int and index 4 a String.
      // Swapping them makes a cast throw ClassCastException.
      ArticalTerminalHeaderViewHelper.relativeRecommentBody((ArticalTerminalHeaderViewHelper)target, (String)firstText, (String)secondText, org.aspectj.runtime.internal.Conversions.intValue(value), (String)thirdText, (JoinPoint)joinPoint);
      return null;
   }
}
