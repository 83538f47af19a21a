/*
 * Publishes or edits a medical-device help request (demand type 7) using inherited
 * BasePublishActivity form views, selection lists and request helper. onDataReady chooses between
 * a blank new topic and a stored one loaded by id. The loaded response fills labels, products,
 * content and the topic name in loadExistingResource's callback. The overrides supply fixed type
 * values, endpoints and request field names. The validity and contact rows are hidden, and
 * attachTopicParams sends neither an expire date nor a phone number.
 */
package net.ralrador.social.modules.publish.demand;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.comm.widget.SerializableSparseArray;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.LabelDataItemBean;
import net.ralrador.social.modules.entity.MerchantResourceContentListBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.RecommendResourceListBean;
import net.ralrador.social.modules.publish.BasePublishActivity;
import net.ralrador.social.modules.publish.PublishHelper.MerchantCallback;

/**
 * 药械求助发布页面
 */
public class MediHelpPubActivity extends BasePublishActivity {

    @Override
    protected String createTag() {
        return "MediHelpPubActivity";
    }

    @Override
    protected void onDataReady() {
        Bundle bundle = getIntent().getExtras();

        // A blank come_from defaults to the new-request route. Any other unlisted value falls
        // through default and does nothing.
        String route = bundle.getString("come_from");
        if (StringUtils.isBlankOrEmpty(route)) {
            route = "DemandHomeFragment";
        }

        switch (route) {
            case "DemandHomeFragment":
                // New request: the category comes from classify and draftId is set empty. A blank
                // topic is created, and content is shown without a fetch.
                categoryId = bundle.getString("classify");
                draftId = "";
                createTopic(0, false);
                loadRetryHelper.showContent();
                break;
            case "DraftBoxActivity":
                topicId = bundle.getString("id");
                draftId = bundle.getString("draftId");
                loadExistingResource();

                // Runs right after loadExistingResource returns, not from its callback.
                updatePublishButton();
                break;
            case "ArticalTerminalActivity":
                topicId = bundle.getString("id");
                loadExistingResource();

                // The article route enables the reply-label button unconditionally. The callback
                // enables it only for a valid topic name.
                mBtnReplyLabel.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getPublishType() {
        // Same publish type, and the same sourceType 52, as MediDemandPubActivity. Only the type
        // code 7 differs in the requests.
        return 52;
    }

    @Override
    public void initPresenter() {
        setResourceType("7");

        mRlForumType.setVisibility(View.GONE);
        mRlRequirementProductType.setVisibility(View.GONE);
        // Hiding the validity and contact rows matches attachTopicParams, which sends neither
        // expireDate nor phone.
        mRlRequirementProductValidity.setVisibility(View.GONE);
        mRlContactNumber.setVisibility(View.GONE);
        mTvTitle.setText("药械求助");
    }

    @Override
    protected Map fillRequestExtras(Map params) {
        // Type code 7, its label and state 1 are added to the caller's map in place.
        params.put("demandType", "7");
        params.put("demandTypeName", "药械求助");
        params.put("state", "1");
        return params;
    }

    @Override
    protected Map attachTopicId(Map params, String id) {
        params.put("demandId", id);
        params.put("attType", 1);
        return params;
    }

    @Override
    protected Map attachTopicParams(Map<String, Object> params, Map<String, String> data) {
        // Only id and title are mapped, to demandId and demandName.
        params.put("demandId", data.get("id"));
        params.put("demandName", data.get("title"));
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
        // Uses the same endpoint slots 0 to 4 as MediDemandPubActivity.
        urlMap.put(0, ApiEndpoints.demandCreateUrl);
        urlMap.put(1, ApiEndpoints.demandAttachmentCreateUrl);
        urlMap.put(2, ApiEndpoints.demandUpdateUrl);
        urlMap.put(3, ApiEndpoints.assortmentListUrl);
        urlMap.put(4, ApiEndpoints.demandByIdUrl);
    }

    @Override
    public void loadExistingResource() {
        // Same request as the demand variant: common params, demandId and attUseFlag 2.
        Map<String, Object> params = RequestUtils.fillCommonParams(null);
        // 话题ID
        params.put("demandId", topicId);
        // 用途
        params.put("attUseFlag", "2");
        publishRequester.loadMerchants(params, new MerchantCallback() {
            @Override
            public void onMerchantSelected(MerchantsDataBean data) {
                // Loaded properties and recommended products are appended to selectedLabels and
                // selectedProducts as new beans holding only an id and a name.
                List<LabelDataItemBean> labelLists = data.getResourcePropertyList();
                for (int i = 0; i < labelLists.size(); i++) {
                    LabelDataBean item = new LabelDataBean();
                    item.setPropertyId(labelLists.get(i).getPropertyId());
                    item.setPropertyName(labelLists.get(i).getPropertyName());
                    selectedLabels.add(item);
                }

                List<RecommendResourceListBean> recommendedProductLists = data.getRecommendProductList();
                for (int i = 0; i < recommendedProductLists.size(); i++) {
                    ProductDataBean productDataBean = new ProductDataBean();
                    productDataBean.getResource().setProductId(recommendedProductLists.get(i).getRecommendResource().getResourceId());
                    productDataBean.getResource().setProductName(recommendedProductLists.get(i).getRecommendResource().getResourceName());
                    selectedProducts.add(productDataBean);
                }

                List<MerchantResourceContentListBean> contentLists = data.getResourceContentList();
                for (int i = 0; i < contentLists.size(); i++) {
                    // The server's content, id, attId and attName are copied into the desc,
                    // contentId and topic attachment fields before restoreContent gets the list.
                    contentLists.get(i).setContentDesc(contentLists.get(i).getContent());
                    contentLists.get(i).setContentId(contentLists.get(i).getId());
                    contentLists.get(i).setTopicAttId(contentLists.get(i).getAttId());
                    contentLists.get(i).setTopicAttName(contentLists.get(i).getAttName());
                }

                restoreContent(contentLists);
                // Runs after restoreContent, so the count uses photoWalls once the content is
                // restored.
                updatePicCount(photoWalls.size());
                categoryId = data.getResource().getResourceObjectType();
                String topic = data.getResource().getResourceObjectName();
                mEditTextExt.setText(topic);

                if (StringUtils.isValidString(topic)) {
                    mBtnReplyLabel.setEnabled(true);
                }
                // Runs after the selections are filled, so the views show them.
                refreshSelectionViews();
            }
        }, loadRetryHelper);
    }

}
