/*
 * Replays jumpToLiveRoomShort for around advice from a seven-slot state array: the instance, five
 * strings and the join point.
 */
package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToLiveRoomShortClosure extends AroundClosure {
   public ScenceTypeJumpJumpToLiveRoomShortClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // The join point sits in slot 6, the last slot, and it is forwarded so the target still sees
      // the context of the intercepted call.
      ScenceTypeJump.jumpToLiveRoomShort((ScenceTypeJump)captured[0], (String)captured[1], (String)captured[2], (String)captured[3], (String)captured[4], (String)captured[5], (JoinPoint)captured[6]);
      return null;
   }
}
