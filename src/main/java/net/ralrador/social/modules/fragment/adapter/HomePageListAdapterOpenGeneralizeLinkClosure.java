/*
 * Resumes openGeneralizeLink for around advice from a six-slot state array, converting the one
 * numeric operand back to a primitive int before the call.
 */
package net.ralrador.social.modules.fragment.adapter;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenGeneralizeLinkClosure extends AroundClosure {
   public HomePageListAdapterOpenGeneralizeLinkClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Slot 3 holds the boxed int, which Conversions.intValue unboxes from a Number. The Map in
      // slot 1 is passed as a raw type, so its entries are not checked here.
      HomePageListAdapter.openGeneralizeLink((HomePageListAdapter)captured[0], (Map)captured[1], (String)captured[2], Conversions.intValue(captured[3]), (String)captured[4], (JoinPoint)captured[5]);
      return null;
   }
}
