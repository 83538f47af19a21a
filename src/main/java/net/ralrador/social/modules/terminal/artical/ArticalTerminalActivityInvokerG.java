package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerG extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerG(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State holds exactly [0] target activity and [1] join point; the args parameter is never
      // read.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      ArticalTerminalActivity.onCommentDeleted((ArticalTerminalActivity)target, (JoinPoint)joinPoint);
      // Always returns null.
      return null;
   }
}
