/*
 * Shows a full-width bottom sheet of post actions and reports the tapped one as an integer id
 * through OnActionListener. The constructor runs its steps in a fixed order: inflate and scale the
 * layout, look up the rows, set the praise icon from the status string, wire the clicks, then
 * configure the window. Each step uses views found by the one before it. Afterwards, callers can
 * change the praise icon with setPraiseStatus and show or hide the optional rows with
 * showDownloadHint, hideDownloadHint, showEditAndDelete or showDeleteOnly. The ids sent are 1
 * praise, 3 text, 4 light, 5 share, 6 edit and 7 delete; cancel only dismisses the sheet.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.FontManager;

public class MoreActionPopup extends PopupWindow implements View.OnClickListener {

    private final View contentView;//布局View
    /**
     * Praise status string; only the exact value "0" selects the unpraised icon.
     */
    private String Preferrelationship;

    private     Context       context;
    private LayoutInflater inflater;

    private LinearLayout textLayout,    //载文
            praiseLayout,  //赞
            rewardLayout,  //打赏
            lightLayout,   //我要标亮
            shareLayout,   //分享
            editLayout;    //编辑
    private Button   cancelButton;
    private TextView textLabel,
            praiseText,
            rewardText,
            lightText,
            shareText,
            editText;
    private ImageView praiseIcon, editIcon;

    /**
     * Receives the numeric id of the tapped row; the popup does not dismiss itself after reporting
     * an action.
     */
    public interface OnActionListener {
        void onAction(int actionId);
    }

    /**
     * Called without a null check on every action tap, so setListener must run before the sheet
     * can be tapped.
     */
    OnActionListener listener;

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public MoreActionPopup(Context context, String praiseStatus) {
        super();
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.Preferrelationship=praiseStatus;

        contentView = inflater.inflate(R.layout.popupwindow_show_more, null);
        // Scales the inflated layout's dimensions through the autolayout utility before any view
        // is looked up.
        com.zhy.autolayout.utils.AutoUtils.auto(contentView);
        bindViews(contentView);
        // Needs praiseIcon, so it must come after bindViews.
        updatePraiseIcon();
        bindClicks();
        initWindow(contentView);

    }

    private void initWindow(View contentView) {
        setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the sheet or the back key
        // dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.popwin_anim_style);
        this.update();

        //透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A non-null but fully transparent background, so the sheet's look comes only from the
        // layout itself.
        this.setBackgroundDrawable(dw);
    }

    /**
     * Looks up every row, label, icon and the cancel button and applies the app fonts; the delete
     * row is not looked up here and gets a listener only from showEditAndDelete or showDeleteOnly.
     */
    private void bindViews(View view) {
        textLayout = (LinearLayout) view.findViewById(R.id
                .ll_popwindow_text);
        praiseLayout = (LinearLayout) view.findViewById(R.id
                .ll_popwindow_praise);

        rewardLayout = (LinearLayout) view.findViewById(R.id
                .ll_popwindow_reward);
        lightLayout = (LinearLayout) view.findViewById(R.id
                .ll_popwindow_light);
        shareLayout = (LinearLayout) view.findViewById(R.id
                .ll_popwindow_share);
        editLayout = (LinearLayout) view.findViewById(R.id
                .ll_popwindow_edit);

        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setTypeface(FontManager.fontNormal);

        praiseText = (TextView) view.findViewById(R.id
                .tv_popwindow_praise);
        praiseIcon = (ImageView) view.findViewById(R.id
                .iv_popwindow_praise);
        praiseText.setTypeface(FontManager.fontLight);


        rewardText = (TextView) view.findViewById(R.id
                .tv_popwindow_reward);
        rewardText.setTypeface(FontManager.fontLight);

        textLabel = (TextView) view.findViewById(R.id
                .tv_popwindow_text);
        textLabel.setTypeface(FontManager.fontLight);


        lightText = (TextView) view.findViewById(R.id
                .tv_popwindow_light);
        lightText.setTypeface(FontManager.fontLight);

        shareText = (TextView) view.findViewById(R.id
                .tv_popwindow_share);
        shareText.setTypeface(FontManager.fontLight);

        praiseIcon = (ImageView) view.findViewById(R.id
                .iv_popwindow_praise);

        editText = (TextView) view.findViewById(R.id
                .tv_popwindow_edit);
        editText.setTypeface(FontManager.fontLight);

        editIcon = (ImageView) view.findViewById(R.id
                .iv_popwindow_edit);
    }


    private void updatePraiseIcon() {

        // Null or any value other than "0" falls to the praised icon, e.g. "1" and null both show
        // pop_praise.
        if ("0".equals(Preferrelationship)){

            praiseIcon.setImageResource(R.drawable.pop_unpraise);
        }else {
            praiseIcon.setImageResource(R.drawable.pop_praise);
        }
    }

    /**
     * Routes the six rows and the cancel button to onClick; the delete row has no entry here.
     */
    private void bindClicks() {
        textLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Reuses the edit row as a download entry with its own text and icon, yet a tap on it still
     * reports id 6 through onClick.
     */
    public void showDownloadHint() {
        editLayout.setVisibility(View.VISIBLE);
        editText.setText(R.string.download_hint);
        editIcon.setImageResource(R.drawable.terminal_more_download);
    }

    /**
     * Logs the new status and redraws the icon immediately, so it can be called while the sheet is
     * showing.
     */
    public void setPraiseStatus(String status) {
        this.Preferrelationship=status;
        Logger.log("preferRelationship","..paiseStatus.."+Preferrelationship);
        updatePraiseIcon();
    }

    public void hideDownloadHint() {
        // GONE removes the row from the layout, so the sheet shrinks instead of leaving a blank
        // gap.
        editLayout.setVisibility(View.GONE);
    }

    /**
     * Shows both the edit and delete rows with the edit label. The edit row's listener is
     * replaced, so after this call its taps go through the anonymous listener below instead of
     * onClick, still sending id 6.
     */
    public void showEditAndDelete() {
        shareText = (TextView) contentView.findViewById(R.id
                .tv_popwindow_edit);
        shareText.setTypeface(FontManager.fontLight);
        shareText = (TextView) contentView.findViewById(R.id
                .tv_popwindow_delete);
        shareText.setTypeface(FontManager.fontLight);

        View editItem = contentView.findViewById(R.id
                .ll_popwindow_edit);
        View deleteItem = contentView.findViewById(R.id
                .ll_popwindow_delete);
        editItem.setVisibility(View.VISIBLE);
        deleteItem.setVisibility(View.VISIBLE);
        editText.setText(R.string.edit);

        // A tap must pass both the library's double-click filter and Navigator.isFastClick before
        // the id is reported.
        editItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!Navigator.isFastClick()) {
                    listener.onAction(6);
                }
            }
        });
        deleteItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!Navigator.isFastClick()) {
                    listener.onAction(7);
                }
            }
        });
    }

    /**
     * Hides the edit row and exposes only delete, which reports id 7.
     */
    public void showDeleteOnly() {
        shareText = (TextView) contentView.findViewById(R.id
                .tv_popwindow_delete);
        shareText.setTypeface(FontManager.fontLight);

        View editItem = contentView.findViewById(R.id
                .ll_popwindow_edit);
        editItem.setVisibility(View.GONE);
        View deleteItem = contentView.findViewById(R.id
                .ll_popwindow_delete);
        deleteItem.setVisibility(View.VISIBLE);

        deleteItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!Navigator.isFastClick()) {
                    listener.onAction(7);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each action row is throttled with Navigator.isFastClick; cancel is not throttled, and
        // unknown view ids are ignored.
        switch (view.getId()) {


            case R.id.btn_cancel:
                MoreActionPopup.this.dismiss();
                break;

            case R.id.ll_popwindow_praise:
                if (!Navigator.isFastClick()) {
                    listener.onAction(1);
                }
                break;
            case R.id.ll_popwindow_text:

                if (!Navigator.isFastClick()) {
                    listener.onAction(3);
                }
                break;
            case R.id.ll_popwindow_light:
                if (!Navigator.isFastClick()) {
                    listener.onAction(4);
                }
                break;
            case R.id.ll_popwindow_share:
                if (!Navigator.isFastClick()) {
                    listener.onAction(5);
                }
                break;
            case R.id.ll_popwindow_edit:
                if (!Navigator.isFastClick()) {
                    listener.onAction(6);
                }
                break;
            default:
                break;
        }
    }


}
