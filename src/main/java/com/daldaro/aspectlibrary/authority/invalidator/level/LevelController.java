/*
 * Holds one invalidator per level (visitor, customer, auth, v2 auth), links the currently valid
 * ones into a chain in that fixed order, and refuses to run unless their validity pattern is one
 * of four accepted shapes. Assembly happens once, from Controller's constructor, by calling the
 * subclass factory methods and reading each invalidator's code(). Before each invoke,
 * checkLegality reads the codes again. updateController is what copies the target into every
 * invalidator and extends the chain into the next controller's first invalidator, so it has to run
 * after setTarget and setNextController.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level;

import com.daldaro.aspectlibrary.authority.invalidator.Controller;
import com.daldaro.aspectlibrary.authority.invalidator.level.auth.AuthInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.auth_v2.V2AuthInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.customer.CustomerInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.visitor.VisitorInvalidator;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.Arrays;

/**
 * <b>Description:</b><br>
 * The LevelController.
 * <p>
 * Chains the valid level invalidators in the order visitor, customer, auth, v2 auth.
 * <p>
 * The legal sequences of effectual (1) and invalid (0) invalidators are:
 * <pre>
 *     {1,1,1,1}, {1,1,1,0}, {1,1,0,0}, {1,0,0,0}
 * </pre>
 */
public abstract class LevelController extends Controller<LevelInvalidator> {

    /**
     * Each row gives the codes for visitor, customer, auth and v2 auth in that order; only these
     * four pass checkLegality, so the visitor level must be valid and validity may only drop off
     * from the highest level downward.
     */
    private static int[][] legalSequence = {{1,1,1,1}, {1,1,1,0}, {1,1,0,0}, {1,0,0,0}};

    private VisitorInvalidator visitorInvalidator;
    private CustomerInvalidator customerInvalidator;
    private AuthInvalidator authInvalidator;
    private V2AuthInvalidator v2AuthInvalidator;
    /**
     * Ends of the chain built by assemblyInvalidator; both are null when no invalidator is valid,
     * and lastInvalidator is where updateController attaches the next controller's chain.
     */
    private LevelInvalidator firstInvalidator, lastInvalidator;

    public LevelController() {
        super();
    }

    public LevelController(AuthorityCheckResultCallback<LevelInvalidator> callback) {
        super(callback);
    }

    /**
     * Runs from Controller's constructor before any subclass constructor body or field
     * initializer, so the factory methods must not rely on state a subclass sets there; the fields
     * below have no initializers, and adding one would overwrite what this method assigns.
     */
    @Override
    protected void assemblyInvalidator() {
        // A null factory result fails here, with a message naming the method to override, rather
        // than later inside the chain.
        visitorInvalidator = ObjectsCompat.requireNonNull(visitorInvalidator(), "you might forget to override method - visitorInvalidator()");
        customerInvalidator = ObjectsCompat.requireNonNull(customerInvalidator(), "you might forget to override method - customerInvalidator()");
        authInvalidator = ObjectsCompat.requireNonNull(authInvalidator(), "you might forget to override method - authInvalidator()");
        v2AuthInvalidator = ObjectsCompat.requireNonNull(v2AuthInvalidator(), "you might forget to override method - v2AuthInvalidator()");

        // Codes are read only here for linking; a later change of an invalidator's validity does
        // not relink the chain, although checkLegality does see it.
        int visitorCode = visitorInvalidator.code();
        int customerCode = customerInvalidator.code();
        int authCode = authInvalidator.code();
        int v2AuthCode = v2AuthInvalidator.code();

        // The nested branches cover all sixteen combinations: each valid invalidator is linked to
        // the next valid one in visitor, customer, auth, v2 order, and the last valid one gets
        // null. For example, with codes {1,0,1,0}, visitor links to auth, auth gets null, first is
        // visitor and last is auth.
        if (visitorCode == 1) {
            if (customerCode == 1) {
                visitorInvalidator.setNextInvalidator(customerInvalidator);
                if (authCode == 1) {
                    customerInvalidator.setNextInvalidator(authInvalidator);
                    if (v2AuthCode == 1) {
                        authInvalidator.setNextInvalidator(v2AuthInvalidator);
                        // {1,1,1,1}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        authInvalidator.setNextInvalidator(null);
                        // {1,1,1,0}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = authInvalidator;
                    }
                } else {
                    if (v2AuthCode == 1) {
                        customerInvalidator.setNextInvalidator(v2AuthInvalidator);
                        // {1,1,0,1}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        customerInvalidator.setNextInvalidator(null);
                        // {1,1,0,0}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = customerInvalidator;
                    }
                }
            } else {
                if (authCode == 1) {
                    visitorInvalidator.setNextInvalidator(authInvalidator);
                    if (v2AuthCode == 1) {
                        authInvalidator.setNextInvalidator(v2AuthInvalidator);
                        // {1,0,1,1}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        authInvalidator.setNextInvalidator(null);
                        // {1,0,1,0}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = authInvalidator;
                    }
                } else {
                    if (v2AuthCode == 1) {
                        visitorInvalidator.setNextInvalidator(v2AuthInvalidator);
                        // {1,0,0,1}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        visitorInvalidator.setNextInvalidator(null);
                        // {1,0,0,0}
                        firstInvalidator = visitorInvalidator;
                        lastInvalidator = visitorInvalidator;
                    }
                }
            }
        } else {
            if (customerCode == 1) {
                if (authCode == 1) {
                    customerInvalidator.setNextInvalidator(authInvalidator);
                    if (v2AuthCode == 1) {
                        authInvalidator.setNextInvalidator(v2AuthInvalidator);
                        // {0,1,1,1}
                        firstInvalidator = customerInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        authInvalidator.setNextInvalidator(null);
                        // {0,1,1,0}
                        firstInvalidator = customerInvalidator;
                        lastInvalidator = authInvalidator;
                    }
                } else {
                    if (v2AuthCode == 1) {
                        customerInvalidator.setNextInvalidator(v2AuthInvalidator);
                        // {0,1,0,1}
                        firstInvalidator = customerInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        customerInvalidator.setNextInvalidator(null);
                        // {0,1,0,0}
                        firstInvalidator = customerInvalidator;
                        lastInvalidator = customerInvalidator;
                    }
                }
            } else {
                if (authCode == 1) {
                    if (v2AuthCode == 1) {
                        authInvalidator.setNextInvalidator(v2AuthInvalidator);
                        // {0,0,1,1}
                        firstInvalidator = authInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        authInvalidator.setNextInvalidator(null);
                        // {0,0,1,0}
                        firstInvalidator = authInvalidator;
                        lastInvalidator = authInvalidator;
                    }
                } else {
                    // If only v2 auth is valid it becomes both ends; if none is valid both ends
                    // are null and getFirstInvalidator returns null, though checkLegality rejects
                    // both of these patterns before invoke reaches the chain.
                    if (v2AuthCode == 1) {
                        // {0,0,0,1}
                        firstInvalidator = v2AuthInvalidator;
                        lastInvalidator = v2AuthInvalidator;
                    } else {
                        // {0,0,0,0}
                        firstInvalidator = null;
                        lastInvalidator = null;
                    }
                }
            }
        }
    }

