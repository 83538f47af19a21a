package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenArticleTerminalClosure extends AroundClosure {
   public ScenceTypeJumpOpenArticleTerminalClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // The join point in slot 2 is forwarded so that openArticleTerminal receives the intercepted
      // call's context.
      ScenceTypeJump.openArticleTerminal((ScenceTypeJump)captured[0], (String)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
