/*
 * Configures the shared publish screen for posting topics. It sets resource type "50", hides the
 * product-type, validity and contact rows, adds the customer id and topic fields to requests, and
 * registers the five topic endpoints by index. onDataReady picks the start path from the
 * "come_from" extra: a new post from the forum, an edit of an existing topic, or a reopened draft.
 * The last two paths load through loadExistingResource, which fills the labels, products, content,
 * category and text from the response.
 */
package net.ralrador.social.modules.publish.forum;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.SerializableSparseArray;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.LabelDataItemBean;
import net.ralrador.social.modules.entity.MerchantResourceContentListBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.RecommendResourceListBean;
import net.ralrador.social.modules.publish.BasePublishActivity;
import net.ralrador.social.modules.publish.PublishHelper;

/**
 * Description：话题发布Activity.
 */

public class TopicPublishActivity extends BasePublishActivity {

    @Override
    protected void onDataReady() {

        Bundle extras = getIntent().getExtras();
        String from = extras.getString("come_from");
        // A missing or blank origin is treated as a new post from the forum; an unrecognised value
        // matches no case and nothing is started.
        if (StringUtils.isBlankOrEmpty(from)) from = "ForumActivity";

        switch (from) {
            case "ForumActivity":

                categoryId = extras.getString("classify");
                // A new post has no draft, so draftId is cleared while categoryId comes from the
                // "classify" extra.
                draftId = "";
                saveTopic(0, false);
                loadRetryHelper.showContent();
                break;
            case "ArticalTerminalActivity":

                // Editing an existing topic fetches its data through loadExistingResource and
                // enables the reply-label button at once.
                topicId = extras.getString("id");
                loadExistingResource();
                mBtnReplyLabel.setEnabled(true);
                break;
            case "DraftBoxActivity":

                // The draft path keeps both ids and refreshes the publish button, where the edit
                // path enables the reply-label button.
                topicId = extras.getString("id");
                draftId = extras.getString("draftId");
                loadExistingResource();
                updatePublishButton();
                break;
        }
    }

    @Override
    protected String createTag() {
        return "TopicPublishActivity";
    }

    @Override
    protected int getPublishType() {
        // This number matches the "50" resource type in initPresenter and the sourceType in
        // attachTopicParams.
        return 50;
    }

    @Override
    public void initPresenter() {
        setResourceType("50");
        mRlRequirementProductType.setVisibility(View.GONE);
        mRlRequirementProductValidity.setVisibility(View.GONE);
        mRlContactNumber.setVisibility(View.GONE);
        mTvTitle.setText("发帖");

    }

    @Override
    protected Map fillRequestExtras(Map params) {
        params.put("customerId", AuthorityUserControl.getInstance().getUserId());
        return params;
    }

    @Override
    protected Map attachTopicId(Map params, String topicId) {
        params.put("topicId", topicId);
        // Every attachment request sends the fixed attachment type 1 with the topic id.
        params.put("topicAttType", 1);
        return params;
    }

    @Override
    protected Map attachTopicParams(Map<String, Object> params, Map<String, String> cachedParams) {
        // The cached map is read with the keys "title", "classfy" and "id" exactly as spelled, so
        // whoever fills it must use the same keys.
        params.put("topicName", cachedParams.get("title"));
        params.put("topicType", cachedParams.get("classfy"));
        params.put("topicId", cachedParams.get("id"));
        params.put("sourceType", 50);
        return params;
    }

    @Override
    protected void bindUploadedUrls(SerializableSparseArray<String> uploadedUrls) {
        // Each index is bound to one topic endpoint, so changing an index changes which request
        // goes to which URL.
        uploadedUrls.put(0, ApiEndpoints.topicCreateUrl);
        uploadedUrls.put(1, ApiEndpoints.topicAttachmentCreateUrl);
        uploadedUrls.put(2, ApiEndpoints.topicUpdateUrl);
        uploadedUrls.put(3, ApiEndpoints.assortmentListUrl);
        uploadedUrls.put(4, ApiEndpoints.topicByIdUrl);
    }

    @Override
    public void loadExistingResource() {
        // Starts from the common request parameters and adds the topic id with attUseFlag "2".
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("topicId", topicId);
        params.put("attUseFlag", "2");

        publishRequester.loadMerchants(params, new PublishHelper.MerchantCallback() {
            @Override
            public void onMerchantSelected(MerchantsDataBean data) {

                // Each property is copied into a new LabelDataBean with only its id and name, and
                // appended to whatever selectedLabels already holds.
                List<LabelDataItemBean> resourceTags = data.getResourcePropertyList();
                for (int i = 0; i < resourceTags.size(); i++) {

                    LabelDataBean labelDataBean = new LabelDataBean();
                    labelDataBean.setPropertyId(resourceTags.get(i).getPropertyId());
                    labelDataBean.setPropertyName(resourceTags.get(i).getPropertyName());
                    selectedLabels.add(labelDataBean);
                }

                List<RecommendResourceListBean> resourceProducts = data.getRecommendProductList();
                for (int i = 0; i < resourceProducts.size(); i++) {
                    ProductDataBean productDataBean = new ProductDataBean();
                    // The product id and name come from each recommendation's resource id and
                    // name, and are appended to selectedProducts.
                    productDataBean.getResource().setProductId(resourceProducts.get(i).getRecommendResource().getResourceId());
                    productDataBean.getResource().setProductName(resourceProducts.get(i).getRecommendResource().getResourceName());
                    selectedProducts.add(productDataBean);
                }


                List<MerchantResourceContentListBean> contentList = data.getResourceContentList();
                restoreContent(contentList);
                // updatePicCount is called after restoreContent, with the photoWalls size at that
                // point.
                updatePicCount(photoWalls.size());

                categoryId = data.getResource().getTopicType();
                String description = data.getResource().getTopicName();
                mEditTextExt.setText(description);

                // The reply-label button is enabled only for a valid topic name; otherwise its
                // state is left unchanged.
                if (StringUtils.isValidString(description))
                    mBtnReplyLabel.setEnabled(true);

                // Runs after the labels, products and categoryId above are set, so the views and
                // category selection show the loaded topic.
                refreshSelectionViews();
                selectCurrentCategory();

            }
        }, loadRetryHelper);
    }
}
