/*
 * Wraps a captured call to ResearchFundActivity.showProjectNameInput so that an AspectJ around
 * advice can run it later.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResearchFundActivityAInvoker extends AroundClosure {
  public ResearchFundActivityAInvoker
(java.lang.Object[] paramArrayOfObject)

  {
    super(paramArrayOfObject);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] paramArrayOfObject)

    throws Throwable   {
    // The run argument is not used; state index 0 must hold the activity and index 1 the
    // JoinPoint.
    java.lang.Object[] arrayOfObject = state;
    ResearchFundActivity.showProjectNameInput  ((ResearchFundActivity) arrayOfObject[0], (JoinPoint)arrayOfObject[1]);
    return null;
  }
}
