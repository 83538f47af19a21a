/*
 * Shows one surface of a live or replay session inside this fragment: either the shared video view
 * or the document view. The "isMainScreenVideo" argument picks which surface is used, and that
 * surface is attached to the player passed under "mPlayer". A type of 1 means a live Player and 2
 * means a VODPlayer. setVideoView must be called before onCreateView so the video view can be
 * moved into this layout. setTitle and setAudioOnly only change views that already exist, so calls
 * made before onCreateView do nothing.
 */
package net.ralrador.social.modules.campaign.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;

import net.ralrador.social.R;

/**
 * The type comes only from this constructor, not from the argument bundle, so the fragment has no
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class DocFragment extends Fragment {

    /**
     * A value of 1 selects the live player and 2 the replay player; any other value attaches no
     * player and leaves the title's visibility unchanged.
     */
    private int type;

    private LinearLayout viewContainer;

    //播放器控件
    private GSVideoView videoView;

    private RelativeLayout videoLayout;

    //当前直播
    private Player livePlayer;

    //文档播放器
    private GSDocView docView;

    //当前回放
    private VODPlayer vodPlayer;

    /**
     * When false, the video view is placed in this fragment and the document view is hidden; when
     * true, the reverse happens. It stays false when there are no arguments.
     */
    private boolean isMainScreenVideo;

    private ImageView soundOnlyImage;

    private TextView titleView;

    public DocFragment(int type) {
        this.type = type;
    }

    public void setVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Switches between the video/document container and the sound-only image, so exactly one of
     * them is visible once the views exist.
     */
    public void setAudioOnly(boolean isAudioOnly) {
        if (isAudioOnly) {
            if (viewContainer != null) {
                viewContainer.setVisibility(View.GONE);

            }
            if (soundOnlyImage != null) {
                soundOnlyImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewContainer != null) {
                viewContainer.setVisibility(View.VISIBLE);
            }
            if (soundOnlyImage != null) {
                soundOnlyImage.setVisibility(View.GONE);
            }
        }
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_conference_live_doc, null);
        docView = (GSDocView) rootView.findViewById(R.id.imGlDocView);
        // Disabling the view and forbidding touch keeps the document view display-only.
        docView.setEnabled(false);
        docView.setTouchforbidden(true);
        docView.showAdaptView();
        if (null != videoView) {
            videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
        }
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_GSVideoView);
        viewContainer = (LinearLayout) rootView.findViewById(R.id.ll_view);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        soundOnlyImage = (ImageView) rootView.findViewById(R.id.iv_only_sound);
        if (getArguments() != null) {
            switch (type) {
                case 1:
                    // The same "mPlayer" key holds either player class; the cast follows type.
                    livePlayer = (Player) getArguments().getSerializable("mPlayer");
                    titleView.setVisibility(View.GONE);
                    break;
                case 2:
                    vodPlayer = (VODPlayer) getArguments().getSerializable("mPlayer");
                    titleView.setVisibility(View.VISIBLE);
                    break;
            }
            isMainScreenVideo = getArguments().getBoolean("isMainScreenVideo");
        }
        if (!isMainScreenVideo) {
            switch (type) {
                case 1:
                    livePlayer.setGSVideoView(videoView);
                    break;
                case 2:
                    vodPlayer.setGSVideoView(videoView);
                    break;
            }
            if (videoView != null) {
                // A view can have only one parent, and Android's addView throws if the child is
                // still attached elsewhere, so it is detached first.
                if (videoView.getParent() != null)
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                videoLayout.addView(videoView);
            }
            videoLayout.setVisibility(View.VISIBLE);
            docView.setVisibility(View.GONE);
        } else {
            switch (type) {
                case 1:
                    livePlayer.setGSDocView(docView);
                    break;
                case 2:
                    vodPlayer.setGSDocView(docView);
                    break;
            }
            videoLayout.setVisibility(View.GONE);
            docView.setVisibility(View.VISIBLE);
        }
        // Repeats the fit one second after creation; the Handler posts to the looper of the thread
        // running onCreateView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                docView.showAdaptView();
            }
        }, 1000);
        //自定义默认背景
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ralrador_video_default_210);
        // Decodes the default background bitmap and hands it to the document view.
        docView.setDefImg(bitmap, true);
        return rootView;
    }
}
