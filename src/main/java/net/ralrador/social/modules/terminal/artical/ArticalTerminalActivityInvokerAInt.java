/*
 * Replays ArticalTerminalActivity.showCommentPreview from a three-slot state array that holds the
 * target activity, a boxed int, then the join point.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerAInt extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerAInt(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object value = values[1];
      Object joinPoint = values[2];
      // The int travels boxed in the Object array, so Conversions.intValue converts it back. The
      // slots must keep this order or the casts throw.
      ArticalTerminalActivity.showCommentPreview((ArticalTerminalActivity)target, org.aspectj.runtime.internal.Conversions.intValue(value), (JoinPoint)joinPoint);
      return null;
   }
}
