/*
 * Resumes jumpToLiveRoomReplay from nine captured slots, seven of them strings, and returns null
 * rather than any result from the target.
 */
package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomReplayClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomReplayClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Slots 1 to 7 map one to one onto the target's string parameters. Any slot that is not a
      // String throws ClassCastException before the target runs.
      ScenceTypeJump.jumpToLiveRoomReplay((ScenceTypeJump)captured[0], (String)captured[1], (String)captured[2], (String)captured[3], (String)captured[4], (String)captured[5], (String)captured[6], (String)captured[7], (JoinPoint)captured[8]);
      return null;
   }
}
