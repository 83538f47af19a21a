package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenVideoTerminalClosure extends AroundClosure {
   public ScenceTypeJumpOpenVideoTerminalClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // There are three slots: instance, one string, join point. The args given to run never reach
      // openVideoTerminal.
      ScenceTypeJump.openVideoTerminal((ScenceTypeJump)captured[0], (String)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
