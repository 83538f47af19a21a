/*
 * Publishes or edits a medical-device demand (demand type 8) using inherited BasePublishActivity
 * form views, selection lists and request helper. onDataReady picks a route from the come_from
 * extra. A new demand starts a blank topic, while the draft and article routes fetch the stored
 * demand and fill the form in loadExistingResource's callback. The overrides feed fixed type
 * values, endpoints and field names into request maps, and attachTopicParams also copies the
 * validity date and phone from the data map. Unlike MediHelpPubActivity, the validity and contact
 * rows stay visible, checkBeforePublish requires both, and initLoadRetry shows the date picker
 * that sets validTime.
 */
package net.ralrador.social.modules.publish.demand;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.comm.widget.SerializableSparseArray;
import net.ralrador.social.modules.dialogs.TimePickerDialog;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.LabelDataItemBean;
import net.ralrador.social.modules.entity.MerchantResourceContentListBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.RecommendResourceListBean;
import net.ralrador.social.modules.popupwindow.callback.OnValiditySelectListener;
import net.ralrador.social.modules.publish.BasePublishActivity;
import net.ralrador.social.modules.publish.PublishHelper.MerchantCallback;

/**
 * 药械需求发布页面
 */
public class MediDemandPubActivity extends BasePublishActivity {

    @Override
    protected String createTag() {
        return "MediDemandPubActivity";
    }

