package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenDemandTerminalClosure extends AroundClosure {
   public ScenceTypeJumpOpenDemandTerminalClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Arguments handed to run are ignored, so changing them in the advice does not alter the
      // topic opened.
      ScenceTypeJump.openDemandTerminal((ScenceTypeJump)captured[0], (String)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
