/*
 * Binds label search results into item_comm_label rows: the label name with the search keyword
 * highlighted, a follower count, and a subscribe button whose image follows the item's subscribe
 * flag. Each bind stores the row position and bean as tags on the button, and the click handler
 * reads them back from the view, so a click reports the item that view was bound to last. Taps
 * reach the ItemClickListener given through setClickListener; with none set they are ignored.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.view.View;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.modules.entity.LabelDataBean;

public class LabelAdapter extends CommonAdapter<LabelDataBean> {
    /**
     * Highlight key for every row; a new value shows only in rows bound after it is set.
     */
    private String keyword;
    private ItemClickListener<LabelDataBean> clickListener;

    public LabelAdapter(Context context, String key) {
        super(context, R.layout.item_comm_label);
        setKeyword(key);
    }

    @Override
    public void convert(ViewHolder holder, LabelDataBean bean, int position) {
        String subNumber = bean.getFollowNum();
        String ifSub = bean.getIfSubscribe();
        String name = bean.getPropertyName();

        SimpleEllipseHighLightTextView customerView = holder.getView(R.id.tv_label_name);
        customerView.setStrKey(keyword);
        customerView.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
        customerView.setText(name);

        // The count string is shown as given, followed by a fixed suffix; by Java string
        // concatenation a null count appears as the text null.
        holder.setText(R.id.tv_subscribe_number, subNumber + "人订阅");
        holder.setTypeface(FontManager.AppState.fontMedium, R.id.tv_label_name);
        holder.setTypeface(FontManager.AppState.fontLight, R.id.tv_subscribe_number);

        // "0" and "1" pick the two button images; any other value, null included, leaves the image
        // the view last had.
        if ("0".equals(ifSub)) {
            holder.setImageResource(R.id.iv_subscribe, R.drawable.select_subscribe_btn);
        } else if ("1".equals(ifSub)) {
            holder.setImageResource(R.id.iv_subscribe, R.drawable.select_subscribe_yet);
        }
        // Both tags are keyed by string resource ids, which gives the two values distinct keys on
        // the same view.
        holder.setTag(R.id.iv_subscribe, R.string.label_item_subscribe_position, position);
        holder.setTag(R.id.iv_subscribe, R.string.label_item_subscribe_javabean, bean);
        holder.setOnClickListener(R.id.iv_subscribe, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int position = (int) v.getTag(R.string.label_item_subscribe_position);
                LabelDataBean labelDataBean = (LabelDataBean) v.getTag(R.string.label_item_subscribe_javabean);
                // The listener field is read at click time, so a listener set after binding still
                // receives the click.
                if (clickListener != null) {
                    clickListener.onItemClick(v, labelDataBean, position);
                }
            }
        });
    }

    public void setKeyword(String key) {
        keyword = key;
    }

    /**
     * May be called at any time; rows already bound use the new listener on their next click.
     */
    public void setClickListener(ItemClickListener<LabelDataBean> clickListener) {
        this.clickListener = clickListener;
    }
}
