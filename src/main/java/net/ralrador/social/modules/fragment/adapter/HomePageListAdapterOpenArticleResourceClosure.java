/*
 * Lets around advice resume openArticleResource later: the woven state array, not the args handed
 * to run, supplies every operand, and the call's result is never returned.
 */
package net.ralrador.social.modules.fragment.adapter;

import net.ralrador.social.modules.entity.HomePageResourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterOpenArticleResourceClosure extends AroundClosure {
   public HomePageListAdapterOpenArticleResourceClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // The slot order is fixed as adapter, bean, join point, and an array built in any other
      // order fails a cast with ClassCastException.
      HomePageListAdapter.openArticleResource((HomePageListAdapter)captured[0], (HomePageResourceListBean)captured[1], (JoinPoint)captured[2]);
      return null;
   }
}
