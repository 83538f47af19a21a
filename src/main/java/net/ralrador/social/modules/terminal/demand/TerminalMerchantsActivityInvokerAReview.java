/*
 * Forwards the activity, a ReviewDataBean and the join point, from state slots 0 to 2, to
 * TerminalMerchantsActivity.openReplyToComment.
 */
package net.ralrador.social.modules.terminal.demand;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.JoinPoint;

// Around-advice closure: runs the original woven method body with the captured arguments.
public class TerminalMerchantsActivityInvokerAReview extends org.aspectj.runtime.internal.AroundClosure {
   public TerminalMerchantsActivityInvokerAReview(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] values = this.state;
      Object target = values[0];
      Object review = values[1];
      Object joinPoint = values[2];
      // Slot 1 is cast to ReviewDataBean, so the packer must store that bean there. The args
      // passed to run are never read.
      TerminalMerchantsActivity.openReplyToComment((TerminalMerchantsActivity)target, (ReviewDataBean)review, (JoinPoint)joinPoint);
      return null;
   }
}
