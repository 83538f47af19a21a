package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomReplayAltClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomReplayAltClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // This shares the nine-slot layout of ScenceTypeJumpJumpToLiveRoomReplayClosure. The seven strings are passed
      // strictly by position, never by name.
      ScenceTypeJump.jumpToLiveRoomReplayAlt((ScenceTypeJump)captured[0], (String)captured[1], (String)captured[2], (String)captured[3], (String)captured[4], (String)captured[5], (String)captured[6], (String)captured[7], (JoinPoint)captured[8]);
      return null;
   }
}
