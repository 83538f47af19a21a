/*
 * Binds each LiveRemindBean to a row with the author's name, company, avatar and an on/off
 * reminder toggle, and sends each toggle change to the server through LiveRemindModel. convert
 * sets the toggle and hint from the bean's isRemind value, where "1" means on, then installs a
 * listener. The listener calls requestRemindChange, or shows a settings prompt when system
 * notifications are off and the reminder is being turned on. On success the server's isRemind
 * value updates both the row and the bean at that position, so later rebinds and error rollbacks
 * read the new state.
 */
package net.ralrador.social.modules.mobilelive.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.togglebutton.ToggleButton;
import net.ralrador.social.modules.api.LiveRemindModel;
import net.ralrador.social.modules.entity.LiveRemindBean;

/**
 * 直播界面adapter
 */
public class LiveRemindAdapter extends CommonAdapter<LiveRemindBean> {

    /**
     * Used for string resources, dialogs, image loading and the system notification check.
     */
    private Context context;
    /**
     * One DialogHelper is created per adapter and reused for every notification prompt.
     */
    private DialogHelper dialog;

    /**
     * Every use below is guarded by a null check, so with a null presenter a toggle reaches no
     * server.
     */
    private LiveRemindModel presenter;
    /**
     * The current user's id is read once, at construction, and sent as sessionCustomerId with
     * every reminder request.
     */
    private String userId = "";
    /**
     * Overwritten by each convert call with the bound bean's value; the toggle listener reads the
     * bean itself, not this field.
     */
    private String isRemind = "";

    public LiveRemindAdapter(Context context, LiveRemindModel presenter) {
        super(context, R.layout.item_comm_live_remind);
        this.context = context;
        this.presenter = presenter;
        this.dialog = new DialogHelper(context);
		userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Override
    public void convert(final com.daldaro.commonadapter.ViewHolder holder, final LiveRemindBean bean, final int position) {

        holder.setText(R.id.tv_my_live_remind_name,bean.getAuthName());
        holder.setText(R.id.tv_my_live_remind_type,bean.getAuthCompany());
        final String customerId =bean.getCustomerId();
        String role = bean.getRole();
        isRemind = bean.getIsRemind();
        // Only the exact string "1" shows the toggle on; any other value, e.g. "0", shows it off.
        // The hint names the next action, so a row that is on reads "关闭提醒".
        if (isRemind.equals("1")){
            ((ToggleButton) holder.getView(R.id.tb_my_live_remind_type)).setToggleOn();
            holder.setText(R.id.tv_open_or_close_hint,"关闭提醒");
        }else{
            ((ToggleButton) holder.getView(R.id.tb_my_live_remind_type)).setToggleOff();
            holder.setText(R.id.tv_open_or_close_hint,"打开提醒");
        }

        // The badge shows only when role is non-blank and not "0"; e.g. role "2" shows it, while
        // "" or "0" hides it.
        holder.setVisible(R.id.iv_my_live_name_att, !StringUtils.isBlankOrEmpty(role) && !role.equals("0"));

        ImageLoader.getInstance().loadImage(context, bean.getUrl(), (ImageView) holder.getView(R.id.iv_my_live_remind));

        ((ToggleButton) holder.getView(R.id.tb_my_live_remind_type)).setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // areNotificationsEnabled reports whether the user allows this app's notifications
                // at system level.
                boolean isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
                if (!isOpened){
                    // With notifications blocked, turning off an active reminder (bean value "1")
                    // still goes to the server. Turning one on is not sent; the user is asked to
                    // enable notifications instead.
                    if ("1".equals(bean.getIsRemind())) {
                        requestRemindChange(userId,customerId,holder,position);
                    }else {
                        showRemindDialog(holder.getView(R.id.tb_my_live_remind_type));
                    }
                }else {
                    // With notifications allowed, every tap is sent. The resulting state comes
                    // from the server response, not from the on flag.
                    requestRemindChange(userId,customerId,holder,position);
                }
            }
        });

    }

    /**
     * 设备未开启系统通知，弹框提示开启
     */
    private void showRemindDialog(final View v) {
        // Both buttons force the toggle back off, because no request was made. The confirm button
        // first opens this app's system settings page so the user can allow notifications.
        dialog.showDialog(context.getString(R.string.common_dialog_titleHint), context.getString(R.string.my_live_notification_hint),
                context.getString(R.string.download_go_set), context.getString(R.string.downlaod_i_know), false,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        Navigator.openAppDetailSettings(context);
                        ((ToggleButton) v).setToggleOff();

                    }

                    @Override
                    public void onCancel() {
                        ((ToggleButton) v).setToggleOff();
                        dialog.dismissDialog();
                    }
                });
    }


    /**
     * 接口请求
     */
    public void requestRemindChange(String userId, String customerId, final com.daldaro.commonadapter.ViewHolder holde, final int position){

        // The request starts from the common params. sessionCustomerId is the viewer and
        // refCustomerId is the author whose reminder is switched.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("sessionCustomerId", userId);
        params.put("refCustomerId", customerId);
        // If the user cancels the progress dialog while the request is pending,
        // presenter.onDestroy is called.
        NetUtil2.showProgressDialog(context, new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface paramDialogInterface) {
                if (presenter != null)
                    presenter.onDestroy();
            }
        });
        if (presenter != null)
            presenter.postLiveRemind(params, new CallBack() {
                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    // On failure the toggle is reset from the bean's last known value at this
                    // position; e.g. a bean holding "1" puts it back on.
                    if ("1".equals(getData().get(position).getIsRemind()))
                        ((ToggleButton) holde.getView(R.id.tb_my_live_remind_type)).setToggleOn();
                    else
                        ((ToggleButton) holde.getView(R.id.tb_my_live_remind_type)).setToggleOff();
                }

                @Override
                public void onSuccess(Object o) {
                    NetUtil2.dismissProgressDialog();
                    // The success payload is cast to a string map, and isRemind is read from it
                    // through getCleanMapValue.
                    Map<String,String> remindData = (Map<String, String>) o;
                    String remindNum = StringUtils.getCleanMapValue(remindData, "isRemind");
                    // The server's value sets the new state; e.g. "1" sets the toggle on and the
                    // hint to "关闭提醒".
                    if (remindNum.equals("1")){
                        ((ToggleButton) holde.getView(R.id.tb_my_live_remind_type)).setToggleOn();
                        holde.setText(R.id.tv_open_or_close_hint,"关闭提醒");
                    }else{
                        ((ToggleButton) holde.getView(R.id.tb_my_live_remind_type)).setToggleOff();
                        holde.setText(R.id.tv_open_or_close_hint,"打开提醒");
                    }

                    // Storing the value back in the bean keeps later rebinds and the error
                    // rollback in step with the server.
                    LiveRemindBean remindBean = getData().get(position);
                    remindBean.setIsRemind(remindNum);
                }
            });
    }
}
