/*
 * Binds ChatInteractionFragment's view fields from a root view by id, and wires the expression and
 * send buttons to OnClickExpression and onClickSend through ButterKnife's debouncing click
 * listener, which ignores rapid repeat taps. Each lookup is a required one, so a missing id or
 * wrong view type fails at bind time with the quoted field name. The two button views are kept so
 * unbind can detach their listeners. unbind is valid once, and it nulls both the fragment's fields
 * and its own references.
 */
package net.ralrador.social.modules.campaign.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gensee.view.ChatEditText;

import net.ralrador.social.R;

public class ChatInteractionFragment_ViewBinding implements Unbinder {
    private ChatInteractionFragment target;

    private View expressionView;
    private View sendView;

    public ChatInteractionFragment_ViewBinding(final ChatInteractionFragment target, View source) {
        this.target = target;

        View view;
        target.emotion_viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'emotion_viewpager'", ViewPager.class);
        target.et_chat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'et_chat'", ChatEditText.class);
        // One lookup serves both the field and the click method, so the error message names both.
        view = Utils.findRequiredView(source, R.id.btn_expression, "field 'btn_expression' and method 'OnClickExpression'");
        target.btn_expression = Utils.castView(view, R.id.btn_expression, "field 'btn_expression'", ImageButton.class);
        expressionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickExpression();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClickSend'");
        target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend();
            }
        });
        target.ll_expression = Utils.findRequiredViewAsType(source, R.id.ll_expression, "field 'll_expression'", LinearLayout.class);
        target.ll_chat_bar = Utils.findRequiredViewAsType(source, R.id.ll_chat_bar, "field 'll_chat_bar'", LinearLayout.class);
        target.ll_chat_empty = Utils.findRequiredViewAsType(source, R.id.ll_chat_empty, "field 'll_chat_empty'", LinearLayout.class);
        target.lv_chat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lv_chat'", ListView.class);
    }

    @Override
    public void unbind() {
        ChatInteractionFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emotion_viewpager = null;
        target.et_chat = null;
        target.btn_expression = null;
        target.btn_send = null;
        target.ll_expression = null;
        target.ll_chat_bar = null;
        target.ll_chat_empty = null;
        target.lv_chat = null;

        // Removing the listeners stops the buttons from keeping the fragment reachable through the
        // anonymous listener classes.
        expressionView.setOnClickListener(null);
        expressionView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
