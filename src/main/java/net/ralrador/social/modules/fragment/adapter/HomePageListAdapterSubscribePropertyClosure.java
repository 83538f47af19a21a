/*
 * Replays subscribeProperty from a six-slot state array that carries two strings, a boxed int and
 * an ImageView between the adapter and the join point.
 */
package net.ralrador.social.modules.fragment.adapter;

import android.widget.ImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the captured state and runs the original method body.
public class HomePageListAdapterSubscribePropertyClosure extends AroundClosure {
   public HomePageListAdapterSubscribePropertyClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] captured = this.state;
      // Slot 3 is unboxed with Conversions.intValue, and slot 4 must be an ImageView. The view
      // reference is forwarded unchanged, so the target acts on the same widget instance.
      HomePageListAdapter.subscribeProperty((HomePageListAdapter)captured[0], (String)captured[1], (String)captured[2], Conversions.intValue(captured[3]), (ImageView)captured[4], (JoinPoint)captured[5]);
      return null;
   }
}
