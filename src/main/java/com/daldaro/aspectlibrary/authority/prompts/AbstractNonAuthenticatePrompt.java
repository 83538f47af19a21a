/*
 * Prompt subclasses report the user's choice through cancel and authenticate, which pass this
 * prompt to the inherited onPageEventCallback's cancel or execute event, or do nothing when no
 * callback is set.
 */
package com.daldaro.aspectlibrary.authority.prompts;

public abstract class AbstractNonAuthenticatePrompt extends AdvancePrompt {

    protected final void cancel() {
        if (onPageEventCallback != null) {
            onPageEventCallback.onCancelEvent(this);
        }
    }

    protected final void authenticate() {
        if (onPageEventCallback != null) {
            onPageEventCallback.onExecuteEvent(this);
        }
    }
}
