package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpJumpToMerchantClosure extends AroundClosure {
   public ScenceTypeJumpJumpToMerchantClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // There are three slots: instance, string, join point. A missing slot throws
      // ArrayIndexOutOfBoundsException when run is called.
      ScenceTypeJump.jumpToMerchant((ScenceTypeJump)captured[0], (String)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
