/*
 * Chat panel for a live or replayed session: it builds paged emoji grids, shows public chat in a
 * list and sends typed text through the live player. Public messages from the player callback and
 * messages sent locally both pass through addChatMessage, which appends a ChatMsg to chatMsgs and
 * posts what=0 to ChatHandler. System notices from sendSystemMessage arrive as what=1. The handler
 * then refreshes chatAdapter and the empty-state view on the handler's thread. initViews must call
 * readArguments first, because player, fragmentType and userId decide listener binding and whether
 * the chat list is set up.
 */
package net.ralrador.social.modules.campaign.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gensee.chat.gif.SpanResource;
import com.gensee.entity.UserInfo;
import com.gensee.holder.chat.ExpressionResource;
import com.gensee.player.OnChatListener;
import com.gensee.player.Player;
import com.gensee.view.ChatEditText;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityManager;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.InputUtil;
import net.ralrador.social.comm.utils.NetworkUtil;
import net.ralrador.social.comm.utils.ScreenUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.widget.VideoReplayPlayer;
import net.ralrador.social.modules.campaign.adapter.ChatListAdapter;
import net.ralrador.social.modules.campaign.adapter.EmotionGridAdapter;
import net.ralrador.social.modules.campaign.adapter.EmotionPagerAdapter;
import net.ralrador.social.modules.campaign.live.CampaignLiveActivity;
import net.ralrador.social.modules.campaign.live.entity.ChatMsg;

public class ChatInteractionFragment extends BaseFragment implements OnChatListener{

    @BindView(R.id.viewpager)   ViewPager emotion_viewpager;
    @BindView(R.id.et_chat)
    ChatEditText et_chat;
    @BindView(R.id.btn_expression)
    ImageButton  btn_expression;
    @BindView(R.id.btn_send)    Button btn_send;
    @BindView(R.id.ll_expression)   LinearLayout ll_expression;
    @BindView(R.id.ll_chat_bar)   LinearLayout ll_chat_bar;
    @BindView(R.id.ll_chat_empty)  LinearLayout ll_chat_empty;
    @BindView(R.id.lv_chat)
    ListView lv_chat;

    private EmotionPagerAdapter emotionAdapter;
    private List<GridView> gridViews;
    /**
     * Kept in step with ll_expression's visibility by showExpression and hideExpression only.
     */
    private boolean expressionShown = false;
    /**
     * Set by onHiddenChanged; combined with expressionShown in isInputActive.
     */
    private boolean visible=false;
    private String roomNumber="";
    private List<ChatMsg> chatMsgs=new ArrayList<>();
    private UserInfo userInfo=new UserInfo();
    private String userId="";
    private String pendingText="";
    private Player player;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment; chat callbacks hand their list refresh over through it.
     */
    private Handler handler=new ChatHandler(this);
    private ChatListAdapter chatAdapter;
    private  VideoReplayPlayer replayPlayer;
    /**
     * 1 selects the live Player and sets up the chat list; 2 selects the replay player (see
     * readArguments).
     */
    private int fragmentType;

