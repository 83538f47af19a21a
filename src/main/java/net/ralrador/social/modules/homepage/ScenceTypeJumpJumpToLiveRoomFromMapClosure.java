/*
 * Replays jumpToLiveRoomFromMap from a four-slot state array holding the instance, a string, a map
 * and the join point.
 */
package net.ralrador.social.modules.homepage;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomFromMapClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomFromMapClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // The map is passed as a raw Map without any check of its entries, and a null in any slot
      // reaches the target unchanged.
      ScenceTypeJump.jumpToLiveRoomFromMap((ScenceTypeJump)captured[0], (String)captured[1], (Map)captured[2], (JoinPoint)captured[3]);
      return null;
   }
}
