/*
 * Wraps a single PerfectionInvalidator as a controller. assemblyInvalidator gets it from the
 * subclass and rejects null. getFirstInvalidator, isValid and updateController all use that field,
 * so they depend on assembly having run first. updateController copies the target into the
 * invalidator and links it to the next controller's first invalidator, or clears that link.
 */
package com.daldaro.aspectlibrary.authority.invalidator.other;

import com.daldaro.aspectlibrary.authority.invalidator.Controller;
import com.daldaro.aspectlibrary.authority.invalidator.Invalidator;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

/**
 * <p>
 *     用户数据完整度校验器控制者
 *
 */

public abstract class PerfectionController extends Controller<PerfectionInvalidator> {

    private PerfectionInvalidator perfectionInvalidator;


    public PerfectionController() {
        super();
    }

    public PerfectionController(AuthorityCheckResultCallback<PerfectionInvalidator> callback) {
        super(callback);
    }

    @Override
    protected void assemblyInvalidator() {
        //返回用户数据完整度的校验器
        perfectionInvalidator = ObjectsCompat.requireNonNull(perfectionInvalidator(), "you might forget to override method - perfectionInvalidator()");

    }

    /**
     * This controller has no legality rules to enforce, so the check is empty.
     */
    @Override
    protected void checkLegality() {

    }

    @Override
    public Invalidator getFirstInvalidator() {
        return perfectionInvalidator;
    }

    @Override
    protected boolean isValid() {
        return perfectionInvalidator.isValid();
    }



    @Override
    public void updateController() {
        perfectionInvalidator.setTarget(target);
        if (nextController != null) {
            //手动连缀
            perfectionInvalidator.setNextInvalidator(nextController.getFirstInvalidator());
        }else{
            // Clearing the link matters when a controller is removed, so a stale next invalidator
            // is not called.
            perfectionInvalidator.setNextInvalidator(null);
        }

    }

    /**
     * 返回用户数据完整度校验器
     * @return 用户数据完整度校验器
     */
    protected abstract PerfectionInvalidator perfectionInvalidator();
}
