/*
 * Shows the user's drafts as a paged list loaded from the server, opens a tapped draft in the
 * editor that matches its resource type, and has an edit mode where tapping items selects them and
 * a bottom bar deletes the selection. requestData fetches a page and hands the result to the base
 * class through dataList and onDataLoaded. onForward toggles editMode and inflates the bottom bar
 * on first use, and in edit mode bindItem flips each bean's isSelected flag between "1" and "0".
 * That flag is the selection state shared by countSelected, setAllSelected and deleteSelected. A
 * receiver registered in initParams and unregistered in onDestroy reloads page 1 when it fires,
 * and RESULT_OK from a started editor does the same.
 */
package net.ralrador.social.modules.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.DraftBoxModel;
import net.ralrador.social.modules.entity.DraftBoxItemBean;
import net.ralrador.social.modules.personalcenter.adapter.DraftAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DraftBoxActivity extends BaseRecyclerListActivity<DraftBoxItemBean> {
    /**
     * The same DraftAdapter instance that createAdapter returns, kept with its concrete type so
     * setSelectable and getData can be called on it.
     */
    private DraftAdapter adapter2;
    /*************** the bottom delete bar ********************/
    private View bottomBar;
    /**
     * Stays null until the bottom bar is inflated; updateDeleteText reads it, so it depends on
     * onForward having run initJoinPoints first.
     */
    private TextView deleteCountText;
    /**
     * Replaced by a new model on every requestData call, so deleteSelected and the cancel
     * listeners use whichever instance was created last.
     */
    private DraftBoxModel draftRequest;
    private boolean editMode;
    /**
     * Makes sure the bottom bar is inflated at most once.
     */
    private boolean bottomBarInflated;
    /************* the items chosen for deletion ****************/
    private List<DraftBoxItemBean> selectedItems = new ArrayList<>();

    /**
     * Built once in the static block; onDestroy makes a join point from it for GlobalAspect.
     */
    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        initDestroyJoinPoint();
    }

    /**
     * inflate the bottom bar, DELETE BUTTON
     */
    private void initJoinPoints() {
        // Inflation runs only on the first call; if vs_buttom is null the flag stays false, so a
        // later call tries again.
        if (!bottomBarInflated) {
            // Full width, wrapped height and pinned to the bottom of the RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (null != vs_buttom) {
                vs_buttom.setLayoutParams(layoutParams);
                vs_buttom.setLayoutResource(R.layout.layout_selected_bottom);
                bottomBar = vs_buttom.inflate();
                deleteCountText = (TextView) bottomBar.findViewById(R.id.tv_collection_delete_total);
                bottomBar.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The delete request is sent only when a network is available; otherwise
                        // only a toast is shown.
                        if (NetUtil2.isNetworkAvailable()) {
                            deleteSelected();
                        } else {
                            ToastUtils.showToastRes(R.string.internet_error);
                        }
                    }
                });
                bottomBarInflated = true;
            }

        }

    }

    /**
     * call to delete action
     * delete the selected drafts on the server and remove them from the list
     */
    private void deleteSelected() {
        // Rebuilt on each call so that it holds exactly the beans marked "1" right now; onSuccess
        // removes these from the list.
        selectedItems.clear();
        StringBuilder idListBuilder = new StringBuilder();
        if (!CollectionUtil.isEmpty(adapter2.getData())) {
            int size = adapter2.getData().size();
            for (int i = 0; i < size; i++) {
                DraftBoxItemBean bean = adapter2.getData().get(i);
                String idSelected = bean.getIsSelected();
                // Only "1" counts as selected; any other value, including null, counts as
                // unselected.
                if ("1".equals(idSelected)) {
                    selectedItems.add(bean);
                    // A selected bean with no valid resourceId still goes into selectedItems but
                    // its id is not sent.
                    String resourceId = bean.getResourceId();
                    if (StringUtils.isValidString(resourceId)) {
                        idListBuilder.append(resourceId).append(",");
                    }

                }
            }
            String idList = "";
            if (idListBuilder.length() > 0) {
                // Drops the trailing comma: ids 12 and 34 build "12,34," and send "12,34".
                idList = idListBuilder.substring(0, idListBuilder.length() - 1);
            }
            // If no valid id was selected, a toast is shown and the method returns before any
            // dialog or request.
            if (StringUtils.isBlankOrEmpty(idList)) {
                ToastUtils.showAppToastText(getString(R.string.no_select_item));
                return;
            }
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("DraftBoxActivity"));
            // The common request parameters are extended with the comma-joined ids and isValid set
            // to "0".
            Map<String, Object> params = RequestParams.fillCommonParams((Map) null);
            params.put("idList", idList);
            params.put("isValid", "0");
            draftRequest.postDraftBox(params, new CallBack() {
                @Override
                public void onCompleted() {
                    // The progress dialog is dismissed on both completion and error.
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onSuccess(Object o) {
                    // Shows the edit button again, in case the list below turns out empty.
                    setRightButton(R.string.edit, R.color.text_search, true);
                    // Removes from the adapter's list the beans collected above.
                    adapter2.getData().removeAll(selectedItems);
                    // inform the user when all items have been deleted
                    if (CollectionUtil.isEmpty(adapter2.getData())) {
                        // When no drafts remain, the empty message is shown and the edit button is
                        // hidden.
                        loadAndRetry.showEmpty(getEmptyMessage());
                        setRightButton(R.string.edit, R.color.text_search, false);
                    } else
                        loadAndRetry.showContent();
                    // exit from edit mode
                    editMode = false;
                    adapter2.setSelectable(false);
                    // Clears every flag, so the next edit session starts with nothing selected.
                    setAllSelected("0");
                    adapter2.notifyDataSetChanged();
                    // hide the delete action bar
                    bottomBar.setVisibility(View.INVISIBLE);

                }
            });

        }


    }

    /**
     * update the delete count
     */
    private void updateDeleteText() {
        // The label is the bare delete text when the count is zero; with 3 selected the count is
        // shown in parentheses after it.
        int selectedCount = countSelected();
        if (0 == selectedCount)
            deleteCountText.setText("删除");
        else
            deleteCountText.setText("删除(" + selectedCount + ")");

    }

    /**
     * @return count the exact selected items
     */
    private int countSelected() {
        int selectedCount = 0;
        if (!CollectionUtil.isEmpty(adapter2.getData())) {
            int size = adapter2.getData().size();
            for (int i = 0; i < size; i++) {
                String selected = adapter2.getData().get(i).getIsSelected();
                // Adds one for each bean whose flag equals "1", so 2 of 5 marked gives 2.
                selectedCount = "1".equals(selected) ? ++selectedCount : selectedCount;
            }
        }
        return selectedCount;

    }

    private static void initDestroyJoinPoint() {
        Factory factory = new Factory("DraftBoxActivity.java", DraftBoxActivity.class);
        // The static part describes the execution of onDestroy in this class.
        destroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.personalcenter.DraftBoxActivity", "", "", "", "void"), 359);
    }

    /**
     * open the draft of the given item
     *
     * @param item the item to operate
     */
    private void openResourceDetail(DraftBoxItemBean item) {
        // Used for resource type 50: opens the topic draft editor with the item's object and
        // resource ids and this screen's name as source tag.
        Navigator.openTopicPublishDraft(this, item.getResourceObjectId(), item.getResourceId(), "DraftBoxActivity");
    }

    /**
     * open the draft of the given item for a result
     *
     * @param item the item to operate
     */
    private void openSharedResource(DraftBoxItemBean item) {
        // Used for resource type 8: started with request code 1, so RESULT_OK brings the list back
        // to page 1 through onActivityResult.
        Navigator.startReplyForResult(this, 1, item.getResourceObjectId(), item.getResourceId(), item.getResourceObjectName(), item.getResourceObjectType(), 1);
    }

    /**
     * modify all items that are selected status
     *
     * @param status indicates whether an item is selected or not
     */
    private void setAllSelected(String status) {
        // Does nothing when the list is empty.
        if (!CollectionUtil.isEmpty(adapter2.getData())) {
            int size = adapter2.getData().size();
            for (int i = 0; i < size; i++) {
                adapter2.getData().get(i).setIsSelected(status);
            }

        }
    }

    /**
     * open the activity on different
     * object type
     *
     * @param item the click item
     */
    private void openByObjectType(DraftBoxItemBean item) {
        String objectId = item.getResourceObjectId();
        String resourceId = item.getResourceId();
        String objectType = item.getResourceObjectType();
        // Object types other than "6", "7" and "8" open nothing; only "6" is started for a result
        // (code 1001), so a RESULT_OK from it reloads the list.
        switch (objectType) {
            case "6":
                Navigator.openMerchantsPublishForResult(this, objectId, resourceId, "DraftBoxActivity", 1001);
                break;
            case "7":
                Navigator.openMediHelpPublish(this, objectId, resourceId, "DraftBoxActivity");
                break;
            case "8":
                Navigator.openMediDemandPublish(this, objectId, resourceId, "DraftBoxActivity");
                break;

        }

    }

    /**
     * update the UI through the broadcast
     */
    private BroadcastReceiver uploadReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets to the first page before reloading, so the list is rebuilt from the first
            // page.
            page = 1;
            //收到消息,加载Activity
            requestData();
            NetUtil2.showProgressDialog(DraftBoxActivity.this, NetUtil2.createCancelListener(draftRequest));

        }
    };

    @Override
    protected void initParams() {
        setTitleResource(R.string.draft);
        setRightButton(R.string.edit, R.color.text_search, true);
        setLeftText(0, false);
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter("com.daldaro.social.video_upload_complete_refresh_comment");
        registerReceiver(uploadReceiver2, intentFilter);

    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // The base parameters plus paging and the current user's id as customerId.
        Map<String, Object> paras = buildRequestParams();
        paras.put("pageIndex", page);
        paras.put("pageSize", pageSize);
        paras.put("customerId", AuthorityUserControl.getInstance().getUserId());
        return paras;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "DraftBoxActivity";
    }

    @Override
    protected CommonAdapter<DraftBoxItemBean> createAdapter() {
        // Keeps a reference to the adapter for the selection and deletion code.
        adapter2 = new DraftAdapter(this);
        return adapter2;
    }

    @Override
    protected void requestData() {
        // A new model on every load; setDataSource gets the same instance.
        draftRequest = new DraftBoxModel();
        setDataSource(draftRequest);
        draftRequest.getDraftBoxList(ApiEndpoints.draftListUrl, getExtraParams(), new CallBack<List<DraftBoxItemBean>>() {
            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onError(Throwable e) {
                // On error the loading indicator stops, the retry view shows and any progress
                // dialog from a reload is dismissed.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<DraftBoxItemBean> draftBoxItemBeen) {
                handleResult(draftBoxItemBeen);
            }

            // An empty first page clears the adapter; the base class then reads dataList in
            // onDataLoaded.
            private void handleResult(List<DraftBoxItemBean> draftBoxItemBeen) {
                // clear the list when the first page is empty
                if (1 == page && CollectionUtil.isEmpty(draftBoxItemBeen))
                    adapter2.clear();
                dataList = draftBoxItemBeen;
                loadAndRetry.showContent();
                onDataLoaded();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_draft_hint);
    }

    @Override
    protected void bindItem(DraftBoxItemBean item, RecyclerView.ViewHolder holder, int position) {
        // An unparseable type becomes 0, which matches none of the branches below, so nothing
        // opens.
        int type = AuthorshipIndexUtil.parseInt(item.getResourceType(), 0);
        // In edit mode the bean at this position has its flag flipped between "1" and "0", the
        // whole list is redrawn and the delete label is recounted.
        if (editMode) {
            CheckBox text = (CheckBox) ((ViewHolder) holder).getView(R.id.checkbox);
            text.setChecked(true);
            String selected = adapter2.getData().get(position).getIsSelected();
            if ("1".equals(selected)) {
                adapter2.getData().get(position).setIsSelected("0");
            } else {
                adapter2.getData().get(position).setIsSelected("1");
            }
            adapter2.notifyDataSetChanged();
            updateDeleteText();
        } else {
            // launch the new activity according to the item type
            if (type == 50)
                openResourceDetail(item);
            else if (type == 8)
                openSharedResource(item);
            else if (type == 52)
                openByObjectType(item);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //update the activity's ui
        if (RESULT_OK == resultCode) {
            // RESULT_OK from any editor started for a result reloads from page 1 behind a progress
            // dialog.
            page = 1;
            requestData();
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(draftRequest));
        }

    }

    @Override
    protected void onDestroy() {
        // The join point goes to GlobalAspect before the receiver is unregistered and the base
        // class is torn down.
        JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        unregisterReceiver(uploadReceiver2);
        super.onDestroy();

    }

    /**
     * call the rightButton click action
     *
     * @param v the clicked view
     */
    @Override
    public void onForward(View v) {
        // reverse editMode
        editMode = !editMode;
        // Makes sure the bottom bar has been inflated before its visibility is changed below.
        initJoinPoints();
        if (editMode) {
            setRightButton(R.string.cancel, R.color.text_search, true);
            adapter2.setSelectable(true);
            // show the deleting bar
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode sets every flag to "0", so selections do not carry over to the
            // next edit session.
            setRightButton(R.string.edit, R.color.text_search, true);
            adapter2.setSelectable(false);
            if (!CollectionUtil.isEmpty(adapter2.getData())) {
                int size = adapter2.getData().size();
                for (int i = 0; i < size; i++) {
                    adapter2.getData().get(i).setIsSelected("0");

                }

            }

            // hide the deleting bar
            bottomBar.setVisibility(View.INVISIBLE);
        }
        // Hands the current list back to the adapter after its selectable state has changed.
        adapter2.setData(adapter2.getData());
        // After leaving edit mode every flag is "0", so the label goes back to the bare delete
        // text.
        updateDeleteText();
    }
}
