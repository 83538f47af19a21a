/*
 * Represents the VISITOR level and forwards operations that need more than that level to the next
 * invalidator in the chain. invalidate calls the next invalidator's invalidate through reflection,
 * turns any reflection failure into a 300 rejection, and reports a pass when no next invalidator
 * exists. invalidatePreviously compares the operation's level id with VISITOR's id. A higher id
 * continues the chain. Otherwise the pass is reported through the previous invalidator if one is
 * given, else through this one.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level.visitor;

import android.os.Build;
import android.text.TextUtils;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.invalidator.Invalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.LevelInvalidator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 *     游客等级校验器,未尽的权限交给下一个校验器校验
 */
public abstract class VisitorInvalidator extends LevelInvalidator {


    @Override
    protected Level getLevel() {
        return Level.VISITOR;
    }

    @Override
    protected void invalidate(final Operate operate, final String triggerName, final boolean passive) {

        // The next invalidator's invalidate is looked up by name and the parameter types (Operate,
        // String, boolean), then invoked with the same three arguments.
        if (nextInvalidator != null) {
            //存在下一个校验器 -> 通过反射调用其invalidate()
            Class<?> clazz = nextInvalidator.getClass();
            // Both branches do the same lookup and the same 300 rejection. The version split keeps
            // the combined catch on API 19 and above, where the reflective exceptions share a
            // common supertype. Older devices use separate catches instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    Method method = clazz.getMethod("invalidate", Operate.class, String.class, boolean.class);
                    method.setAccessible(true);
                    method.invoke(nextInvalidator, operate, triggerName, passive);
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                    // An empty message falls back to the cause's message. For
                    // InvocationTargetException that is usually the exception thrown inside
                    // invalidate itself. msg can still end up null.
                    String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            msg = cause.getMessage();
                        }
                    }
                    // Every reflection failure collapses to code 300, so callers cannot tell which
                    // kind occurred from the code alone.
                    onAuthorityRejected(300, new AuthorityException(300, msg));
                }
            } else {
                try {
                    Method method = clazz.getMethod("invalidate", Operate.class, String.class, boolean.class);
                    method.setAccessible(true);
                    method.invoke(nextInvalidator, operate, triggerName, passive);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            msg = cause.getMessage();
                        }
                    }
                    onAuthorityRejected(300, new AuthorityException(300, msg));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            msg = cause.getMessage();
                        }
                    }
                    onAuthorityRejected(300, new AuthorityException(300, msg));
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            msg = cause.getMessage();
                        }
                    }
                    onAuthorityRejected(300, new AuthorityException(300, msg));
                }
            }

        } else {
            //不存在下一个校验器
            // 则说明以前的校验都通过了,单单就是"游客"可以访问..
            if (passive) {
                // No next invalidator means the checks before this one all passed, so the pass is
                // reported using the passive flag.
                onPassiveAuthorityPassed(operate, triggerName);
            } else {
                onAuthorityPassed(operate, triggerName);
            }
        }
    }


    @Override
    public void invalidatePreviously(Operate operate, String triggerName, Invalidator invalidator, boolean passive) {
        // Example: an operation at the VISITOR level gives equal ids, so it falls to the else
        // branch and passes. A level with a larger id continues the chain through invalidate.
        if (this.level(operate).getId() > getLevel().getId()) {
            //当前权限等级高于visitor --> 交给下一个处理
            invalidate(operate, triggerName, passive);
        } else {
            // The pass is reported through the invalidator that handed off, so the result surfaces
            // from it. Without one, it is reported from this object.
            if (invalidator != null) {
                if (passive) {
                    invalidator.onPassiveAuthorityPassed(operate, triggerName);
                } else {
                    invalidator.onAuthorityPassed(operate, triggerName);
                }
            } else {
                if (passive) {
                    onPassiveAuthorityPassed(operate, triggerName);
                } else {
                    onAuthorityPassed(operate, triggerName);
                }
            }
        }
    }
}
