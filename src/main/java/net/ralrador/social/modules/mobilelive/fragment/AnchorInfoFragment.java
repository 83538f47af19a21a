/*
 * Shows the anchor's profile and live details in a fragment, and lets the viewer turn live
 * reminders on or off. initViews reads a serializable map stored in the arguments under "liveData"
 * and copies its entries into string fields through bindLiveInfo. It then draws them with
 * refreshViews, wires the toggle and creates the dialog helper. The toggle sends switch requests
 * through a presenter, which must be supplied by setPresenter before the user taps. It keeps a
 * local copy of the reminder flag, which refreshRemindState pushes back onto the switch.
 */
package net.ralrador.social.modules.mobilelive.fragment;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.commlibrary.utils.MapUtils;

import java.io.Serializable;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.ClickUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.togglebutton.ToggleButton;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;

public class AnchorInfoFragment extends BaseFragment {
  private LiveChatPresenter presenter;
  private DialogHelper dialog;
  private String customerId;
  private String authCustomerId;
  private String customerName;
  private String customerRole;
  private String logoUrl;
  private String titleName;
  private String hospitalName;
  private String organizationName;
  private String liveNotice;
  private String liveTitle;
  private String liveId;
  private String followNum;
  private String liveType;
  /**
   * Read from the isRemind entry. toggleRemindFlag flips it locally after each switch request,
   * without waiting for any reply.
   */
  private String remindFlag;//0未开启直播提醒，1已开启直播提醒

  @BindView(R.id.iv_my_live_remind)
  ImageView remind;
  @BindView(R.id.tv_my_live_remind_name)
  TextView name;
  @BindView(R.id.iv_my_live_name_att)
  ImageView att;
  @BindView(R.id.tv_my_live_remind_type)
  TextView role;
  @BindView(R.id.tv_my_live_title)
  TextView title;
  @BindView(R.id.tv_my_live_type)
  TextView type;
  @BindView(R.id.tv_my_live_follow_number)
  TextView follow;
  @BindView(R.id.tv_my_live_notice)
  TextView notice;
  @BindView(R.id.tb_my_live_remind_type)
  ToggleButton toogle;

