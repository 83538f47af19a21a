/*
 * Shows a paged list of project-together resources, requested with sortType "1" through
 * ProjectTogetherRequests and drawn by ProjectTogetherAdapter. requestData sends the page
 * parameters, stores the returned list in the inherited dataList and then calls onDataLoaded.
 * Errors switch the screen to its retry view. An item opens SpecialListActivity when its resource
 * type is "0" and SpecialAllActivity otherwise; both receive the resource's storage path and id.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.api.ProjectTogetherRequests;
import net.ralrador.social.modules.entity.ProjectTogetherBean;
import net.ralrador.social.modules.homepage.adapter.ProjectTogetherAdapter;
import net.ralrador.social.modules.homepage.special.SpecialAllActivity;
import net.ralrador.social.modules.homepage.special.SpecialListActivity;

public class ProjectTogetherActivity extends BaseRecyclerListActivity<ProjectTogetherBean> {


    @Override
    protected boolean isItemDecorationEnabled() {
        // Rows are drawn without the base list's item decoration.
        return false;
    }

    @Override
    protected void initParams() {
        // The starting Intent must carry extras; the title comes from their "NAME" string.
        setTitleText(getIntent().getExtras().getString("NAME"));
        setLeftText(0, false);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // Shared request parameters plus paging, with page and pageSize read from the base class
        // when the request is built.
        Map<String, Object> map = this.buildRequestParams();
        map.put("pageIndex", page);
        map.put("pageSize", pageSize);
        map.put("sortType", "1");
        return map;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "ProjectTogetherActivity";
    }

    @Override
    protected CommonAdapter<ProjectTogetherBean> createAdapter() {
        return new ProjectTogetherAdapter(this);
    }

    @Override
    protected void requestData() {
        ProjectTogetherRequests projectTogetherRequests = new ProjectTogetherRequests();
        setDataSource(projectTogetherRequests);
        projectTogetherRequests.loadProjectTogether(getExtraParams(), new CallBack<List<ProjectTogetherBean>>() {
            @Override
            public void onSuccess(List<ProjectTogetherBean> projectTogetherBeans) {
                // The returned list replaces dataList before onDataLoaded is called, so the base
                // class sees the new page.
                dataList = projectTogetherBeans;
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the retry view is shown, and the progress dialog is closed
                // here as well as in onCompleted.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                ProjectTogetherActivity.this.resetAndNotify();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_data);
    }

    @Override
    protected void bindItem(ProjectTogetherBean item, RecyclerView.ViewHolder holder, int position) {
        openResourceDetail(item);
    }

    private void openResourceDetail(ProjectTogetherBean item) {
        item.getResourceInfo().getResourceObjectId();
        Bundle bundle = new Bundle();
        // Both target screens receive the same two bundle keys.
        bundle.putString("skipUrl", item.getResourceInfo().getAppStoragePath());
        bundle.putString("resourceId", item.getResourceInfo().getResourceObjectId());
        String resourceType = item.getResourceInfo().getResourceObjectType();
        // resourceType must not be null, because equals is called on it; only the exact string "0"
        // picks SpecialListActivity.
        if (resourceType.equals("0")) {
            navigateTo(SpecialListActivity.class, bundle);
        } else {
            navigateTo(SpecialAllActivity.class, bundle);

        }
    }


}
