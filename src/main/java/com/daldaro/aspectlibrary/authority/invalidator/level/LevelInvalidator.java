/*
 * Adds level-based gating to Invalidator: an invalidator checks an operate only when the operate's
 * level id is at least its own, and otherwise reports the operate as passed at once. When linking,
 * it also enforces that a following level invalidator never has a lower level id than the current
 * one.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.invalidator.Invalidator;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

/**
 * <b>Description:</b><br>
 * The level invalidator.
 */
public abstract class LevelInvalidator extends Invalidator {

    /**
     * @return The level
     */
    protected abstract Level getLevel();

    /**
     * Controller.invoke arrives here with previousInvalidator null, so a skipped first invalidator
     * reports the pass on itself; when a previous one is given, the pass is reported on it
     * instead. The next invalidator is not consulted on the skip path.
     */
    @Override
    public void invalidatePreviously(Operate operate, String objInfo, Invalidator previousInvalidator, boolean isPassive) {
        if (isNeedInvalidate(operate)) {
            // validate current invalidator
            invalidate(operate, objInfo, isPassive);
        } else {
            // pass current operate
            if (previousInvalidator != null) {
                if (isPassive) {
                    previousInvalidator.onPassiveAuthorityPassed(operate, objInfo);
                } else {
                    previousInvalidator.onAuthorityPassed(operate, objInfo);
                }
            } else {
                if (isPassive) {
                    onPassiveAuthorityPassed(operate, objInfo);
                } else {
                    onAuthorityPassed(operate, objInfo);
                }
            }
        }
    }

    /**
     * Example: an operate at level id 2 is checked by an invalidator whose level id is 2 or lower
     * and passed by one at level id 3. A null getLevel() fails with the given message.
     */
    public boolean isNeedInvalidate(Operate operate) {
        return level(operate).getId() >= ObjectsCompat.requireNonNull(getLevel(), "getLevel() not allowed return null").getId();
    }

    /**
     * A null operate, or an operate without a level, counts as VISITOR.
     */
    protected Level level(Operate operate) {
        Level level = null;
        if (operate != null) {
            level = operate.getLevel();
        }
        return level == null ? Level.VISITOR : level;
    }

    @Override
    public void setNextInvalidator(Invalidator invalidator) {
        int nextLevel = 0, currentLevel = 0;

        // The field is assigned first and the level comparison then reads it; a null or non-level
        // invalidator is accepted without any check.
        super.setNextInvalidator(invalidator);
        if (nextInvalidator instanceof  LevelInvalidator) {
            // get nextLevel level
            nextLevel = ObjectsCompat.requireNonNull(((LevelInvalidator) nextInvalidator).getLevel(), "getLevel() not allowed return null").getId();
            currentLevel = ObjectsCompat.requireNonNull(getLevel(), "getLevel() not allowed return null").getId();
            // must ascending order
            if (nextLevel < currentLevel) {
                throw new IllegalArgumentException("nextInvalidator level must >= currentInvalidator level");
            }
        }
    }
}
