/*
 * A pending-review prompt has a single exit, which is reported to the page callback as cancel.
 */
package com.daldaro.aspectlibrary.authority.prompts;

/**
 * 审核中提示：只能知晓后退出，退出报告为取消事件
 */
public abstract class AbstractPendingReviewPrompt extends AdvancePrompt {

    protected final void quit() {
        if (onPageEventCallback != null) {
            onPageEventCallback.onCancelEvent(this);
        }
    }

    /**
     * 审核中提示没有执行事件
     */
    public abstract static class OnPendingReviewPageEventCallback implements OnPageEventCallback {
        /**
         * Leaves the execute event empty, so implementers handle only cancel; the prompt itself
         * never raises execute.
         */
        @Override
        public void onExecuteEvent(AdvancePrompt prompt) {
        }
    }
}
