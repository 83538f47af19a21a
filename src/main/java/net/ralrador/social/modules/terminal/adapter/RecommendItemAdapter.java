/*
 * Supplies ListView rows for recommended items, each with a type icon, a type label and the
 * recommended resource's name. getView inflates the row layout only when no recycled view is
 * passed in, runs it through AutoUtils.auto, and caches its child views in a ViewHolder kept as
 * the view's tag. It then resets those views and fills them from the item at the given position.
 * Text sizes are applied after every bind through TextSizeUtils.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.TextSizeUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendItemResourceBean;

public class RecommendItemAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendItemBean> items;
	private boolean showCheckBox = true;
	private int count = 0;
	/**
	 * Shared across calls, so it points only at the holder of the row currently being bound.
	 */
	ViewHolder holder = null;

	public RecommendItemAdapter(Context context, List<RecommendItemBean> items) {
		this.context = context;
		this.items = items;
	}



	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled view already carries its holder and typefaces, so only the data below is
		// rebound.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View .inflate(context, R.layout.item_terminal_recommend, null);
			com.zhy.autolayout.utils.AutoUtils.auto(convertView);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_terminal_recommend_item_video);
			holder.articleIcon = (ImageView) convertView.findViewById(R.id.iv_terminal_recommend_item_artival);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_terminal_recommend_item_name);
			holder.nameView.setTypeface(AppState.fontLight);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_terminal_recommend_item_content);
			holder.contentView.setTypeface(AppState.fontNormal);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		//数据复位
		holder.contentView.setText("");

		// A null item leaves the content empty, and the label and icons keep whatever the recycled
		// row last showed.
		if(items!=null && items.size()>0){

			//绘制数据
			RecommendItemBean item = items.get(position);

			if(item!=null){

				String resourceType = item.getRecommendResourceType();
				// A switch on a null String throws, so an item that is present must have a type.
				// Types other than "1" and "2" show no icon and no label.
				holder.videoIcon.setVisibility(View.GONE);
				holder.articleIcon.setVisibility(View.GONE);
				holder.nameView.setText("");
				switch (resourceType) {
					case "1":
						holder.videoIcon.setVisibility(View.VISIBLE);
						holder.articleIcon.setVisibility(View.GONE);
						holder.nameView.setText(R.string.video);
						break;
					case "2":
						holder.videoIcon.setVisibility(View.GONE);
						holder.articleIcon.setVisibility(View.VISIBLE);
						holder.nameView.setText(R.string.subscribe_lable_article);
						break;
				}

				// A missing recommended resource leaves the content text as cleared by the reset
				// above.
				RecommendItemResourceBean recommendResource = item.getRecommendResource();
				if(recommendResource !=null){
					holder.contentView.setText(recommendResource.getResourceName());//面板中推荐资源
				}

			}

		}


		// Level 0 is used for the content and -12 for the label. These calls run on every bind, so
		// a recycled row always gets the current level.
		TextSizeUtils.setTextSizeByLevel(holder.contentView, 0);
		TextSizeUtils.setTextSizeByLevel(holder.nameView, -12);

		return convertView;
	}

	class ViewHolder{
		private ImageView videoIcon, articleIcon;
		private TextView nameView, contentView;

	}

}
