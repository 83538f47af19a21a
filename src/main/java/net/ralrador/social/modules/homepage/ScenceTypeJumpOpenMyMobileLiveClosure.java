package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenMyMobileLiveClosure extends AroundClosure {
   public ScenceTypeJumpOpenMyMobileLiveClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // This has the same two-slot layout as ScenceTypeJumpOpenMyPublishClosure. Only the static target differs, so the
      // two classes are not interchangeable.
      ScenceTypeJump.openMyMobileLive((ScenceTypeJump)captured[0], (JoinPoint)captured[1]);
      return null;
   }
}
