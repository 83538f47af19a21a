/*
 * Binds product search results into item_comm_pro_brand rows: two highlightable name lines and a
 * logo. convert resets both lines, then compares the keyword with the product name first and the
 * brand name second, ignoring case, and highlights at most one line, giving it a medium or light
 * font. The logo goes through ImageUtils.loadProductImage120.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.graphics.Typeface;

import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.ProductResourceBean;

public class ProductBrandAdapter extends CommonAdapter<ProductDataBean> {
    private String keyword;

    public ProductBrandAdapter(Context context, String key) {
        super(context, R.layout.item_comm_pro_brand);
        setKeyword(key);
    }

    @Override
    public void convert(ViewHolder holder, ProductDataBean bean, int position) {
        ProductResourceBean resourceBean = bean.getResource();
        String logo = bean.getResourceAttachmentLogo();
        String brandName = resourceBean.getBrandName();
        String resourceName = resourceBean.getProductName();

        // Going by the code, tv_item_comm_brand_name receives the product name and
        // iv_item_company_name the brand name in every branch.
        SimpleEllipseHighLightTextView brandNameView = holder.getView(R.id.tv_item_comm_brand_name);
        SimpleEllipseHighLightTextView resourceNameView = holder.getView(R.id.iv_item_company_name);
        // A reused row keeps the key and font of the item it showed before: both names start plain.
        brandNameView.setStrKey(null);
        resourceNameView.setStrKey(null);
        brandNameView.setTypeface(Typeface.DEFAULT);
        resourceNameView.setTypeface(Typeface.DEFAULT);
        if (StringUtil.isValid(keyword)) {
            // The product name is checked first: keyword "ab" with product "ABC" and brand "Xab"
            // highlights only the product line in the medium font, and the brand line stays plain.
            if (StringUtils.isValidString(resourceName) && resourceName.toLowerCase().contains(keyword.toLowerCase())) {
                brandNameView.setTypeface(FontManager.AppState.fontMedium);
                brandNameView.setStrKey(keyword);
                brandNameView.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
                brandNameView.setText(resourceName);
                resourceNameView.setText(brandName);
            } else if (StringUtil.isValid(brandName) && brandName.toLowerCase().contains(keyword.toLowerCase())) {
                brandNameView.setText(resourceName);
                resourceNameView.setTypeface(FontManager.AppState.fontLight);
                resourceNameView.setStrKey(keyword);
                resourceNameView.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
                resourceNameView.setText(brandName);
            } else {
                brandNameView.setText(resourceName);
                resourceNameView.setText(brandName);
            }
        } else {
            brandNameView.setText(resourceName);
            resourceNameView.setText(brandName);
        }
        // The logo URL is the one read from getResourceAttachmentLogo at the top.
        ImageUtils.loadProductImage120(holder.getConvertView().getContext(), holder.getView(R.id.iv_item_brand_logo), logo);
    }

    public void setKeyword(String key) {
        keyword = key;
    }
}
