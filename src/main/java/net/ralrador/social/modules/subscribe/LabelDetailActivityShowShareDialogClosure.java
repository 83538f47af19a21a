/*
 * Wraps a stored call to LabelDetailActivity.showShareDialog for AspectJ around advice: run
 * ignores its own arguments, takes the activity from state index 0 and the join point from index
 * 1, and returns null.
 */
package net.ralrador.social.modules.subscribe;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LabelDetailActivityShowShareDialogClosure extends AroundClosure {
      public LabelDetailActivityShowShareDialogClosure(Object[] args) {
          super(args);
      }

      @Override
      public Object run(Object[] args) {
           JoinPoint jp = (JoinPoint)state[1];
           LabelDetailActivity.showShareDialog((LabelDetailActivity)state[0],jp);
           return null;
      }
}
