/*
 * Shows the current user's videos that are not yet downloaded and passes bulk download commands to
 * its adapter. initViews sets up a vertical list, gets the video service, creates the adapter,
 * loads the pending videos and shows them outside edit mode. showVideos also registers the hosting
 * screen as the adapter's listener, so the fragment must be hosted by a DownLoadVideoActivity.
 * pauseAll, startAll, stopAll and refreshVideos tolerate a missing adapter; the other methods do
 * not.
 */
package net.ralrador.social.modules.video.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.modules.video.DownLoadVideoActivity;
import net.ralrador.social.modules.video.adapter.DownloadingVideoAdapter;

/**
 * 视频下载中
 */
public class DowningVideoFragment extends BaseFragment {

    public DownloadingVideoAdapter adapter;
    @BindView(R.id.lv_video_list)
    RecyclerViewFinal lv_video_list;
    private LinearLayoutManager layoutManager;
    /**
     * Starts null. initViews sets it to an empty list and then replaces it with the query result.
     */
    public List<VideoInfo> videoList;
    private VideoInfoService videoInfoService;

    /**
     * 设置适配器监听器
     */
    private void setStatusListener(DownloadingVideoAdapter.DataChangeListener listener) {
        // Does nothing until initViews has created the adapter.
        if (null != adapter) {
            adapter.setActionListener(listener);
        }
    }


    public void loadUndownloaded() {
        videoList = videoInfoService.searchViewoInfoNotDownLoad(AuthorityUserControl.getInstance().getUserId());
    }


    @Override
    protected void initViews(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_video_list.setLayoutManager(layoutManager);


        videoInfoService = DbManager.getVideoInfoService();
        videoList = new ArrayList<>();

        adapter = new DownloadingVideoAdapter(getContext(), R.layout.item_downloading_video);
        loadUndownloaded();
        showVideos(false);
    }

    /**
     * 显示视频
     */
    public void showVideos(boolean isEdit) {
        // The adapter is emptied before videoList is set on it and before it is reattached to the
        // list.
        adapter.clear();
        adapter.setItems(videoList);
        adapter.setEditMode(isEdit);
        lv_video_list.setAdapter(adapter);
        // The cast throws if the fragment's context is not a DownLoadVideoActivity. That activity
        // then receives the adapter's data-change callbacks.
        setStatusListener((DownLoadVideoActivity) getContext());

    }

    public void notifyVideoChanged(boolean isEdit) {
        // Unlike refreshVideos, this has no null check, so it needs initViews to have run.
        adapter.setEditMode(isEdit);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_downloading;
    }


    /**
     * 刷新下载中的视频
     */
    public void refreshVideos(boolean isEdit) {
        if (null != adapter) {
            adapter.setEditMode(isEdit);
            adapter.notifyDataSetChanged();
        }
    }


    public void selectAll() {
        adapter.selectAll();
    }

    public void deselectAll() {
        adapter.deselectAll();

    }

    /**
     * 全部暂停
     */
    public void pauseAll() {
        // The screen's network listener is told the current state as soon as it registers, which
        // can be before initViews has created the adapter.
        if (null != adapter) {
            adapter.pauseAll();
        }
    }

    /**
     * 全部开始
     */
    public void startAll() {
        if (null != adapter) {
            adapter.startAll();
        }
    }

    /**
     * 停止
     */
    public void stopAll() {
        if (null != adapter) {
            // Stopping here only unregisters the adapter's callbacks; it does not pause anything
            // first.
            adapter.unregisterCallbacks();
        }
    }


}
