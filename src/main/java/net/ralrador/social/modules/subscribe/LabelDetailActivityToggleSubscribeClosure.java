/*
 * Wraps a stored call to LabelDetailActivity.toggleSubscribe for AspectJ around advice: run
 * ignores its arguments, uses the activity at state index 0 and the join point at index 1,
 * declares NoSuchMethodException so it can pass to the caller, and returns null.
 */
package net.ralrador.social.modules.subscribe;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LabelDetailActivityToggleSubscribeClosure extends AroundClosure {
      public LabelDetailActivityToggleSubscribeClosure(Object[] args) {
          super(args);
      }

      @Override
      public Object run(Object[] args) throws NoSuchMethodException{
           JoinPoint jp = (JoinPoint)state[1];
           LabelDetailActivity.toggleSubscribe((LabelDetailActivity)state[0],jp);
           return null;
      }
}
