/*
 * Implements the library's pending-review prompt type; its show, dismiss and build overrides all
 * have empty bodies.
 */
package net.ralrador.social.modules.personalcenter.prompt;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;

/**
 * 待审核提示
 *
 */
public class PendingReviewPrompt extends AbstractPendingReviewPrompt {

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }

    @Override
    protected void build(Context context) {

    }

}
