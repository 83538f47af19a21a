/*
 * Binds project items as rows that show a resource name in the light app font and the first
 * attached image, and hide the image when no attachment URL exists.
 */
package net.ralrador.social.modules.homepage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.ProjectTogetherBean;

/**
 * 项目一起做
 */
public class ProjectTogetherAdapter extends CommonAdapter<ProjectTogetherBean> {

    public ProjectTogetherAdapter(Context context) {
        super(context, R.layout.item_project_together);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProjectTogetherBean o, int i) {
        //绑定个性化字体
        viewHolder.setTypeface(AppState.fontLight, R.id.tv_project_together);

        viewHolder.setText(R.id.tv_project_together, o.getResourceInfo().getResourceObjectName());

        // The image view is toggled both ways so a recycled row does not show an earlier item's
        // picture. The resource info and its URL list must be non-null, and only the first URL is
        // loaded.
        if (o.getResourceInfo().getResourceAttUrlList().size() > 0) {
            viewHolder.setVisible(R.id.iv_project_together, true);
            ImageUtils.loadLooperImage(viewHolder.getConvertView().getContext(), (ImageView) viewHolder.getView(R.id.iv_project_together),
                    o.getResourceInfo().getResourceAttUrlList().get(0));
        } else {
            viewHolder.setVisible(R.id.iv_project_together, false);
        }
    }
}
