/*
 * Wraps a captured call to ResearchFundActivity.showDeleteDialog so that an AspectJ around advice
 * can run it later. The state array holds the activity, the clicked view and the join point.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResearchFundActivityViewInvoker extends AroundClosure {
  public ResearchFundActivityViewInvoker
(java.lang.Object[] paramArrayOfObject)

  {
    super(paramArrayOfObject);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] paramArrayOfObject)

    throws Throwable   {
    // The run argument is not used; the casts fix index 0 as the activity, 1 as the View and 2 as
    // the JoinPoint.
    java.lang.Object[] arrayOfObject = state;
    ResearchFundActivity.showDeleteDialog  ((ResearchFundActivity) arrayOfObject[0], (View) arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
