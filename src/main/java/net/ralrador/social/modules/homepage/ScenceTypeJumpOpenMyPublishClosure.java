package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenMyPublishClosure extends AroundClosure {
   public ScenceTypeJumpOpenMyPublishClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // There are only two slots, the instance and the join point, because openMyPublish takes no
      // other arguments.
      ScenceTypeJump.openMyPublish((ScenceTypeJump)captured[0], (JoinPoint)captured[1]);
      return null;
   }
}
