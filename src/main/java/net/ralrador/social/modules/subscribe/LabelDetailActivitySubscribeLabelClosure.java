/*
 * Wraps a stored call to LabelDetailActivity.subscribeLabel for AspectJ around advice. run ignores
 * its own arguments and reads state in fixed order: the activity, three strings, an int unboxed
 * from index 4 and the join point at index 5. It returns null.
 */
package net.ralrador.social.modules.subscribe;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LabelDetailActivitySubscribeLabelClosure extends AroundClosure {
      public LabelDetailActivitySubscribeLabelClosure(Object[] args) {
          super(args);
      }

      @Override
      public Object run(Object[] args) {
           JoinPoint jp = (JoinPoint)state[5];
           LabelDetailActivity.subscribeLabel((LabelDetailActivity)state[0],(java.lang.String)state[1],(java.lang.String)state[2],(java.lang.String)state[3],Conversions.intValue(state[4]),jp);
           return null;
      }
}
