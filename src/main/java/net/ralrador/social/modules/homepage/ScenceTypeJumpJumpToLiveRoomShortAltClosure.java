package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomShortAltClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomShortAltClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // This uses the same six-slot layout as ScenceTypeJumpJumpToLiveRoomShortClosure but calls the Alt variant. Keep
      // each closure paired with its target.
      ScenceTypeJump.jumpToLiveRoomShortAlt((ScenceTypeJump)captured[0], (String)captured[1], (String)captured[2], (String)captured[3], (String)captured[4], (String)captured[5], (JoinPoint)captured[6]);
      return null;
   }
}
