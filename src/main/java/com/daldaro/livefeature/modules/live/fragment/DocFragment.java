/*
 * Hosts either a document view or a live video view, one at a time, inside docContainer, along
 * with a title and a voice icon. The caller hands views in with showDocument or showVideo and
 * takes them back with detachVideo or detachDocument to place elsewhere.
 */
package com.daldaro.livefeature.modules.live.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.base.BaseAppFragment;
import com.daldaro.livefeature.R;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

public class DocFragment extends BaseAppFragment {
    RelativeLayout docContainer;
    TextView titleView;
    ImageView voiceIcon;
    private DocumentView docView;
    private LiveTextureView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_fragment_conference_live_doc;
    }


    public void setVoiceVisibility(int visibility) {
        voiceIcon.setVisibility(visibility);
    }

    @Override
    protected void initViews(View parent) {
        voiceIcon = (ImageView) parent.findViewById(R.id.iv_doc_live_voice);
        docContainer = (RelativeLayout) parent.findViewById(R.id.rl_doc_live_add);
        titleView = (TextView) parent.findViewById(R.id.tv_live_doc_title);
    }

    /**
     * Clears the container first, so any shown video is removed from it. The document then fills
     * and centers in the container on a white background.
     */
    public void showDocument(DocumentView document) {
        docContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        document.setLayoutParams(layoutParams);
        docView = document;
        docContainer.addView(document);
        docContainer.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
    }

    /**
     * Also clears the container but sets no background, so any white left by showDocument remains.
     */
    public void showVideo(LiveTextureView liveTextureView) {
        docContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        liveTextureView.setLayoutParams(layoutParams);
        videoView = liveTextureView;
        docContainer.addView(videoView);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Removes the last video given to showVideo and returns it, or null if none was ever given.
     * The reference is kept, so a later call returns the same view.
     */
    public LiveTextureView detachVideo() {
        if (videoView != null) docContainer.removeView(videoView);
        return videoView;
    }

    public DocumentView detachDocument() {
        if (docView != null) docContainer.removeView(docView);
        return docView;
    }
}
