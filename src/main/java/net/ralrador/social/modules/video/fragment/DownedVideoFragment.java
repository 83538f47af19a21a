/*
 * Shows the current user's downloaded videos in a vertical list and cleans up when the screen is
 * destroyed. initViews sets up the list, fetches the video service, creates the adapter, loads the
 * user's records with status 6 and shows them outside edit mode. The hosting screen can then
 * toggle edit mode or select and deselect all. On destroy the fragment reports to a global aspect,
 * deletes the user's hidden PDF folder in the background and releases the adapter's decode
 * resources.
 */
package net.ralrador.social.modules.video.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.video.adapter.DownLoadedVideoAdapter;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 已下载的视频
 */
public class DownedVideoFragment extends BaseFragment {

    /**
     * Public so the hosting screen can reach it. selectAll, deselectAll and onDestroy use it
     * without a null check, so initViews must have run before they are called.
     */
    public DownLoadedVideoAdapter downedAdapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.lv_video_list)
    RecyclerViewFinal lv_video_list;
    List<VideoInfo> videoList = new ArrayList<>();
    VideoInfoService videoInfoService;

    public void loadVideos() {
        // Replaces videoList with a new query result instead of filling the old list; the adapter
        // only gets the new list once showVideos hands it over.
        videoList = videoInfoService.searchVideoInfoByStatus(6, AuthorityUserControl.getInstance().getUserId());
    }

    @Override
    protected void initViews(View view) {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_video_list.setLayoutManager(layoutManager);

        // Must be set before loadVideos, which uses it without a null check.
        videoInfoService = DbManager.getVideoInfoService();

        downedAdapter = new DownLoadedVideoAdapter(getActivity(), lv_video_list, getActivity());//已下载的视频适配器
        loadVideos();

        showVideos(false);
    }

    /**
     * 显示视频
     */
    public void showVideos(boolean isEdit) {
        // Passes in the list, sets the mode and reattaches the adapter, so the whole list is
        // redrawn.
        downedAdapter.setVideos(videoList);
        downedAdapter.setEditMode(isEdit);
        lv_video_list.setAdapter(downedAdapter);
    }

    public void notifyVideoChanged(boolean isEdit) {
        // Guarded because this may be called before initViews has created the adapter; in that
        // case nothing happens.
        if (null != downedAdapter) {
            downedAdapter.setEditMode(isEdit);
            downedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_downloaded;
    }

    public void selectAll() {
        downedAdapter.selectAll();
    }

    public void deselectAll() {
        downedAdapter.deselectAll();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // For user id 42 this gives the path of the PDF directory followed by "/.42", a hidden
        // folder for that user.
        String pdfPath = FilePaths.getPdfDir() + "/." + AuthorityUserControl.getInstance().getUserId();
        FileUtil.deleteRecursiveAsync(new File(pdfPath));
    }

    @Override
    public void onDestroy() {
        // Builds this call's join point from the static part prepared in the static block and
        // passes it to the global aspect before the usual teardown.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
        clearCache();
        NetUtil2.dismissProgressDialog();
        downedAdapter.releaseDecodeService();
        downedAdapter.unregisterDecodeReceiver();
    }

    /**
     * Set once by the static initializer below, so it is ready before any instance reaches
     * onDestroy.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DownedVideoFragment.java", DownedVideoFragment.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "net.ralrador.social.modules.video.fragment.DownedVideoFragment", "", "", "", "void"), 105);
    }

}