    /**
     * When the sender id equals the stored userInfo id, the message is treated as our own. The
     * name is cut at the first underscore, so "Ann_42" becomes "Ann". For any other sender, a name
     * with more than two underscore parts is split: "Ann_42_x" gives the name "Ann" and the id
     * "42". If "42" equals this.userId, the local id is recorded as the sender. "Ann_42" has only
     * two parts and is kept whole.
     */
    private void addChatMessage(long userId,String senderName,String message,String extData){
        ChatMsg chatMsg=new ChatMsg();
        chatMsg.setIsValid(1);
        chatMsg.setRoomNumber(""+roomNumber);
        chatMsg.setColTime(DateUtils.now());
        chatMsg.setColChatType("public");
        if(userId==this.userInfo.getUserId()){
            if(!TextUtils.isEmpty(this.userId)){
                chatMsg.setColSendUserid(""+this.userId);
                if(TextUtils.isEmpty(senderName)||senderName.length()<=0||!senderName.contains("_")){

                }else{
                    senderName=senderName.substring(0,senderName.indexOf("_"));
                }
                chatMsg.setColSendUsername(""+senderName);
            }else {
                chatMsg.setColSendUserid(""+this.userId);
                chatMsg.setColSendUsername(""+this.userInfo.getName());
            }
        }else{
            String userIdTwo="";
            if(TextUtils.isEmpty(senderName)||senderName.length()<=0||!senderName.contains("_")){

            }else{
                String[] split = senderName.split("_");
                if(split.length>2){
                    senderName=split[0];
                    userIdTwo=split[1];
                }
            }
            if (!TextUtils.isEmpty(userIdTwo)&&this.userId.equals(userIdTwo)){
                chatMsg.setColSendUserid(this.userId);
            }else{
                chatMsg.setColSendUserid(""+userId);
            }
            chatMsg.setColSendUsername(""+senderName);
        }
        chatMsg.setColText(""+message);
        chatMsg.setColRich(""+extData);
        chatMsg.setColReceiveUserid(""+this.userId);
        chatMsg.setColReceiveUsername(""+this.userInfo.getName());
        chatMsgs.add(chatMsg);
        // The list itself is not touched here; case 0 of ChatHandler refreshes it and relies on
        // setupChatList having created chatAdapter.
        handler.sendEmptyMessage(0);
    }


