/*
 * Replays openMerchantsResource from the captured state array when advice proceeds, and it ignores
 * the args passed to run.
 */
package net.ralrador.social.modules.fragment.adapter;

import net.ralrador.social.modules.entity.HomePageResourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenMerchantsResourceClosure extends AroundClosure {
   public HomePageListAdapterOpenMerchantsResourceClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // The casts run in slot order, so a wrong type in slot 0 fails before the bean in slot 1 is
      // ever examined.
      HomePageListAdapter.openMerchantsResource((HomePageListAdapter)captured[0], (HomePageResourceListBean)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
