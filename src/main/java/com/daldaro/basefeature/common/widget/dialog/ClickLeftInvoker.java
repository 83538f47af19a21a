/*
 * AspectJ closure whose run ignores its arguments, performs the left click on the dialog and join
 * point held in state, and returns null.
 */
package com.daldaro.basefeature.common.widget.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickLeftInvoker extends AroundClosure{
    public ClickLeftInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        TwoButtonDialog.performLeftClick((TwoButtonDialog) state[0], (JoinPoint) state[1]);
        return null;
    }
}
