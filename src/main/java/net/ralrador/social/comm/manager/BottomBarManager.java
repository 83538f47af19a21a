package net.ralrador.social.comm.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.ralrador.social.R;

/**
 * The two bottom bars of a live screen: the chat bar, a row of icon buttons (setIcons) each with its callback
 * (setCallbacks), and the control bar of the player. A screen without one of them ignores its calls.
 */
public class BottomBarManager {

    public interface ChatSendCallback {
        void onClick();
    }

    private final Activity activity;
    private final ViewGroup chatBar;
    private final View controlBar;
    private ChatSendCallback[] callbacks = new ChatSendCallback[0];

    public BottomBarManager(Activity activity) {
        this.activity = activity;
        chatBar = (ViewGroup) activity.findViewById(R.id.ll_bottom_chat_bar);
        controlBar = activity.findViewById(R.id.ll_bottom_control_bar);
    }

    public void setCallbacks(ChatSendCallback[] callbacks) {
        this.callbacks = callbacks == null ? new ChatSendCallback[0] : callbacks;
    }

    /** One button a drawable, in order; the button at i calls the callback at i. */
    public void setIcons(int[] icons) {
        if (chatBar == null) {
            return;
        }
        chatBar.removeAllViews();
        int size = activity.getResources().getDimensionPixelSize(R.dimen.app_bottom_bar_icon);
        for (int i = 0; i < icons.length; i++) {
            final int index = i;
            ImageView icon = new ImageView(activity);
            icon.setImageResource(icons[i]);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < callbacks.length && callbacks[index] != null) {
                        callbacks[index].onClick();
                    }
                }
            });
            chatBar.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
    }

    public void showChatBar() {
        setVisible(chatBar, true);
    }

    public void hideChatBar() {
        setVisible(chatBar, false);
    }

    public void showControlBar() {
        setVisible(controlBar, true);
    }

    public void hideControlBar() {
        setVisible(controlBar, false);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
