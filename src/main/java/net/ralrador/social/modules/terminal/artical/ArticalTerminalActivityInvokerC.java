/*
 * Calls ArticalTerminalActivity.openCommentList with the activity from slot 0 and the join point
 * from slot 1.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerC extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerC(Object[] state) {
      super(state);
   }

   /**
    * run declares NoSuchMethodException, so that checked exception can escape to whoever invokes
    * the closure.
    */
   @Override
   public Object run(Object[] args) throws NoSuchMethodException {
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      ArticalTerminalActivity.openCommentList((ArticalTerminalActivity)target, (JoinPoint)joinPoint);
      return null;
   }
}
