/*
 * Runs a permission check before an action and calls the subclass's execute() only when the check
 * passes. invoke(opId, ...) looks the Operate up in OperateCollection, links the level, role and
 * perfection controllers whose code() is 1 into a chain in that fixed order, and starts the chain
 * at its first link. Each controller reports back through its callback: authorize hands the check
 * to the next link or, at the end of the chain, executes; reject goes to nonAuthorized. The three
 * controllers belong to this instance and are relinked on every invoke(), while the beforeTip and
 * cancelTip hooks let subclasses react to prompts.
 */
package com.daldaro.aspectlibrary.authority;

import android.util.Log;
import android.widget.Toast;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.core.AuthorityUtil;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.authority.invalidator.Controller;
import com.daldaro.aspectlibrary.authority.invalidator.level.DefaultLevelController;
import com.daldaro.aspectlibrary.authority.invalidator.level.LevelController;
import com.daldaro.aspectlibrary.authority.invalidator.level.LevelInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.visitor.VisitorInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.other.DefaultPerfectionController;
import com.daldaro.aspectlibrary.authority.invalidator.other.PerfectionController;
import com.daldaro.aspectlibrary.authority.invalidator.other.PerfectionInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.role.DefaultRoleController;
import com.daldaro.aspectlibrary.authority.invalidator.role.RoleController;
import com.daldaro.aspectlibrary.authority.invalidator.role.RoleInvalidator;
import com.daldaro.aspectlibrary.util.SiteUtil;

public abstract class AuthorityController {

    private static final String TAG = AuthorityController.class.getSimpleName();

    /**
     * Interaction target handed to all three controllers before each check; the no-argument
     * constructor leaves it null, and that null is what they receive.
     */
    private InteractInterface target;

    /**
     * Level callback: a VisitorInvalidator result runs execute() at once, skipping any later
     * controllers and the passive setting, while any other pass continues down the chain.
     */
    private LevelController levelController = new DefaultLevelController(new Controller.AuthorityCheckResultCallback<LevelInvalidator>() {
        @Override
        public void authorize(LevelInvalidator invalidator, Operate operate, String tip, boolean passive) {
            if (invalidator instanceof VisitorInvalidator) {
                AuthorityController.this.execute();
            } else {
                // Next link as set by assemblyControllers for this call; null means the level
                // check is the last one, so the action goes through execute(passive).
                Controller next = levelController.getNextController();
                if (next instanceof RoleController) {
                    next.invoke(operate, tip, passive);
                } else if (next instanceof PerfectionController) {
                    next.invoke(operate, tip, passive);
                } else if (next == null) {
                    AuthorityController.this.execute(passive);
                }
            }
        }

        @Override
        public void reject(LevelInvalidator invalidator, int requestCode, AuthorityException authorityException) {
            // 执行失败逻辑
            nonAuthorized(requestCode, authorityException);
        }

        @Override
        public void onBeforeTip(LevelInvalidator invalidator) {
            beforeTip();
        }

        @Override
        public void onCancelTip(LevelInvalidator invalidator) {
            cancelTip();
        }
    });