    @Override
    protected void onDataReady() {
        // getExtras is dereferenced directly, so this screen expects to be started with extras.
        Bundle bundle = getIntent().getExtras();

        String route = bundle.getString("come_from");
        // A blank or missing come_from falls back to the new-demand route. An unrecognised
        // non-blank value reaches default and neither loads data nor calls showContent.
        if (StringUtils.isBlankOrEmpty(route)) {
            route = "DemandHomeFragment";
        }

        switch (route) {
            case "DemandHomeFragment":
                // New demand: the category comes from the classify extra and draftId is set to an
                // empty string. A blank topic is then created and content is shown at once, since
                // nothing is fetched.
                categoryId = bundle.getString("classify");
                draftId = "";
                createTopic(0, false);
                loadRetryHelper.showContent();
                break;
            case "DraftBoxActivity":
                // The draft and article routes load the existing demand by id through
                // loadExistingResource. Only the draft route also keeps draftId.
                topicId = bundle.getString("id");
                draftId = bundle.getString("draftId");
                loadExistingResource();
                break;
            case "ArticalTerminalActivity":
                topicId = bundle.getString("id");
                loadExistingResource();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getPublishType() {
        // The same 52 is sent as sourceType in attachTopicParams.
        return 52;
    }

    @Override
    public void initPresenter() {
        // Resource type 8 matches the demandType sent in fillRequestExtras.
        setResourceType("8");

        mRlForumType.setVisibility(View.GONE);
        mRlRequirementProductType.setVisibility(View.GONE);
        mTvTitle.setText("药械需求");

        // Tapping the validity row opens the date picker, whose selection fills validTime and
        // mTvChooseProductValidity.
        mRlRequirementProductValidity.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                initLoadRetry();
            }
        });
    }

    @Override
    protected Map fillRequestExtras(Map params) {
        // The fixed type code, its label and state 1 are written into the caller's map, which is
        // changed in place and returned.
        params.put("demandType", "8");
        params.put("demandTypeName", "药械需求");
        params.put("state", "1");
        return params;
    }

    @Override
    protected Map attachTopicId(Map params, String id) {
        // The attachment request is keyed by demandId with attType 1, mutating the given map.
        params.put("demandId", id);
        params.put("attType", 1);
        return params;
    }

    @Override
    protected Map attachTopicParams(Map<String, Object> params, Map<String, String> data) {
        // Maps the generic data keys onto the demand field names: id to demandId, title to
        // demandName, validTime to expireDate and phoneNum to phone.
        params.put("demandId", data.get("id"));
        params.put("demandName", data.get("title"));
        String productValidity = data.get("validTime");
        params.put("expireDate", productValidity);
        // 联系方式
        params.put("phone", data.get("phoneNum"));
        params.put("state", "1");
        params.put("sourceType", 52);
        return params;
    }

    @Override
    protected void trackBrowse(String topicName) {
        super.trackBrowse(topicName);
    }

    @Override
    protected void bindUploadedUrls(SerializableSparseArray<String> urlMap) {
        // Slots 0 to 4 hold the create, attachment create, update, assortment list and fetch-by-id
        // endpoints. MediHelpPubActivity fills the same slots with the same endpoints.
        urlMap.put(0, ApiEndpoints.demandCreateUrl);
        urlMap.put(1, ApiEndpoints.demandAttachmentCreateUrl);
        urlMap.put(2, ApiEndpoints.demandUpdateUrl);
        urlMap.put(3, ApiEndpoints.assortmentListUrl);
        urlMap.put(4, ApiEndpoints.demandByIdUrl);
    }

    @Override
    protected boolean checkBeforePublish() {
        // The checks stop at the first failure, so only one toast shows. The phone number is
        // checked only when a validity date is present.
        boolean isValid = true;
        // 有效期
        String productValidity = mTvChooseProductValidity.getText().toString().trim();
        // 联系方式
        final String phoneNum = mEtContactNumberChoose.getText().toString().trim();

        if (StringUtils.isBlankOrEmpty(productValidity)) {
            ToastUtils.showAppToastText(getString(R.string.validity_not_null));
            isValid = false;
        } else if (!PhoneUtils.isValidPhone(phoneNum)) {
            ToastUtils.showAppToastText(getResources().getString(R.string.phone_input_error));
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void loadExistingResource() {
        // Common params plus the demand id and attUseFlag 2. The reply arrives in
        // onMerchantSelected, and loadRetryHelper is handed to the request helper with it.
        Map<String, Object> params = RequestUtils.fillCommonParams(null);
        // 话题ID
        params.put("demandId", topicId);
        // 用途
        params.put("attUseFlag", "2");
        publishRequester.loadMerchants(params, new MerchantCallback() {
            @Override
            public void onMerchantSelected(MerchantsDataBean data) {
                // Each returned property becomes a new LabelDataBean added to selectedLabels. The
                // list is not cleared first, so any existing entries stay ahead of these.
                List<LabelDataItemBean> labelLists = data.getResourcePropertyList();
                for (int i = 0; i < labelLists.size(); i++) {
                    LabelDataBean item = new LabelDataBean();
                    item.setPropertyId(labelLists.get(i).getPropertyId());
                    item.setPropertyName(labelLists.get(i).getPropertyName());
                    selectedLabels.add(item);
                }

                List<RecommendResourceListBean> recommendedProductLists = data.getRecommendProductList();
                for (int i = 0; i < recommendedProductLists.size(); i++) {
                    // Only the id and name of each recommended resource are copied, into the
                    // resource of a freshly built ProductDataBean.
                    ProductDataBean productDataBean = new ProductDataBean();
                    productDataBean.getResource().setProductId(recommendedProductLists.get(i).getRecommendResource().getResourceId());
                    productDataBean.getResource().setProductName(recommendedProductLists.get(i).getRecommendResource().getResourceName());
                    selectedProducts.add(productDataBean);
                }

                List<MerchantResourceContentListBean> contentLists = data.getResourceContentList();
                for (int i = 0; i < contentLists.size(); i++) {
                    // Copies the server's content, id, attId and attName into the desc, contentId
                    // and topic attachment fields of the same objects before restoreContent
                    // receives the list.
                    contentLists.get(i).setContentDesc(contentLists.get(i).getContent());
                    contentLists.get(i).setContentId(contentLists.get(i).getId());
                    contentLists.get(i).setTopicAttId(contentLists.get(i).getAttId());
                    contentLists.get(i).setTopicAttName(contentLists.get(i).getAttName());
                }
                restoreContent(contentLists);
                // Called after restoreContent, so the count uses photoWalls as it stands once the
                // content is restored.
                updatePicCount(photoWalls.size());
                // categoryId is taken from the loaded resource's object type, replacing any value
                // set earlier.
                categoryId = data.getResource().getResourceObjectType();

                String topic = data.getResource().getResourceObjectName();
                mEditTextExt.setText(topic);
                mEtContactNumberChoose.setText(data.getResource().getPhone());
                // Shows the server's formatted expire date. validTime is not set in this callback,
                // so initLoadRetry opens on the current date while validTime is still empty.
                mTvChooseProductValidity.setText(data.getResource().getChineseExpireDate());

                // The reply-label button is enabled only when the loaded topic name is a valid
                // string.
                if (StringUtils.isValidString(topic)) {
                    mBtnReplyLabel.setEnabled(true);
                }
                // Runs last, after labels and products have been added, so the views reflect the
                // loaded selections.
                refreshSelectionViews();
            }
        }, loadRetryHelper);
    }

    /**
     * 产品有效期选择监听
     */
    private OnValiditySelectListener validityListener = new OnValiditySelectListener() {
        // Expects a date string in yyyy.MM.dd form. A past date shows a toast and reopens the
        // picker after 300 ms. Otherwise the string becomes validTime and is shown as 年月日 text.
        // The log line runs in both branches.
        @Override
        public void onSelect(Object object) {
            if (DateUtils.isBeforeNow(object.toString(), "yyyy.MM.dd")) {
                ToastUtils.showAppToastText("您选择的日期必须大于等于当前日期! ");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //再次弹出选择产品生产有效期的对话框
                        initLoadRetry();
                    }
                }, 300);
            } else {
                validTime = object.toString();
                // The dot is escaped because split takes a regex. Parts that fail to parse become
                // 0 and leading zeros drop, so month 03 and day 05 show as 3月5日. With fewer than
                // three parts the label is left unchanged, although validTime is already set.
                String[] dates = validTime.split("\\.");
                if (dates.length >= 3) {
                    int years = AuthorshipIndexUtil.parseInt(dates[0], 0);
                    int months = AuthorshipIndexUtil.parseInt(dates[1], 0);
                    int days = AuthorshipIndexUtil.parseInt(dates[2], 0);
                    String showDates = years + "年" + months + "月" + days + "日";
                    StringUtils.setTextWithTypeface(mTvChooseProductValidity, showDates, null);
                }
            }
            Logger.debug("MediDemandPubActivity....", "jdoe..mValidity.." + validTime);

        }
    };

    /**
     * 弹出产品有效期选择对话框
     */
    private void initLoadRetry() {
        // Builds a new picker on each call. The year range runs from the current year to 30 years
        // later, and the start date is validTime in yyyy.MM.dd when set, otherwise the current
        // time parsed with DatePickerHelper.DATE_FORMAT.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        timePickerDialog.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 30);
        timePickerDialog.setDate(TextUtils.isEmpty(validTime) ? DatePickerHelper.parseDate(
                DatePickerHelper.getCurrentTime(), DatePickerHelper.DATE_FORMAT) :
                DatePickerHelper.parseDate(validTime, "yyyy.MM.dd"));
        // The wheels do not wrap around, and the dialog can be cancelled.
        timePickerDialog.setCyclic(false);
        timePickerDialog.setCancelable(true);
        timePickerDialog.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Any date before today is refused. The toast shows and the picker reopens 300 ms
                // later on this thread's looper.
                if(DateUtils.isBeforeNow(DateUtils.dotDateFormat.format(date), "yyyy.MM.dd")){
                    ToastUtils.showAppToastText("您选择的日期必须大于等于当前日期！");
                    //再次弹出选择产品生产有效期的对话框
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initLoadRetry();
                        }
                    }, 300);
                } else {
                    // Calendar.MONTH is zero-based, hence the +1. A date of 5 March gives month 2,
                    // so validTime becomes the year followed by .3.5 with no zero padding, and the
                    // label reads the year followed by 年3月5日.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    String showDates = year + "年" + (month + 1) + "月" + day + "日";
                    validTime = year + "." + (month + 1) + "." + day;
                    StringUtils.setTextWithTypeface(mTvChooseProductValidity, showDates, null);
                }
            }
        });
        timePickerDialog.show();
    }

}
