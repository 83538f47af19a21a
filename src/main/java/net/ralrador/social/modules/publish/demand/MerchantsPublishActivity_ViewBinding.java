/*
 * Binds the views of the merchant publish screen into the fields of a MerchantsPublishActivity and
 * routes taps on eleven of them to its handler methods. The constructor looks up each id under the
 * given root view, casts it to the field's widget type and stores it on the activity. For
 * clickable ids it also keeps the view in a private field and attaches a debouncing listener that
 * calls back into the activity. unbind must follow the constructor exactly once: it nulls the
 * activity's fields, detaches every listener and drops the kept views, and a second call throws.
 */
package net.ralrador.social.modules.publish.demand;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBannerSevenHeight;

public class MerchantsPublishActivity_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are filled; unbind sets this to null, which is how a repeated
	 * unbind is detected.
	 */
	private MerchantsPublishActivity target;

	/**
	 * Each of these holds one view that received a click listener, kept only so unbind can remove
	 * that listener later; views without a handler are not kept here.
	 */
	private View viewReplyCancel;
	private View viewReplyLabel;
	private View viewIvPublicImage;
	private View viewTvPublicImage;
	private View viewPublishType;
	private View viewPublishBrand;
	private View viewPublishProduct;
	private View viewPublishArea;
	private View viewPublishValidity;
	private View viewAddPhoto;
	private View viewEditPhoto;

	/**
	 * source is the root view to search, and every id must be present under it: findRequiredView
	 * throws an IllegalStateException quoting the description string when an id is missing, and
	 * castView throws when the view is not of the requested class.
	 */
	public MerchantsPublishActivity_ViewBinding(MerchantsPublishActivity target, View source) {
		this.target = target;

		View view;
		// The same view serves both a field and a click method, so it is looked up once, cast for
		// the field, and then reused for the listener.
		view = Utils.findRequiredView(source, R.id.tv_reply_cancel, "field 'mTvReplyCancel' and method 'onClickFinish'");
		target.mTvReplyCancel = Utils.castView(view, R.id.tv_reply_cancel, "field 'mTvReplyCancel'", TextView.class);
		viewReplyCancel = view;
		// DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on cancel calls
		// onClickFinish only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickFinish();
			}
		});
		// Display-only views use findRequiredViewAsType, which combines the lookup and the cast
		// and attaches no listener.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_reply_label, "field 'mBtnReplyLabel' and method 'onPublish'");
		target.mBtnReplyLabel = Utils.castView(view, R.id.btn_reply_label, "field 'mBtnReplyLabel'", Button.class);
		viewReplyLabel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPublish();
			}
		});
		// iv_public_image and tv_public_image call two different handlers, onClickAddImages and
		// onClickAddImage respectively.
		view = Utils.findRequiredView(source, R.id.iv_public_image, "field 'mIvPublicImage' and method 'onClickAddImages'");
		target.mIvPublicImage = Utils.castView(view, R.id.iv_public_image, "field 'mIvPublicImage'", ImageView.class);
		viewIvPublicImage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickAddImages();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_public_image, "field 'mTvPublicImage' and method 'onClickAddImage'");
		target.mTvPublicImage = Utils.castView(view, R.id.tv_public_image, "field 'mTvPublicImage'", TextView.class);
		viewTvPublicImage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickAddImage();
			}
		});
		// The banner is cast to ConvenientBannerSevenHeight, so the layout must declare that class
		// or a subclass for this id, or the cast check throws.
		target.mCbMerchantsBanner = Utils.findRequiredViewAsType(source, R.id.cb_merchants_banner, "field 'mCbMerchantsBanner'", ConvenientBannerSevenHeight.class);
		target.mTvPublishTyep = Utils.findRequiredViewAsType(source, R.id.tv_publish_tyep, "field 'mTvPublishTyep'", TextView.class);
		view = Utils.findRequiredView(source, R.id.fl_publish_type, "field 'mFlPublishType' and method 'onClickType'");
		target.mFlPublishType = Utils.castView(view, R.id.fl_publish_type, "field 'mFlPublishType'", FrameLayout.class);
		viewPublishType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickType();
			}
		});
		target.mTvPublishBrand = Utils.findRequiredViewAsType(source, R.id.tv_publish_brand, "field 'mTvPublishBrand'", TextView.class);
		view = Utils.findRequiredView(source, R.id.fl_publish_brand, "field 'mFlPublishBrand' and method 'onClickBrand'");
		target.mFlPublishBrand = Utils.castView(view, R.id.fl_publish_brand, "field 'mFlPublishBrand'", FrameLayout.class);
		viewPublishBrand = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBrand();
			}
		});
		target.mTvPublishProduct = Utils.findRequiredViewAsType(source, R.id.tv_publish_product, "field 'mTvPublishProduct'", TextView.class);
		view = Utils.findRequiredView(source, R.id.fl_publish_product, "field 'mFlPublishProduct' and method 'onClickProduct'");
		target.mFlPublishProduct = Utils.castView(view, R.id.fl_publish_product, "field 'mFlPublishProduct'", FrameLayout.class);
		viewPublishProduct = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickProduct();
			}
		});
		target.mTvPublishArea = Utils.findRequiredViewAsType(source, R.id.tv_publish_area, "field 'mTvPublishArea'", TextView.class);
		// tv_publish_standard is bound as an EditText, unlike the other tv_publish_* value fields,
		// which are TextViews.
		target.mTvPublishStandard = Utils.findRequiredViewAsType(source, R.id.tv_publish_standard, "field 'mTvPublishStandard'", EditText.class);
		target.mFlPublishStandard = Utils.findRequiredViewAsType(source, R.id.fl_publish_standard, "field 'mFlPublishStandard'", FrameLayout.class);
		target.mTvPublishValidity = Utils.findRequiredViewAsType(source, R.id.tv_publish_validity, "field 'mTvPublishValidity'", TextView.class);
		target.mTvPublishPhone = Utils.findRequiredViewAsType(source, R.id.tv_publish_phone, "field 'mTvPublishPhone'", TextView.class);
		target.mFlPublishPhone = Utils.findRequiredViewAsType(source, R.id.fl_publish_phone, "field 'mFlPublishPhone'", FrameLayout.class);
		target.mTvPublishRemark = Utils.findRequiredViewAsType(source, R.id.tv_publish_remark, "field 'mTvPublishRemark'", TextView.class);
		// mViewUp and mViewDown are bound as plain View, so no type check is made for them.
		target.mViewUp = Utils.findRequiredView(source, R.id.view_up, "field 'mViewUp'");
		target.mViewDown = Utils.findRequiredView(source, R.id.view_down, "field 'mViewDown'");
		target.mEtPublishTitle = Utils.findRequiredViewAsType(source, R.id.et_publish_title, "field 'mEtPublishTitle'", EditText.class);
		target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
		target.mTvPublicTitleName = Utils.findRequiredViewAsType(source, R.id.tv_public_title_name, "field 'mTvPublicTitleName'", TextView.class);
		target.mTvPublishTyepName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tyep_name, "field 'mTvPublishTyepName'", TextView.class);
		target.mTvPublishBrandName = Utils.findRequiredViewAsType(source, R.id.tv_publish_brand_name, "field 'mTvPublishBrandName'", TextView.class);
		target.mTvPublishProductName = Utils.findRequiredViewAsType(source, R.id.tv_publish_product_name, "field 'mTvPublishProductName'", TextView.class);
		target.mTvPublishAreaName = Utils.findRequiredViewAsType(source, R.id.tv_publish_area_name, "field 'mTvPublishAreaName'", TextView.class);
		// The area row gets a click handler, while the standard and phone rows
		// (fl_publish_standard, fl_publish_phone) are bound without listeners.
		view = Utils.findRequiredView(source, R.id.fl_publish_area, "field 'mFlPublishArea' and method 'onClickArea'");
		target.mFlPublishArea = Utils.castView(view, R.id.fl_publish_area, "field 'mFlPublishArea'", FrameLayout.class);
		viewPublishArea = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickArea();
			}
		});
		target.mTvPublishStandardName = Utils.findRequiredViewAsType(source, R.id.tv_publish_standard_name, "field 'mTvPublishStandardName'", TextView.class);
		target.mTvPublishValidityName = Utils.findRequiredViewAsType(source, R.id.tv_publish_validity_name, "field 'mTvPublishValidityName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.fl_publish_validity, "field 'mFlPublishValidity' and method 'onClickValidity'");
		target.mFlPublishValidity = Utils.castView(view, R.id.fl_publish_validity, "field 'mFlPublishValidity'", FrameLayout.class);
		viewPublishValidity = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickValidity();
			}
		});
		target.mTvPublishPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_publish_phone_name, "field 'mTvPublishPhoneName'", TextView.class);
		target.mTvPublishRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_publish_remark_name, "field 'mTvPublishRemarkName'", TextView.class);
		// Both photo buttons get handlers; the edit button calls onClickEditPhots as it is named
		// on the activity.
		view = Utils.findRequiredView(source, R.id.bt_add_photo, "field 'mBtAddPhoto' and method 'onClickAddPhotos'");
		target.mBtAddPhoto = Utils.castView(view, R.id.bt_add_photo, "field 'mBtAddPhoto'", Button.class);
		viewAddPhoto = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickAddPhotos();
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_edit_photo, "field 'mBtEditPhoto' and method 'onClickEditPhots'");
		target.mBtEditPhoto = Utils.castView(view, R.id.bt_edit_photo, "field 'mBtEditPhoto'", Button.class);
		viewEditPhoto = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickEditPhots();
			}
		});
	}

	@Override
	public void unbind() {
		// Copies the target into a local before clearing the field, so the rest of the method
		// still works on it while this.target is already null.
		MerchantsPublishActivity target = this.target;
		// A second call finds null here and throws: unbind(); unbind(); fails on the second call
		// with "Bindings already cleared."
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls every field the constructor assigned, so the activity no longer holds references
		// to its views.
		target.mTvReplyCancel = null;
		target.mTvTitle = null;
		target.mBtnReplyLabel = null;
		target.mIvPublicImage = null;
		target.mTvPublicImage = null;
		target.mCbMerchantsBanner = null;
		target.mTvPublishTyep = null;
		target.mFlPublishType = null;
		target.mTvPublishBrand = null;
		target.mFlPublishBrand = null;
		target.mTvPublishProduct = null;
		target.mFlPublishProduct = null;
		target.mTvPublishArea = null;
		target.mTvPublishStandard = null;
		target.mFlPublishStandard = null;
		target.mTvPublishValidity = null;
		target.mTvPublishPhone = null;
		target.mFlPublishPhone = null;
		target.mTvPublishRemark = null;
		target.mViewUp = null;
		target.mViewDown = null;
		target.mEtPublishTitle = null;
		target.mLlContent = null;
		target.mTvPublicTitleName = null;
		target.mTvPublishTyepName = null;
		target.mTvPublishBrandName = null;
		target.mTvPublishProductName = null;
		target.mTvPublishAreaName = null;
		target.mFlPublishArea = null;
		target.mTvPublishStandardName = null;
		target.mTvPublishValidityName = null;
		target.mFlPublishValidity = null;
		target.mTvPublishPhoneName = null;
		target.mTvPublishRemarkName = null;
		target.mBtAddPhoto = null;
		target.mBtEditPhoto = null;

		// Each listener is an anonymous class that captures the activity, so clearing it breaks
		// the link from the view back to the activity before the kept reference is dropped.
		viewReplyCancel.setOnClickListener(null);
		viewReplyCancel = null;
		viewReplyLabel.setOnClickListener(null);
		viewReplyLabel = null;
		viewIvPublicImage.setOnClickListener(null);
		viewIvPublicImage = null;
		viewTvPublicImage.setOnClickListener(null);
		viewTvPublicImage = null;
		viewPublishType.setOnClickListener(null);
		viewPublishType = null;
		viewPublishBrand.setOnClickListener(null);
		viewPublishBrand = null;
		viewPublishProduct.setOnClickListener(null);
		viewPublishProduct = null;
		viewPublishArea.setOnClickListener(null);
		viewPublishArea = null;
		viewPublishValidity.setOnClickListener(null);
		viewPublishValidity = null;
		viewAddPhoto.setOnClickListener(null);
		viewAddPhoto = null;
		viewEditPhoto.setOnClickListener(null);
		viewEditPhoto = null;
	}
}
