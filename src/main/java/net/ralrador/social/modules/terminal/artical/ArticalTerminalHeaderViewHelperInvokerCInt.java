/*
 * Calls ArticalTerminalHeaderViewHelper.shareWXCircleBody with the helper from slot 0, the int
 * from slot 1 and the join point from slot 2.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerCInt extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerCInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // Everything is read from the state captured at construction. A slot holding the wrong type
      // fails its cast with ClassCastException.
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      ArticalTerminalHeaderViewHelper.shareWXCircleBody((ArticalTerminalHeaderViewHelper)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
