/*
 * Shows a live room's chat and sends the user's messages. The hosting context must implement
 * LiveInfoProvider: onAttach stores it, and initViews takes a LiveController from it, registers
 * ChatListener and binds the adapter to the shared messages list. Announcements are appended one
 * by one, and a chat history replaces every entry not typed "8302". restoreMessages adds the
 * controller's announcement as a "8302" entry. Outgoing text is sent as "name:text", and incoming
 * text containing a colon is split back into sender name and text.
 */
package com.daldaro.livefeature.modules.live.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daldaro.base.BaseAppFragment;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.callback.LiveInfoProvider;
import com.daldaro.livefeature.modules.live.adapter.ChatMsgAdapter;
import com.daldaro.livefeature.modules.live.entity.CcChatMsg;
import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.cclive.listener.LiveListenerAdapter;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天fragment
 */

public class ChatFragment extends BaseAppFragment implements View.OnClickListener {
    RecyclerViewFinal messageList;
    EditText inputField;
    Button sendButton;
    LinearLayout emptyView;
    private ChatMsgAdapter chatAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * Set by attachCallback during onAttach. initViews dereferences it, so the fragment must be
     * attached before its views are built.
     */
    private LiveInfoProvider callback;
    private LiveController chatHelper;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged or refreshMessageList.
     */
    private List<CcChatMsg> messages;
    private String customerId;
    private String customerName;

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_fragment_conference_live_chat;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("customerId");
            customerName = bundle.getString("customerName");
        }
        messageList = (RecyclerViewFinal) parent.findViewById(R.id.lv_chat);
        inputField = (EditText) parent.findViewById(R.id.et_chat);
        sendButton = (Button) parent.findViewById(R.id.btn_send);
        emptyView = (LinearLayout) parent.findViewById(R.id.ll_chat_empty);
        sendButton.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        messages = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        messageList.setLayoutManager(linearLayoutManager);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        chatHelper = callback.getLiveInfo();
        chatHelper.addListener(new ChatListener());
        refreshMessageList();
        bindInputWatcher();
    }


    /**
     * Builds a one-entry list typed "8302" with only the text set, and no sender or time;
     * onChatHistory keeps entries of this type.
     */
    private List<CcChatMsg> buildSystemMessage(String message) {
        List<CcChatMsg> messages = new ArrayList<>();
        CcChatMsg ccChatMsg = new CcChatMsg();
        ccChatMsg.setColChatType("8302");
        ccChatMsg.setColText(message);
        messages.add(ccChatMsg);
        return messages;
    }

    private List<CcChatMsg> parseChatMessages(List<Map<String, Object>> paramList) {
        List<CcChatMsg> messages = new ArrayList<>();
        for (int i = 0; i < paramList.size(); i++) {
            Map<String, Object> record = paramList.get(i);
            String userName = (String) record.get("userName");
            String time = (String) record.get("time");
            String messageText = (String) record.get("message");
            if (!TextUtils.isEmpty(messageText)) {
                // A text like "guest:hi:all" becomes sender "guest" and text "hi:all", because the
                // split limit of 2 keeps later colons. With no colon, the record's userName stays.
                if (messageText.contains(":")) {
                    // 消息格式为 "发送者:内容"
                    String[] userMessages = messageText.split(":", 2);
                    userName = userMessages[0];
                    messageText = userMessages[1];
                }
            }
            String userId = (String) record.get("userId");
            CcChatMsg ccChatMsg = new CcChatMsg();
            ccChatMsg.setIsValid(1);
            ccChatMsg.setColTime(time);
            ccChatMsg.setColChatType("8301");
            ccChatMsg.setColText(messageText);
            ccChatMsg.setColSendUserid(userId);
            ccChatMsg.setColSendUsername(userName);
            if (messageText == null || !messageText.startsWith("\u273f")) {
                messages.add(ccChatMsg);
            }
        }
        return messages;
    }

    /**
     * Applies the same colon split as parseChatMessages but keeps every entry and stores the int
     * chatType as its decimal string. It then updates the empty view, notifies the adapter and
     * scrolls to the end.
     */
    private void addIncomingMessage(String userId, String userName, String messageText, String time, int chatType) {
        CcChatMsg ccChatMsg = new CcChatMsg();
        ccChatMsg.setIsValid(1);
        ccChatMsg.setColTime(time);
        ccChatMsg.setColChatType(chatType + "");
        if (!TextUtils.isEmpty(messageText)) {
            if (messageText.contains(":")) {
                String[] userMessages = messageText.split(":", 2);
                userName = userMessages[0];
                messageText = userMessages[1];
            }
        }
        ccChatMsg.setColText(messageText);
        ccChatMsg.setColSendUserid(userId);
        ccChatMsg.setColSendUsername(userName);
        messages.add(ccChatMsg);
        updateEmptyState();
        chatAdapter.notifyDataSetChanged();
        messageList.smoothScrollToPosition(messages.size());
    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Shows the send button once the field has text and hides it when the field is
            // emptied, including by the setText("") in sendInput.
            if (!TextUtils.isEmpty(charSequence.toString())) {
                if (sendButton.getVisibility() == View.GONE) sendButton.setVisibility(View.VISIBLE);
            } else {
                sendButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Only announcements and chat history change the list; the other callbacks do nothing.
     */
    private class ChatListener extends LiveListenerAdapter {
        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void showLiveReady(String fromUserId, String fromUserName, String fromUserRole, String toUserId,
                String toUserName, String message, boolean fromSelf, String time) {

        }

        @Override
        public void showAnnouncement(String userId, String userName, String userRole, String message, String time, int chatType) {
            addIncomingMessage(userId, userName, message, time, chatType);
        }

        @Override
        public void onChatHistory(List<Map<String, Object>> records) {
            // This local list shadows the field, which is why the field is reached as
            // ChatFragment.this.messages below.
            List<CcChatMsg> messages = parseChatMessages(records);
            // 只保留系统消息，其余由历史记录替换
            for (int i = 0; i < ChatFragment.this.messages.size(); i++) {
                // Every entry this class adds has a type set, so equals always has a receiver.
                // Removing an entry shifts the next one into slot i, so i steps back to check it:
                // [8302, 8301, 8301] ends as [8302].
                if (!ChatFragment.this.messages.get(i).getColChatType().equals("8302")) {
                    ChatFragment.this.messages.remove(i);
                    i--;
                }
            }
            // History goes after the kept entries, so a restored announcement stays ahead of it.
            ChatFragment.this.messages.addAll(messages);
            chatAdapter.notifyDataSetChanged();
            updateEmptyState();
            messageList.smoothScrollToPosition(ChatFragment.this.messages.size());
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void userCountChanged(int count) {
        }

        @Override
        public void speakStateChanged(int state) {
        }
    }


    private void refreshMessageList() {
        // The adapter is created once and reused; later calls only reset its data and rebind it.
        if (chatAdapter == null) chatAdapter = new ChatMsgAdapter(messageList, customerId);
        chatAdapter.setData(messages);
        messageList.setAdapter(chatAdapter);
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (messages.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
        } else {
            messageList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Fails fast with a ClassCastException naming the context when the host does not implement
     * LiveInfoProvider.
     */
    protected void attachCallback(Context context) {
        try {
            this.callback = ((LiveInfoProvider) context);
            return;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement OnConferenceInteractCallBack");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On platforms older than M this overload performs the cast; from M on, the Context
        // overload does it instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) attachCallback(activity);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachCallback(context);
    }

    @Override
    public void onClick(View v) {
        sendInput();
    }

    public void sendInput() {
        // Falls back to the live_tourist string when no customer name was passed.
        String senderName = customerName;
        if (TextUtils.isEmpty(customerName)) {
            senderName = getString(R.string.live_tourist);
        }
        // The "name:text" form matches what addIncomingMessage and parseChatMessages split into
        // sender and text.
        chatHelper.sendChat(String.format("%s:%s", new Object[]{senderName, inputField.getText().toString()}));
        inputField.setText("");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(messageList.getWindowToken(), 0);
        }
    }

    private void bindInputWatcher() {
        inputField.addTextChangedListener(inputWatcher);
    }

    public void restoreMessages() {
        String announcement = this.chatHelper.getAnnouncement();
        // Nothing is added when the controller has no announcement; each call with one appends
        // another copy.
        if (TextUtils.isEmpty(announcement)) return;
        List<CcChatMsg> ccChatMsgList = buildSystemMessage(announcement);
        messages.addAll(ccChatMsgList);
        refreshMessageList();
    }

    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }
}
