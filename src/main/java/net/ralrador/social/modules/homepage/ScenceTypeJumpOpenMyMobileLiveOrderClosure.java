package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenMyMobileLiveOrderClosure extends AroundClosure {
   public ScenceTypeJumpOpenMyMobileLiveOrderClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      ScenceTypeJump.openMyMobileLiveOrder((ScenceTypeJump)captured[0], (JoinPoint)captured[1]);
      // The closure always returns null, so advice cannot read a result from
      // openMyMobileLiveOrder through proceed.
      return null;
   }
}
