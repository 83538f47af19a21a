/*
 * A prompt that reports user choices to one page callback as either a cancel event or an execute
 * event.
 */
package com.daldaro.aspectlibrary.authority.prompts;

/**
 * 带操作回调的提示框：取消与执行两个事件
 */
public abstract class AdvancePrompt extends Prompt {

    protected OnPageEventCallback onPageEventCallback;

    /**
     * Only one callback is kept; setting another replaces it, and null stops reporting.
     */
    public void setOnPageEventCallback(OnPageEventCallback onPageEventCallback) {
        this.onPageEventCallback = onPageEventCallback;
    }

    public interface OnPageEventCallback {
        void onCancelEvent(AdvancePrompt prompt);

        void onExecuteEvent(AdvancePrompt prompt);
    }
}
