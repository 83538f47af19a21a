package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenOthersCentreClosure extends AroundClosure {
   public ScenceTypeJumpOpenOthersCentreClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Only slot 1 carries data. A null string is passed through unchanged to openOthersCentre.
      ScenceTypeJump.openOthersCentre((ScenceTypeJump)captured[0], (String)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
