/*
 * Gives review-rejected prompts two fixed actions: cancel sends a cancel event and reAuthenticate
 * sends an execute event to the page callback, if one is set.
 */
package com.daldaro.aspectlibrary.authority.prompts;

public abstract class AbstractReviewRejectedPrompt extends AdvancePrompt {

    protected final void cancel() {
        if (onPageEventCallback != null) {
            onPageEventCallback.onCancelEvent(this);
        }
    }

    protected final void reAuthenticate() {
        if (onPageEventCallback != null) {
            onPageEventCallback.onExecuteEvent(this);
        }
    }
}
