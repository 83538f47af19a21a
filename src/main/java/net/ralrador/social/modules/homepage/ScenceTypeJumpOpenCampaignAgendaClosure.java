package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenCampaignAgendaClosure extends AroundClosure {
   public ScenceTypeJumpOpenCampaignAgendaClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Slot 1 is cast to String. A non-string value there throws ClassCastException before
      // openCampaignAgenda is reached.
      ScenceTypeJump.openCampaignAgenda((ScenceTypeJump)captured[0], (String)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
