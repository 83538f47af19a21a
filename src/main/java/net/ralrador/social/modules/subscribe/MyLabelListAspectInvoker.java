/*
 * Wraps a stored call to MyLabelListActivity.bindWantLiveView for AspectJ around advice: run
 * ignores its arguments, passes the activity at state index 0, the View at index 1 and the join
 * point at index 2, and returns null.
 */
package net.ralrador.social.modules.subscribe;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyLabelListAspectInvoker extends AroundClosure {
      public MyLabelListAspectInvoker(Object[] args) {
          super(args);
      }

      @Override
      public Object run(Object[] args) {
           JoinPoint jp = (JoinPoint)state[2];
           MyLabelListActivity.bindWantLiveView((MyLabelListActivity)state[0],(View)state[1],jp);
           return null;
      }
}
