/*
 * Resumes openDemandDetail for around advice by reading its operands from the state array given to
 * the constructor, while the args parameter of run goes unused.
 */
package net.ralrador.social.modules.fragment.adapter;

import net.ralrador.social.modules.entity.HomePageResourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenDemandDetailClosure extends AroundClosure {
   public HomePageListAdapterOpenDemandDetailClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Three slots are expected: the adapter, the resource bean and the join point, which is
      // passed on so the target keeps the intercepted call's context.
      HomePageListAdapter.openDemandDetail((HomePageListAdapter)captured[0], (HomePageResourceListBean)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
