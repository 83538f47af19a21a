/*
 * Resumes openPersonalComments from a three-slot state array in which the middle slot holds a
 * boxed int.
 */
package net.ralrador.social.modules.homepage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class ScenceTypeJumpOpenPersonalCommentsClosure extends AroundClosure {
   public ScenceTypeJumpOpenPersonalCommentsClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Conversions.intValue unboxes slot 1 from a Number into the primitive int parameter of
      // openPersonalComments.
      ScenceTypeJump.openPersonalComments((ScenceTypeJump)captured[0], Conversions.intValue(captured[1]), (JoinPoint)captured[2]);
      return null;
   }
}