    /**
     * Role check: on a pass it moves to the perfection controller if that is linked, otherwise it
     * ends the chain. On rejection it calls nonAuthorized and then shows a short toast using
     * AuthorityUtil's context.
     */
    private RoleController roleController = new DefaultRoleController(new Controller.AuthorityCheckResultCallback<RoleInvalidator>() {
        @Override
        public void authorize(RoleInvalidator invalidator, Operate operate, String tip, boolean passive) {
            Controller next = roleController.getNextController();
            if (next instanceof PerfectionController) {
                next.invoke(operate, tip, passive);
            } else if (next == null) {
                AuthorityController.this.execute(passive);
            }
        }

        @Override
        public void reject(RoleInvalidator invalidator, int requestCode, AuthorityException authorityException) {
            // 执行失败逻辑
            nonAuthorized(requestCode, authorityException);
            Toast.makeText(AuthorityUtil.getContext(), "无操作权限", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBeforeTip(RoleInvalidator invalidator) {
            beforeTip();
        }

        @Override
        public void onCancelTip(RoleInvalidator invalidator) {
            cancelTip();
        }

    }) {
        // Site-dependent: through SiteUtil.matchCurSite this returns false in the first matcher
        // case and true in the other four.
        @Override
        protected boolean isValid() {
            return SiteUtil.matchCurSite(new SiteUtil.Matcher<Boolean>() {
                @Override
                public Boolean matchAllinMedPatientSite() {
                    return false;
                }

                @Override
                public Boolean matchAllinSite() {
                    return true;
                }

                @Override
                public Boolean matchMedSite() {
                    return true;
                }

                @Override
                public Boolean matchTocSite() {
                    return true;
                }

                @Override
                public Boolean matchYdSite() {
                    return true;
                }
            });
        }
    };

    private PerfectionController perfectionController = new DefaultPerfectionController(new Controller.AuthorityCheckResultCallback<PerfectionInvalidator>() {
        @Override
        public void authorize(PerfectionInvalidator invalidator, Operate operate, String tip, boolean passive) {
            // assemblyControllers always places perfection last, so next is null here and a pass
            // runs execute(passive).
            if (perfectionController.getNextController() == null) {
                AuthorityController.this.execute(passive);
            }
        }

        @Override
        public void reject(PerfectionInvalidator invalidator, int requestCode, AuthorityException authorityException) {
            // 执行失败逻辑
            nonAuthorized(requestCode, authorityException);
        }

        @Override
        public void onBeforeTip(PerfectionInvalidator invalidator) {
            beforeTip();
        }

        @Override
        public void onCancelTip(PerfectionInvalidator invalidator) {
            cancelTip();
        }

    }) {

        @Override
        protected boolean isValid() {
            // Unlike the role controller, this returns true only in the second matcher case and
            // false in the other four.
            return SiteUtil.matchCurSite(new SiteUtil.Matcher<Boolean>() {
                @Override
                public Boolean matchAllinMedPatientSite() {
                    return false;
                }

                @Override
                public Boolean matchAllinSite() {
                    return true;
                }

                @Override
                public Boolean matchMedSite() {
                    return false;
                }

                @Override
                public Boolean matchTocSite() {
                    return false;
                }

                @Override
                public Boolean matchYdSite() {
                    return false;
                }
            });
        }
    };

    public AuthorityController(InteractInterface target) {
        this.target = target;
    }

    public AuthorityController() {
    }

    /**
     * assemblyControllers runs before updateControllers, so the chain is chosen from each
     * controller's code() before the target is set and the controllers are updated. If no
     * controller is valid, the chain is null and execute() runs with no check at all, regardless
     * of passive.
     */
    public void invoke(int opId, String tip, boolean passive) {
        Operate operate = OperateCollection.getAuthBean(opId);
        Controller controller = assemblyControllers();
        updateControllers();
        if (controller != null) {
            controller.invoke(operate, tip, passive);
        } else {
            execute();
        }
    }

    /**
     * Sets the same target on all three controllers, including any left out of the chain, then
     * calls updateController on each.
     */
    private void updateControllers() {
        this.levelController.setTarget(target);
        this.roleController.setTarget(target);
        this.perfectionController.setTarget(target);

        this.levelController.updateController();
        this.roleController.updateController();
        this.perfectionController.updateController();
    }

    // 将有效的控制器（code() == 1）串成责任链，返回链首
    private Controller assemblyControllers() {
        Controller first = null;

        int lc = levelController.code();
        int rc = roleController.code();
        int pc = perfectionController.code();

        // Example: level code 1, role code 0 and perfection code 1 give level → perfection, and
        // the role controller is left out. Every branch ends the chain with
        // setNextController(null), which clears a link left over from an earlier invoke() on the
        // same instance.
        if (lc == 1) {
            first = levelController;
            if (rc == 1) {
                levelController.setNextController(roleController);
                if (pc == 1) {
                    roleController.setNextController(perfectionController);
                    perfectionController.setNextController(null);
                } else {
                    roleController.setNextController(null);
                }
            } else {
                if (pc == 1) {
                    levelController.setNextController(perfectionController);
                    perfectionController.setNextController(null);
                } else {
                    levelController.setNextController(null);
                }
            }
        } else {
            if (rc == 1) {
                first = roleController;
                if (pc == 1) {
                    roleController.setNextController(perfectionController);
                    perfectionController.setNextController(null);
                } else {
                    roleController.setNextController(null);
                }
            } else {
                if (pc == 1) {
                    first = perfectionController;
                    perfectionController.setNextController(null);
                } else {
                    // None of the three codes is 1, so null is returned and invoke() falls back to
                    // execute().
                    Log.e(TAG, "=========> 控制器全部无效");
                }
            }
        }

        return first;
    }

    /**
     * The guarded action; it runs on a passed check, and also when no controller is valid.
     */
    protected abstract void execute();

    /**
     * Hook called from every controller's onBeforeTip; empty by default, as is cancelTip below for
     * onCancelTip.
     */
    protected void beforeTip() {

    }

    protected void cancelTip() {

    }

    /**
     * Default reaction to a rejection from any controller: it logs the exception's message, so
     * authorityException must not be null unless this is overridden.
     */
    protected void nonAuthorized(int requestCode, AuthorityException authorityException) {
        Log.e(TAG, "无权限执行 -- " + authorityException.getMessage());
    }

    /**
     * Final gate after the last link passes: a passive check runs execute() only when
     * Settings.Current.isExecuteAfterPassive() is true, while a non-passive one always runs it.
     * Example: with passive true and that setting false, the chain ends with nothing executed.
     */
    private void execute(boolean passive) {
        if (passive) {
            if (Settings.Current.isExecuteAfterPassive()) {
                execute();
            }
        } else {
            execute();
        }
    }

}
