/*
 * Holds the arguments of an onClickLiveShare call so the click aspect can run the share logic
 * later. run unpacks the six saved values, in packing order, into
 * UgcJumpOperateImpl.showShareDialog.
 */
package net.ralrador.social.modules.mobilelive.impl;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LiveShareClosure extends AroundClosure
{
    public LiveShareClosure(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args)
    {
        Object[] states = this.state;
        // Index order must match the args array built in onClickLiveShare; states[2] is the boxed
        // int configuration.
        UgcJumpOperateImpl.showShareDialog((UgcJumpOperateImpl)states[0], (Context)states[1], Conversions.intValue(states[2]), (String)states[3], (String)states[4], (JoinPoint)states[5]);
        return null;
    }
}
