/*
 * Connects the views of a publish screen layout to fields of a BasePublishActivity and routes taps
 * on six of those views to its handler methods. The constructor looks up each view by id under the
 * given root, casts it and stores it in the activity. For clickable views it also attaches a
 * debounced listener and keeps the view in a field of this object. unbind nulls the activity's
 * view fields, detaches the six listeners and drops every reference, and a second call throws.
 */
package net.ralrador.social.modules.publish;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.ObservableScrollView;
import net.ralrador.social.comm.widget.publishtopic.RichTextEditor;

public class BasePublishActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private BasePublishActivity target;
    /**
     * This field and the next five hold the clickable views only so unbind can remove their
     * listeners. The activity has no field for the label and product rows.
     */
    private View llAddPicView;
    private View tvReplyCancelView;
    private View btnReplyLabelView;
    private View rlForumTypeView;
    private View llAddLabelView;
    private View llAddProductView;


    /**
     * Every lookup here is required: each findRequired call fails with an exception naming the
     * quoted field or method if the id is absent under view or has the wrong type. The layout must
     * therefore contain every id used here.
     */
    public BasePublishActivity_ViewBinding(final BasePublishActivity target, View view) {
        this.target = target;

        target.mEdTopicText = Utils.findRequiredViewAsType(view, R.id.ed_topic_text, "field 'mEdTopicText'", RichTextEditor.class);
        target.mEditTextExt = Utils.findRequiredViewAsType(view, R.id.ed_topic_title, "field 'mEditTextExt'", EditText.class);
        // One lookup serves both the field and the click handler, which is why its description
        // names both. castView then checks the type before the field is set.
        View mediaPictures = Utils.findRequiredView(view, R.id.ll_add_pic, "field 'mLlAddPic' and method 'onClickSocialPhoto'");
        target.mLlAddPic = Utils.castView(mediaPictures, R.id.ll_add_pic, "field 'mLlAddPic'", LinearLayout.class);
        llAddPicView = mediaPictures;
        // The listener captures target, so the activity stays reachable from this view until
        // unbind removes it. Debouncing keeps a burst of rapid taps from calling
        // onClickSocialPhoto more than once.
        mediaPictures.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSocialPhoto();
            }
        });
        target.mIvAddPic = Utils.findRequiredViewAsType(view, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
        target.mTvAddPic = Utils.findRequiredViewAsType(view, R.id.tv_add_pic, "field 'mTvAddPic'", TextView.class);
        target.mIvAddLabel = Utils.findRequiredViewAsType(view, R.id.iv_add_label, "field 'mIvAddLabel'", ImageView.class);
        target.mTvAddLabel = Utils.findRequiredViewAsType(view, R.id.tv_add_label, "field 'mTvAddLabel'", TextView.class);
        target.mIvAddProduct = Utils.findRequiredViewAsType(view, R.id.iv_add_product, "field 'mIvAddProduct'", ImageView.class);
        target.mTvAddProduct = Utils.findRequiredViewAsType(view, R.id.tv_add_product, "field 'mTvAddProduct'", TextView.class);
        target.sv_layout = Utils.findRequiredViewAsType(view, R.id.sv_layout, "field 'sv_layout'", ObservableScrollView.class);
        target.mRlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'mRlContent'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Follows the same pattern as the add-picture row: one lookup serves the field and the
        // cancel handler.
        View TvReply = Utils.findRequiredView(view, R.id.tv_reply_cancel, "field 'mTvReplyCancel' and method 'cancel'");
        target.mTvReplyCancel = Utils.castView(TvReply, R.id.tv_reply_cancel, "field 'mTvReplyCancel'", TextView.class);
        tvReplyCancelView = TvReply;
        TvReply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // The publish button calls onPublish. Like the other listeners it is debounced, so a quick
        // double tap does not call onPublish twice.
        View BtnReply = Utils.findRequiredView(view, R.id.btn_reply_label, "field 'mBtnReplyLabel' and method 'onPublish'");
        target.mBtnReplyLabel = Utils.castView(BtnReply, R.id.btn_reply_label, "field 'mBtnReplyLabel'", Button.class);
        btnReplyLabelView = BtnReply;
        BtnReply.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublish();
            }
        });
        target.mTvForumClassify = Utils.findRequiredViewAsType(view, R.id.tv_forum_classify, "field 'mTvForumClassify'", TextView.class);
        target.mLlForumAddProduct = Utils.findRequiredViewAsType(view, R.id.ll_forum_add_product, "field 'mLlForumAddProduct'", LinearLayout.class);
        target.mTvRequirementProductType = Utils.findRequiredViewAsType(view, R.id.tv_requirement_product_type, "field 'mTvRequirementProductType'", TextView.class);
        target.mTvChooseProductType = Utils.findRequiredViewAsType(view, R.id.tv_choose_product_type, "field 'mTvChooseProductType'", TextView.class);
        target.mTvRequirementProductValidity = Utils.findRequiredViewAsType(view, R.id.tv_requirement_product_validity, "field 'mTvRequirementProductValidity'", TextView.class);
        target.mTvChooseProductValidity = Utils.findRequiredViewAsType(view, R.id.tv_choose_product_validity, "field 'mTvChooseProductValidity'", TextView.class);
        target.mTvContactNumberChoose = Utils.findRequiredViewAsType(view, R.id.tv_contact_number_choose, "field 'mTvContactNumberChoose'", TextView.class);
        target.mEtContactNumberChoose = Utils.findRequiredViewAsType(view, R.id.et_contact_number_choose, "field 'mEtContactNumberChoose'", EditText.class);
        target.mRlTopicTitle = Utils.findRequiredViewAsType(view, R.id.rl_topic_title, "field 'mRlTopicTitle'", RelativeLayout.class);
        // The forum type row is bound both as a field and to onForumType.
        View RlForumType = Utils.findRequiredView(view, R.id.rl_forum_type, "field 'mRlForumType' and method 'onForumType'");
        target.mRlForumType = Utils.castView(RlForumType, R.id.rl_forum_type, "field 'mRlForumType'", RelativeLayout.class);
        rlForumTypeView = RlForumType;
        RlForumType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForumType();
            }
        });
        target.mRlRequirementProductType = Utils.findRequiredViewAsType(view, R.id.rl_product_type, "field 'mRlRequirementProductType'", RelativeLayout.class);
        target.mRlRequirementProductValidity = Utils.findRequiredViewAsType(view, R.id.rl_product_validity, "field 'mRlRequirementProductValidity'", RelativeLayout.class);
        target.mRlContactNumber = Utils.findRequiredViewAsType(view, R.id.rl_contact_number, "field 'mRlContactNumber'", RelativeLayout.class);
        // Bound for its click only. No activity field receives this view, so it is kept solely in
        // llAddLabelView.
        View AddLabel = Utils.findRequiredView(view, R.id.ll_add_label, "method 'onAddLabel'");
        llAddLabelView = AddLabel;
        AddLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddLabel();
            }
        });
        // Like the label row, this is a click-only binding, here to onAddProduct.
        View addProduct = Utils.findRequiredView(view, R.id.ll_add_product, "method 'onAddProduct'");
        llAddProductView = addProduct;
        addProduct.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddProduct();
            }
        });
    }


    /**
     * Clears this.target before touching the activity, so a later unbind hits the guard and throws
     * instead of repeating the work.
     */
    @Override
    public void unbind() {
        BasePublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the activity drop its hold on the layout once unbound. Code
        // that reads them after unbind sees null.
        target.mEdTopicText = null;
        target.mEditTextExt = null;
        target.mLlAddPic = null;
        target.mIvAddPic = null;
        target.mTvAddPic = null;
        target.mIvAddLabel = null;
        target.mTvAddLabel = null;
        target.mIvAddProduct = null;
        target.mTvAddProduct = null;
        target.sv_layout = null;
        target.mRlContent = null;
        target.mTvTitle = null;
        target.mTvReplyCancel = null;
        target.mBtnReplyLabel = null;
        target.mTvForumClassify = null;
        target.mLlForumAddProduct = null;
        target.mTvRequirementProductType = null;
        target.mTvChooseProductType = null;
        target.mTvRequirementProductValidity = null;
        target.mTvChooseProductValidity = null;
        target.mTvContactNumberChoose = null;
        target.mEtContactNumberChoose = null;
        target.mRlTopicTitle = null;
        target.mRlForumType = null;
        target.mRlRequirementProductType = null;
        target.mRlRequirementProductValidity = null;
        target.mRlContactNumber = null;
        // Removing each listener breaks the view-to-activity link the anonymous listeners created,
        // and then the view reference itself is dropped.
        llAddPicView.setOnClickListener(null);
        llAddPicView = null;
        tvReplyCancelView.setOnClickListener(null);
        tvReplyCancelView = null;
        btnReplyLabelView.setOnClickListener(null);
        btnReplyLabelView = null;
        rlForumTypeView.setOnClickListener(null);
        rlForumTypeView = null;
        llAddLabelView.setOnClickListener(null);
        llAddLabelView = null;
        llAddProductView.setOnClickListener(null);
        llAddProductView = null;
    }
}
