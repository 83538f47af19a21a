/*
 * Supplies ListView rows for recommended resources, using the same row layout as the recommended
 * item list. Each row shows the resource name plus an icon and a label for the video or article
 * types. getView reuses a recycled view's ViewHolder from its tag, or inflates and caches a new
 * one. It then fills the content text, applies text sizes and sets the type icon and label from
 * the item's type string.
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
import net.ralrador.social.modules.entity.RecommendResourceListBean;

public class RecommendResourceAdapter extends BaseAdapter {

	private Context context;
	private List<RecommendResourceListBean> items;
	private boolean showCheckBox = true;
	private int count = 0;
	/**
	 * Shared across calls, so it holds only the holder of the row being bound.
	 */
	ViewHolder holder = null;

	public RecommendResourceAdapter(Context context, List<RecommendResourceListBean> items) {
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

		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_terminal_recommend, null);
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

		//绘制数据
		RecommendResourceListBean item = items.get(position);
		// Each item must be non-null, since its type is read here. The type must also be non-null,
		// since equals is called on it below.
		String resourceType = item.getRecommendResourceType();

		if(item!=null){
			// getRecommendResource must return non-null, as its name is read without a check.
			holder.contentView.setText(item.getRecommendResource().getResourceName());//面板中推荐资源

		}else{
			holder.contentView.setText("");  //数据要及时清除复位
		}

		// The content uses level 0 and the label uses -12. This runs on every bind, so recycled
		// rows pick up the current level.
		TextSizeUtils.setTextSizeByLevel(holder.contentView, 0);
		TextSizeUtils.setTextSizeByLevel(holder.nameView, -12);

		// Only "1" (video) and "2" (article) show an icon and label. Other types show neither.
		holder.videoIcon.setVisibility(View.GONE);
		holder.articleIcon.setVisibility(View.GONE);
		holder.nameView.setText("");
		if(resourceType.equals("1")){ //视频
			holder.videoIcon.setVisibility(View.VISIBLE);
			holder.articleIcon.setVisibility(View.GONE);
			holder.nameView.setText(R.string.video);


		}else if(resourceType.equals("2")){ //文章
			holder.videoIcon.setVisibility(View.GONE);
			holder.articleIcon.setVisibility(View.VISIBLE);
			holder.nameView.setText(R.string.subscribe_lable_article);
		}else if(resourceType.equals("3")){

		}else if(resourceType.equals("4")){

		}else if(resourceType.equals("5")){

		}

		return convertView;
	}

	class ViewHolder{
		private ImageView videoIcon, articleIcon;
		private TextView nameView, contentView;

	}

}
