package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomAltClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomAltClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // The layout matches ScenceTypeJumpJumpToLiveRoomClosure exactly and only the target differs. Using the
      // wrong closure type routes to the wrong method silently.
      ScenceTypeJump.jumpToLiveRoomAlt((ScenceTypeJump)captured[0], (String)captured[1], (String)captured[2], (String)captured[3], (String)captured[4], (String)captured[5], (String)captured[6], (JoinPoint)captured[7]);
      return null;
   }
}
