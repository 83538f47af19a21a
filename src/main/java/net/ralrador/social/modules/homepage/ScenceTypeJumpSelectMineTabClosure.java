package net.ralrador.social.modules.homepage;

import net.ralrador.social.modules.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpSelectMineTabClosure extends AroundClosure {
   public ScenceTypeJumpSelectMineTabClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Slot 1 must be the MainActivity instance. Any other object type fails the cast before
      // selectMineTab runs.
      ScenceTypeJump.selectMineTab((ScenceTypeJump)captured[0], (MainActivity)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
