/*
 * Resumes jumpToLiveRoom for around advice from eight captured slots: the instance, six strings
 * and the join point, all read from state rather than from the args of run.
 */
package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // The six strings go to the target strictly by index, so the advice must fill slots 1 to 6
      // in the target's parameter order.
      ScenceTypeJump.jumpToLiveRoom((ScenceTypeJump)captured[0], (String)captured[1], (String)captured[2], (String)captured[3], (String)captured[4], (String)captured[5], (String)captured[6], (JoinPoint)captured[7]);
      return null;
   }
}
