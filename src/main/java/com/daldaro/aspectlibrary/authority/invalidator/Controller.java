package com.daldaro.aspectlibrary.authority.invalidator;

import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;

/**
 * <b>Description:</b><br>
 * A authority controller.
 */
public abstract class Controller<I extends Invalidator> {

    protected Controller nextController;
    protected InteractInterface target;
    protected AuthorityCheckResultCallback<I> callback;

    /**
     * assemblyInvalidator() runs here, before any subclass field initializers or constructor body,
     * so implementations must not depend on subclass state.
     */
    public Controller() {
        assemblyInvalidator();
    }

    public Controller(AuthorityCheckResultCallback<I> callback) {
        // Assembly runs before the callback is assigned, so invalidators built there must read the
        // callback when an event fires, not when they are created.
        assemblyInvalidator();
        this.callback = callback;
    }

    /**
     * assembly invalidator.
     */
    protected abstract void assemblyInvalidator();

    /**
     * Check legality.
     */
    protected abstract void checkLegality();

    /**
     * Returns 1 when isValid() holds and 0 otherwise.
     */
    public int code() {
        return isValid() ? 1 : 0;
    }

    /**
     * Return the first invalidator.
     *
     * @return The first invalidator
     */
    public abstract Invalidator getFirstInvalidator();

    public Controller getNextController() {
        return nextController;
    }

    /**
     * Invoke authority invalidate.
     *
     * @param operate The operate.
     * @param objInfo The object info.
     * @param isPassive The is passive
     */
    public void invoke(Operate operate, String objInfo, boolean isPassive) {
        // The legality check runs first, so an illegal validity pattern throws before any
        // invalidator runs.
        checkLegality();
        Invalidator invalidator = getFirstInvalidator();
        // With no first invalidator, nothing runs and no callback fires.
        if (invalidator != null) {
            invalidator.invalidatePreviously(operate, objInfo, isPassive);
        }
    }

    /**
     * Return is valid.
     *
     * @return The is valid
     */
    protected abstract boolean isValid();

    public void setAuthorityCheckResultCallback(AuthorityCheckResultCallback<I> callback) {
        this.callback = callback;
    }

    /**
     * The new controller joins the invalidator chain only after updateController() is called.
     */
    public void setNextController(Controller controller) {
        this.nextController = controller;
    }

    public void setTarget(InteractInterface target) {
        this.target = target;
    }

    public abstract void updateController();

    public interface AuthorityCheckResultCallback<I extends Invalidator> {

        /**
         * Authority of the operation applied pass.
         *
         * @param invalidator The invalidator
         * @param operate The operate.
         * @param info The info
         * @param isPassive The is passive
         */
        void authorize(I invalidator, Operate operate, String info, boolean isPassive);

        /**
         * 将要提示授权
         *
         * @param invalidator The invalidator
         */
        void onBeforeTip(I invalidator);

        /**
         * 取消提示授权
         *
         * @param invalidator The invalidator
         */
        void onCancelTip(I invalidator);

        /**
         * Authority of the operation applied failed.
         *
         * @param invalidator The invalidator
         * @param what The what
         * @param e The Exception for rejecting authority
         */
        void reject(I invalidator, int what, AuthorityException e);
    }
}
