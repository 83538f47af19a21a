/*
 * Resumes openVideoResource for around advice by taking the adapter, the resource bean and the
 * join point from the constructor's state array.
 */
package net.ralrador.social.modules.fragment.adapter;

import net.ralrador.social.modules.entity.HomePageResourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenVideoResourceClosure extends AroundClosure {
   public HomePageListAdapterOpenVideoResourceClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Null is returned whatever openVideoResource does, so advice that calls proceed gets
      // nothing back from this closure.
      HomePageListAdapter.openVideoResource((HomePageListAdapter)captured[0], (HomePageResourceListBean)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
