/*
 * Binds brand rows: brand name, company name, a badge that the brand state controls, and a logo
 * image. The keyword is highlighted in at most one of the two names. The keyword is set by the
 * constructor or by setKeyword and is read on each convert call.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.entity.BrandResourceBean;

public class BrandAdapter extends CommonAdapter<BrandDataBean> {
    private String keyword;

    public BrandAdapter(Context mContext, String keyword) {
        super(mContext, R.layout.item_comm_pro_brand);
        setKeyword(keyword);
    }

    @Override
    public void convert(ViewHolder holder, BrandDataBean brand, int id) {

        BrandResourceBean resource = brand.getResource();
        String name = resource.getBrandName();
        String tradename = resource.getCompanyName();

        //若高亮要设置高亮
        SimpleEllipseHighLightTextView ivLtName = (SimpleEllipseHighLightTextView) holder.getView(R.id.iv_item_company_name);
        SimpleEllipseHighLightTextView tvBrand = (SimpleEllipseHighLightTextView) holder.getView(R.id.tv_item_comm_brand_name);
        // A reused row keeps the key and font of the item it showed before: both names start plain.
        tvBrand.setStrKey(null);
        ivLtName.setStrKey(null);
        tvBrand.setTypeface(Typeface.DEFAULT);
        ivLtName.setTypeface(Typeface.DEFAULT);
        // The brand name is checked first, ignoring case, and the company name only if the brand
        // name lacks the keyword; e.g. keyword "med" with brand "MedLine" highlights the brand
        // even when the company name also contains "med". keyword must be non-null whenever a name
        // is valid, and an empty keyword matches any valid name.
        if (StringUtil.isValid(name) && name.toLowerCase().contains(keyword.toLowerCase())) {
            tvBrand.setTypeface(AppState.fontMedium);
            tvBrand.setStrKey(keyword);
            tvBrand.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
            tvBrand.setText(name);
            ivLtName.setText(tradename);
        } else if (StringUtil.isValid(tradename) && tradename.toLowerCase().contains(keyword.toLowerCase())) {
            tvBrand.setText(name);
            ivLtName.setTypeface(AppState.fontLight);
            ivLtName.setStrKey(keyword);
            ivLtName.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
            ivLtName.setText(tradename);
        } else {
            tvBrand.setText(name);
            ivLtName.setText(tradename);
        }
        String gradeState = resource.getBrandState();
        // Both branches set the visibility, so a reused row never keeps the badge of the brand it
        // showed before; any state other than "1", null included, hides it.
        if ("1".equals(gradeState)) {
            holder.getView(R.id.iv_product_tlv_v).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_product_tlv_v).setVisibility(View.GONE);
        }

        String imgUrl = brand.getResourceAttachmentLogo();
        ImageUtils.loadProductImage120(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_item_brand_logo), imgUrl);

    }

    /**
     * A new keyword affects only rows bound afterwards; nothing here asks the list to rebind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
