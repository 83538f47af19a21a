package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerB extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerB(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // Expects two state slots, target activity then join point; args passed to run are ignored.
      Object[] values = this.state;
      Object target = values[0];
      Object joinPoint = values[1];
      ArticalTerminalActivity.openTargetDetail((ArticalTerminalActivity)target, (JoinPoint)joinPoint);
      // Always returns null.
      return null;
   }
}
