package net.ralrador.social.modules.homepage;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomFromMapAltClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomFromMapAltClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // This uses the same four-slot layout as ScenceTypeJumpJumpToLiveRoomFromMapClosure but with the Alt target. The map's
      // contents are never inspected here.
      ScenceTypeJump.jumpToLiveRoomFromMapAlt((ScenceTypeJump)captured[0], (String)captured[1], (Map)captured[2], (JoinPoint)captured[3]);
      return null;
   }
}