    /**
     * searchContentHeight is used as the grid width and normalHeight as its height. Clicking a
     * cell reads the "name" key that initEmotions put in each item map and inserts it into
     * et_chat.
     */
    private GridView createGridView(List<HashMap<String, Object>> aData, int searchContentHeight,int normalHeight, int padding,int size) {
        GridView gridView = new GridView(getActivity());

        gridView.setBackgroundResource(R.color.common_background_color);
        gridView.setSelector(R.color.color_null);
        gridView.setNumColumns(7);
        gridView.setPadding(padding,padding,padding,padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(searchContentHeight,normalHeight));

        final EmotionGridAdapter adapter = new EmotionGridAdapter(getActivity(), aData,size);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
                String name = (String) item.get("name");
                et_chat.insertAvatar(name, 0);
            }
        });
        return gridView;
    }

    /**
     * Initialises the SDK expression resources before reading the name-to-drawable map from them.
     */
    private HashMap<String, Drawable> loadExpressions(Context context){
        ExpressionResource.initExpressionResource(context);
        return (HashMap<String, Drawable>) SpanResource.getBrowMap(context);
    }

    /**
     * Toggles the panel. Closing it also asks the activity to refresh its bottom bar and hides the
     * chat bar. Opening it dismisses the soft keyboard.
     */
    @OnClick(R.id.btn_expression)
    public void OnClickExpression(){
        if(ll_expression.getVisibility()==View.VISIBLE){
            hideExpression();
            ((CampaignLiveActivity) getActivity()).refreshBottomBar();
            ll_chat_bar.setVisibility(View.GONE);
        }else{
            showExpression();
            hideKeyboard();
        }

    }

    public LinearLayout getChatBar() {
        return ll_chat_bar;
    }

    /**
     * Seven columns with padding on both sides and six gaps between them make eight padding
     * widths. For a 1080px screen with 24px padding, cells are (1080-192)/7 = 126px and the page
     * height is 360px.
     */
    private void initEmotions(){
        int searchContentHeight= ScreenUtils.getScreenWidth(getActivity());
        int padding= DensityUtils.dpToPx(getActivity(),8.0F);
        int size=(searchContentHeight-padding*8)/7;
        int normalHeight=searchContentHeight/3;
        gridViews=new ArrayList<>();
        HashMap<String, Drawable> expressions = loadExpressions(getActivity());
        List<HashMap<String, Object>> aData = new ArrayList<>();
        // 21 expressions per page
        for (String name : expressions.keySet()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", name);
            map.put("drawable", expressions.get(name));
            aData.add(map);
            if (aData.size() == 21) {
                GridView emotionView = createGridView(aData, searchContentHeight,normalHeight, padding,size);
                gridViews.add(emotionView);
                aData = new ArrayList<>();
            }
        }
        // Flushes the last partly filled page; an empty expression map leaves the pager with no
        // pages.
        if (aData.size() > 0) {
            GridView emotionView = createGridView(aData, searchContentHeight,normalHeight, padding,size);
            gridViews.add(emotionView);
        }
        emotionAdapter=new EmotionPagerAdapter(gridViews);
        emotion_viewpager.setAdapter(emotionAdapter);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Reads back the list under the same "chatList" key that saveState writes.
        chatMsgs=(ArrayList<ChatMsg>)savedInstanceState.getSerializable("chatList");
    }

    @Override
    protected void initViews(View view) {
        // Must come first: the remaining steps read player, fragmentType and userId set here.
        readArguments();
        initEmotions();
        InputUtil.bindSendButton(et_chat, btn_send);
        bindPlayerListener();
        if(fragmentType==1){
            setupChatList();
        }
    }


    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putSerializable("chatList", (ArrayList<ChatMsg>)chatMsgs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_chat_interaction;
    }

    public LinearLayout getExpressionLayout() {
        return ll_expression;
    }

    public boolean isExpressionShown() {
        return expressionShown;
    }

    /**
     * With no arguments it returns early, leaving fragmentType at 0, no player and an empty
     * roomNumber. Both player kinds are stored under the same "mPlayer" key and told apart only by
     * "type".
     */
    public void readArguments(){
        if (getArguments() == null) return;
        fragmentType = getArguments().getInt("type");
        switch (fragmentType){
            case 1:
                player = (Player)getArguments().getSerializable("mPlayer");
                break;
            case 2:
                replayPlayer = (VideoReplayPlayer)getArguments().getSerializable("mPlayer");
                break;
        }
        roomNumber=(String)getArguments().getSerializable("roomNumber");
        userId= AuthorityManager.getInstance().getUserId();
    }

    public void bindPlayerListener(){
        // Only the live player is registered for chat callbacks; in replay mode none arrive here.
        if(player!=null) player.setOnChatListener(this);
    }

    public void setupChatList(){
        chatAdapter=new ChatListAdapter(getContext(),chatMsgs,userId);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_comm_footer_empty_130, null);
        lv_chat.setAdapter(chatAdapter);
        AutoUtils.auto(footerView);
        // AutoUtils scales the footer's dimensions before it is added below the messages.
        lv_chat.addFooterView(footerView);
        scrollToBottom();
        updateEmptyView();
    }


    public void updateEmptyView(){
        if(ll_chat_empty!=null){
            if(chatMsgs.isEmpty()){
                ll_chat_empty.setVisibility(View.VISIBLE);
            }else{
                ll_chat_empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always call these two instead of setting visibility directly, or expressionShown goes stale.
     */
    public void showExpression(){
        ll_expression.setVisibility(View.VISIBLE);
        expressionShown = true;
    }

    public void hideExpression(){
        ll_expression.setVisibility(View.GONE);
        expressionShown = false;
    }


    @Override
    public void onPublish(boolean b) {

    }

    /**
     * Per the log line, l is the sender id, s the name, s1 the text and s2 the rich data; i is not
     * used.
     */
    @Override
    public void onChatWithPublic(long l, String s, int i, String s1, String s2, int i1) {
        Log.i("ChatInteractionFragment","senderId= "+l+"  senderName="+s+"  text="+s1+"  rich="+s2+"  senderChatId="+i1);
        addChatMessage(l,s,s1,s2);
    }

    @Override
    public void onChatWithPerson(long l, String s, int i, String s1, String s2, int i1) {

    }

    @Override
    public void onMute(boolean b) {

    }

    @Override
    public void onRoomMute(boolean b) {

    }

    @Override
    public void onReconnection() {

    }

    @OnClick(R.id.btn_send)
    public void onClickSend(){
        // Checks connectivity first and shows a toast instead of sending when offline.
        if (!NetworkUtil.CacheCleaner.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.internet_error);
            return;
        }
        sendChat();
    }

    /**
     * Copying selfInfo into userInfo makes senderId equal userInfo's id, so addChatMessage takes
     * its own-message branch. The message is echoed into the local list before chatToPublic sends
     * it. An empty message does nothing.
     */
    public void sendChat() {
        String message = et_chat.getChatText();

        String extData = et_chat.getRichText();
        long senderId = 0;
        if(CampaignLiveActivity.selfInfo!=null){
            senderId = CampaignLiveActivity.selfInfo.getUserId();
            userInfo=CampaignLiveActivity.selfInfo;
        }
        String senderName=AuthorityManager.getInstance().getUserInfo().getNickname();
        userId=AuthorityManager.getInstance().getUserId();
        if (TextUtils.isEmpty(senderName)&&TextUtils.isEmpty(senderName)) {
            // Fallback display name when the account has no nickname.
            senderName = "游客";
        }
        if (!TextUtils.isEmpty(message)) {
            addChatMessage(senderId, senderName, message, extData);
            player.chatToPublic(message,extData,null);
            et_chat.setText("");
            //聊天后关闭表情
            if (ll_expression.getVisibility()==View.VISIBLE) {
                ll_chat_bar.setVisibility(View.GONE);
                hideExpression();
            }
            ((CampaignLiveActivity) getActivity()).refreshBottomBar();
            hideKeyboard();
        }
    }


    /**
     * True only while the fragment is shown and the emoji panel is open.
     */
    public boolean isInputActive(){
        return visible && expressionShown;
    }

    public void hideExpressionIfShown(){
        if(ll_expression.getVisibility()==View.VISIBLE)
            hideExpression();
    }

    /**
     * Empty text is dropped. Otherwise the text travels in the "msg" bundle key with what=1, and
     * ChatHandler turns it into a "sys" entry.
     */
    public void sendSystemMessage(String message){
        if(!TextUtils.isEmpty(message)){
            Message message_sent=new Message();
            Bundle bundle=new Bundle();
            bundle.putString("msg",message);
            message_sent.setData(bundle);
            message_sent.what=1;
            handler.sendMessage(message_sent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            visible=false;
        }else{
            // Closes a leftover emoji panel before the fragment counts as visible again.
            hideExpressionIfShown();
            visible=true;
        }
    }

    public void showKeyboard() {
        et_chat.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) et_chat.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // up hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideKeyboard() {
        if (et_chat != null) {
            InputMethodManager imm = (InputMethodManager) et_chat.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_chat.getWindowToken(), 0);
        }
    }

    private static class ChatHandler extends Handler {
        /**
         * A weak reference lets a detached fragment be collected while messages are still queued;
         * handleMessage then drops them.
         */
        private WeakReference<ChatInteractionFragment> fragmentRef;

        public ChatHandler(ChatInteractionFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatInteractionFragment mFragment = this.fragmentRef.get();
            if (mFragment == null) return;
            switch (msg.what){
                case 0:

                    mFragment.chatAdapter.updateMessages(mFragment.chatMsgs);
                    mFragment.updateEmptyView();
                    break;
                case 1:
                    ChatMsg chatMsg=new ChatMsg();
                    chatMsg.setColChatType("sys");
                    Bundle bundle = msg.getData();
                    if(bundle!=null){
                        chatMsg.setColText(""+bundle.getString("msg"));
                    }
                    mFragment.chatMsgs.add(chatMsg);
                    if(mFragment.chatAdapter!=null&&mFragment.lv_chat!=null){
                        mFragment.chatAdapter.updateMessages(mFragment.chatMsgs);
                        // getCount() is the index just past the last message, which is the footer
                        // row, so the list ends fully scrolled.
                        mFragment.lv_chat.setSelection(mFragment.chatAdapter.getCount());
                    }
                    mFragment.updateEmptyView();
                    break;

            }
        }
    }

    /**
     * The selection is posted so it runs after the list has laid out its rows. Transcript mode
     * then keeps later additions scrolled into view.
     */
    private void scrollToBottom(){
        if(chatAdapter==null||lv_chat==null) return;
        lv_chat.post(new Runnable() {
            @Override
            public void run() {
                lv_chat.setSelection(chatAdapter.getCount() - 1);
            }
        });
        lv_chat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

}
