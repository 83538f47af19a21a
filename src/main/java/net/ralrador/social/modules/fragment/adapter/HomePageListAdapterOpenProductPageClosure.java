/*
 * Replays openProductPage from captured state. Its five-slot layout is identical to the
 * openPageById closure's, and only the static method called differs.
 */
package net.ralrador.social.modules.fragment.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenProductPageClosure extends AroundClosure {
   public HomePageListAdapterOpenProductPageClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Conversions.intValue turns the boxed slot 1 back into the primitive the target expects,
      // and slots 2 and 3 must be strings or the casts throw.
      HomePageListAdapter.openProductPage((HomePageListAdapter)captured[0], Conversions.intValue(captured[1]), (String)captured[2], (String)captured[3], (JoinPoint)captured[4]);
      return null;
   }
}
