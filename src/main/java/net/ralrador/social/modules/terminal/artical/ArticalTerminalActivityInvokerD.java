package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerD extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerD(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // State is [0] target activity, [1] join point; the args parameter plays no part.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      ArticalTerminalActivity.openShareTarget((ArticalTerminalActivity)target, (JoinPoint)joinPoint);
      // Always null result.
      return null;
   }
}