    /**
     * @return The AuthInvalidator
     */
    protected abstract AuthInvalidator authInvalidator();

    /**
     * Throws IllegalStateException, with the current codes in the message, unless they equal one
     * of the legalSequence rows. The throw sits inside the loop and fires only once the last row
     * has also failed to match. Example: {1,0,1,0} matches no row and throws, while {1,1,0,0}
     * matches the third row and breaks out.
     */
    @Override
    protected void checkLegality() {
        // The order here must match the column order of legalSequence.
        int[] currentSequence = {visitorInvalidator.code(), customerInvalidator.code(), authInvalidator.code(), v2AuthInvalidator.code()};

        for (int i = 0; i < legalSequence.length; i++) {
            int[] sequence = legalSequence[i];
            if (Arrays.equals(currentSequence, sequence)) {
                break;
            }
            // no any match
            if (i == legalSequence.length - 1) {
                throw new IllegalStateException("非法的校验器无效-" + Arrays.toString(currentSequence));
            }
        }
    }

    /**
     * @return The CustomerInvalidator
     */
    protected abstract CustomerInvalidator customerInvalidator();

    @Override
    public LevelInvalidator getFirstInvalidator() {
        return firstInvalidator;
    }

    /**
     * True when at least one of the four is valid; Controller.code() turns this into 1 or 0.
     */
    @Override
    protected boolean isValid() {
        return visitorInvalidator.isValid() || customerInvalidator.isValid() || authInvalidator.isValid() || v2AuthInvalidator.isValid();
    }

    /**
     * Copies the controller's target into all four invalidators, including invalid ones outside
     * the chain, so each resolves its context through that target.
     */
    @Override
    public void updateController() {
        visitorInvalidator.setTarget(target);
        customerInvalidator.setTarget(target);
        authInvalidator.setTarget(target);
        v2AuthInvalidator.setTarget(target);
        // Appends the next controller's chain after this one's last valid invalidator; a null
        // first invalidator from the next controller clears that link. Through
        // LevelInvalidator.setNextInvalidator this throws if the next one is a level invalidator
        // with a lower level id.
        if (lastInvalidator != null && nextController != null) {
            lastInvalidator.setNextInvalidator(nextController.getFirstInvalidator());
        }
    }

    /**
     * @return The V2AuthInvalidator
     */
    protected abstract V2AuthInvalidator v2AuthInvalidator();

    /**
     * @return The VisitorInvalidator
     */
    protected abstract VisitorInvalidator visitorInvalidator();
}
