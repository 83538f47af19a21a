/*
 * Resumes openPageById for around advice from five captured slots: the adapter, an int boxed as an
 * object, two strings and the join point.
 */
package net.ralrador.social.modules.fragment.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenPageByIdClosure extends AroundClosure {
   public HomePageListAdapterOpenPageByIdClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Slot 1 is unboxed to int through Conversions.intValue. The two strings that follow are
      // passed strictly by position, so swapping them silently swaps the target's arguments.
      HomePageListAdapter.openPageById((HomePageListAdapter)captured[0], Conversions.intValue(captured[1]), (String)captured[2], (String)captured[3], (JoinPoint)captured[4]);
      return null;
   }
}
