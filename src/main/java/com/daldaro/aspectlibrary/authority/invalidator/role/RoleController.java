/*
 * Holds one RoleInvalidator, made by the subclass in roleInvalidator() and stored by
 * assemblyInvalidator, and links it into a chain. updateController copies the controller's target
 * into it and points it at the next controller's first invalidator, or at null at the end of the
 * chain. assemblyInvalidator must run before isValid, getFirstInvalidator or updateController,
 * because each of them reads the stored field.
 */
package com.daldaro.aspectlibrary.authority.invalidator.role;

import com.daldaro.aspectlibrary.authority.invalidator.Controller;
import com.daldaro.aspectlibrary.authority.invalidator.Invalidator;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

public abstract class RoleController extends Controller<RoleInvalidator> {

    private RoleInvalidator roleInvalidator;

    public RoleController() {
        super();
    }

    public RoleController(Controller.AuthorityCheckResultCallback<RoleInvalidator> callback) {
        super(callback);
    }

    @Override
    protected void assemblyInvalidator() {
        // The subclass result is passed through ObjectsCompat.requireNonNull, with the given
        // message, before it is stored.
        roleInvalidator = ObjectsCompat.requireNonNull(roleInvalidator(), "you might forget to override method - roleInvalidator()");
    }

    @Override
    protected void checkLegality() {

    }

    @Override
    public Invalidator getFirstInvalidator() {
        return roleInvalidator;
    }

    @Override
    protected boolean isValid() {
        return roleInvalidator.isValid();
    }

    protected abstract RoleInvalidator roleInvalidator();

    @Override
    public void updateController() {
        roleInvalidator.setTarget(target);
        if (nextController != null) {
            roleInvalidator.setNextInvalidator(nextController.getFirstInvalidator());
        } else {
            // Clearing the link also covers a controller that had a successor before and is
            // updated again.
            roleInvalidator.setNextInvalidator(null);
        }
    }
}
