/*
 * Replays ArticalTerminalActivity.replyToComment using state slots 0 to 2: the activity, the
 * ReviewDataBean and the join point.
 */
package net.ralrador.social.modules.terminal.artical;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class ArticalTerminalActivityInvokerAReview extends org.aspectj.runtime.internal.AroundClosure {
   public ArticalTerminalActivityInvokerAReview(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      // Arguments come only from the state captured at construction. The args passed to run are
      // never read, and null is always returned.
      Object[] values = this.state;
      Object target = values[0];
      Object review = values[1];
      Object joinPoint = values[2];
      ArticalTerminalActivity.replyToComment((ArticalTerminalActivity)target, (ReviewDataBean)review, (JoinPoint)joinPoint);
      return null;
   }
}