  private void bindListeners() {
    toogle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
      @Override
      public void onToggle(boolean state) {

        // Turning the reminder off always goes to the presenter. Turning it on while system
        // notifications are disabled shows the settings dialog instead; in that case no request is
        // sent and remindFlag stays "0".
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {//是否开启消息通知
          if (remindFlag.equals("0")) {//未开启直播提醒
            showNotificationDialog();
          } else {//已开启直播提醒
            presenter.switchLiveRemind(customerId, authCustomerId);
            toggleRemindFlag();
          }
        } else {//已开启消息通知
          presenter.switchLiveRemind(customerId, authCustomerId);
          toggleRemindFlag();
        }

      }
    });
  }

  /**
   * 切换是否开启直播提醒.
   */
  private void toggleRemindFlag() {

    // Only "0" becomes "1"; any other value, including an empty flag, becomes "0". So "0" gives
    // "1", "1" gives "0", and "" gives "0".
    if (!TextUtils.isEmpty(remindFlag) && remindFlag.equals("0")) {
      remindFlag = "1";
    } else {
      remindFlag = "0";
    }

  }

  /**
   * 根据直播提醒是否开启来设置开关的状态.
   * 1:开启
   * 0:关闭
   */
  private void updateToggleState() {
    // Only the exact string "1" turns the switch on; "0" or any other value shows it off.
    if (remindFlag.equals("1")) {
      toogle.setToggleOn();
    } else {
      toogle.setToggleOff();
    }
  }

  /**
   * 通知对话框.
   */
  private void showNotificationDialog() {
    dialog.showDialog(getActivity().getString(R.string.common_dialog_titleHint), getActivity().getString(R.string
            .my_live_notification_hint), getActivity().getString(R.string.download_go_set), getActivity().getString(R.string
            .downlaod_i_know),
        false,
        new DialogHelper.DialogListener() {
          @Override
          public void onConfirm() {
            // Both buttons force the switch back off, because remindFlag was left at "0" and no
            // request was sent.
            ClickUtils.openNotificationSettings(getActivity());
            toogle.setToggleOff();
          }

          @Override
          public void onCancel() {
            toogle.setToggleOff();
            dialog.dismissDialog();
          }
        });

  }

  /**
   * 刷新直播提醒开关状态.
   */
  public void refreshRemindState() {

    updateToggleState();
  }

  @Override
  protected void initViews(View view) {
    Bundle bb = getArguments();
    // bindLiveInfo must run before refreshViews, since refreshViews reads only the fields that
    // bindLiveInfo fills.
    if (bb != null && 0 != bb.size()) {
      Serializable obj = bb.getSerializable("liveData");
      bindLiveInfo(MapUtils.toMap(obj));
    }
    refreshViews();
    bindListeners();
    // The dialog helper is created after the listener is attached. This works because the dialog
    // is only reached from a later toggle event.
    dialog = new DialogHelper(getActivity());
  }

  /**
   * 绑定直播信息.
   *
   * @param liveInfo Map<String,String> 直播信息
   */
  public void bindLiveInfo(Map liveInfo) {

    // Each map key is copied into its own field, and the isRemind entry goes into remindFlag.
    // Calling this alone does not redraw anything; refreshViews must follow.
    customerId = StringUtils.getString(liveInfo, "customerId");
    authCustomerId = StringUtils.getString(liveInfo, "authCustomerId");
    customerName = StringUtils.getString(liveInfo, "customerName");
    customerRole = StringUtils.getString(liveInfo, "customerRole");
    logoUrl = StringUtils.getString(liveInfo, "logoUrl");
    titleName = StringUtils.getString(liveInfo, "titleName");
    hospitalName = StringUtils.getString(liveInfo, "hospitalName");
    organizationName = StringUtils.getString(liveInfo, "organizationName");
    liveNotice = StringUtils.getString(liveInfo, "liveNotice");
    liveTitle = StringUtils.getString(liveInfo, "liveTitle");
    liveId = StringUtils.getString(liveInfo, "liveId");
    followNum = StringUtils.getString(liveInfo, "followNum");
    liveType = StringUtils.getString(liveInfo, "liveType");
    remindFlag = StringUtils.getString(liveInfo, "isRemind");

  }

  /**
   * 设置Presenter.
   *
   * @param presenter LiveChatPresenter Presenter
   */
  public void setPresenter(LiveChatPresenter presenter) {
    this.presenter = presenter;
  }

  public void onLiveInfoChanged(Map liveInfo) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_fragment_anchor_info;
  }

  /**
   * 刷新视图.
   */
  public void refreshViews() {

    // The avatar is loaded from logoUrl into the ImageView held in the field named remind.
    ImageUtils.loadAvatar(getContext(), remind, logoUrl);
    name.setText(customerName);
    String text = "";
    boolean type = false;
    // Roles "1" to "4" fill the role line and show the att icon; any other role leaves the line
    // empty and hides the icon. For role "1" with hospitalName "H" and titleName "T", the line
    // reads "H  T", with two spaces. Switching on a String requires customerRole to be non-null.
    switch (customerRole) {
      case "1":
        text += hospitalName + "  " + titleName;
        type = true;
        break;
      case "2":
        type = true;
        text += "\u5382\u5546";
        break;
      case "3":
        type = true;
        text += "\u7ecf\u9500\u5546";
        break;
      case "4":
        type = true;
        text += organizationName;
        break;
      default:
        break;
    }
    role.setText(text);
    if (type) {
      att.setVisibility(View.VISIBLE);
    } else {
      att.setVisibility(View.GONE);
    }
    title.setText(liveTitle);
    notice.setText(liveNotice);
    // The numeric type code in the field itself is replaced by a fixed label. Each code from "1"
    // to "6" has its own label, and any other code gets a general one.
    switch (liveType) {
      case "1":
        liveType = "\u624b\u672f\u76f4\u64ad";
        break;
      case "2":
        liveType = "\u5b66\u672f\u4f1a\u8bae";
        break;
      case "3":
        liveType = "\u4ea7\u54c1\u63a8\u8350";
        break;
      case "4":
        liveType = "\u5668\u68b0\u64cd\u4f5c";
        break;
      case "5":
        liveType = "\u624b\u672f\u89e3\u8bf4";
        break;
      case "6":
        liveType = "\u75c5\u4f8b\u8ba8\u8bba";
        break;
      default:
        liveType = "\u76f4\u64ad";
        break;
    }
    this.type.setText(liveType);
    // The follower count is shown after a fixed prefix, formatted by StringUtils.formatCount with
    // a fixed unit string.
    follow.setText("\u4eba\u6c14" + StringUtils.formatCount(followNum, "\u4e07"));
  }
}
