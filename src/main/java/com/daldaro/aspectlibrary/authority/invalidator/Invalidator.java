package com.daldaro.aspectlibrary.authority.invalidator;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.AuthorityUtil;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;

/**
 * <b>Description:</b><br>
 * A authority invalidator.
 */
public abstract class Invalidator {

    protected boolean isValid = true;
    protected Invalidator nextInvalidator;
    protected InteractInterface target;

    /**
     * Invalidate.
     *
     * @param operate The operate.
     * @param info The info
     * @param isPassive The is passive
     */
    protected abstract void invalidate(Operate operate, String info, boolean isPassive);

    /**
     * @return The current invalidator valid code.
     */
    public final int code() {
        // isValid() may be overridden, so its current result is copied into the field before the
        // code is returned.
        if (isValid() != isValid) {
            isValid = isValid();
        }
        return isValid ? 1 : 0;
    }

    /**
     * @return The invalidator context.
     */
    public final Context getContext() {
        // The target's authority context is preferred; AuthorityUtil.getContext() is used when
        // there is no target or it has no context.
        return (target != null && target.getAuthorityContext() != null)? target.getAuthorityContext() : AuthorityUtil.getContext();
    }

    /**
     * Invalidate the operate, or report it as passed when no invalidation is needed.
     *
     * @param operate The operate
     * @param info The info
     * @param previousInvalidator The previous invalidator
     * @param isPassive The is passive
     */
    public abstract void invalidatePreviously(Operate operate, String info, Invalidator previousInvalidator, boolean isPassive);

    /**
     * Invalidate the operate without a previous invalidator.
     *
     * @param operate The operate
     * @param info The info
     * @param isPassive The is passive
     */
    public void invalidatePreviously(Operate operate, String info, boolean isPassive) {
        // With no previous invalidator, a pass is reported to this invalidator itself.
        invalidatePreviously(operate, info, null, isPassive);
    }

    /**
     * Return is valid.
     *
     * @return {@code true} is valid, {@code false} is not valid.
     */
    public boolean isValid() {
        return isValid;
    }

    /**
     * Authority of the operation applied pass.
     *
     * @param operate The operate.
     * @param objInfo The object info.
     */
    public abstract void onAuthorityPassed(Operate operate, String objInfo);

    /**
     * Authority of the operation applied failed.
     *
     * @param what The what
     * @param e The Exception for rejecting authority
     */
    public abstract void onAuthorityRejected(int what, AuthorityException e);

    /**
     * These tip hooks do nothing unless overridden.
     */
    protected void onBeforeTip() {
        //do nothing
    }

    protected void onCancelTip() {
        //do nothing
    }

    /**
     * The passive operation applied pass.
     *
     * @param operate The operate.
     * @param objInfo The object info.
     */
    public abstract void onPassiveAuthorityPassed(Operate operate, String objInfo);

    /**
     * Chains are linked from the codes read at assembly, so a later change is seen by
     * checkLegality() but does not relink an assembled chain.
     */
    public void setEffectivness(boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * Set the next invalidator.
     *
     * @param invalidator The next invalidator
     */
    public void setNextInvalidator(Invalidator invalidator) {
        // Only stores the link; subclasses may add ordering checks.
        this.nextInvalidator = invalidator;
    }

    /**
     * Set authorize target.
     *
     * @param target target
     */
    public void setTarget(InteractInterface target) {
        this.target = target;
    }
}
