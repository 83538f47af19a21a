/*
 * Runs ArticalTerminalHeaderViewHelper.pdfButtonOnClickBody for the helper in state slot 0,
 * passing along the join point from slot 1.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalHeaderViewHelperInvokerA extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalHeaderViewHelperInvokerA(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // Only two slots are read. The args array given to run is ignored, and the result is always
      // null.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      ArticalTerminalHeaderViewHelper.pdfButtonOnClickBody((ArticalTerminalHeaderViewHelper)target, (JoinPoint)joinPoint);
      return null;
   }
}
