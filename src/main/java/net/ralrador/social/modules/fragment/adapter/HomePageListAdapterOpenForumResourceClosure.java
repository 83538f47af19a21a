/*
 * Replays openForumResource from captured state when advice proceeds, and it returns null whatever
 * the target does, so proceed yields no value here.
 */
package net.ralrador.social.modules.fragment.adapter;

import net.ralrador.social.modules.entity.HomePageResourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenForumResourceClosure extends AroundClosure {
   public HomePageListAdapterOpenForumResourceClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // This reads slots 0 to 2 only, so a longer state array is tolerated but a shorter one
      // throws ArrayIndexOutOfBoundsException.
      HomePageListAdapter.openForumResource((HomePageListAdapter)captured[0], (HomePageResourceListBean)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
