/*
 * Shows a category title, an id, a star mark and a wrapping row of credential photo thumbnails
 * inflated into a FlexboxLayout. setCredentials replaces both the stored list of photo paths and
 * the thumbnails, keeps them in the same order and tags each thumbnail with its position. A tap on
 * a thumbnail reports that position and the matching path from the stored list to the item click
 * listener.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.widget.flexbox.FlexboxLayout;
import com.daldaro.basefeature.modules.authenticate.cardinfo.utils.CredentialUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.LinkedList;

/**
 * 条目内部布局
 */
public class SimpleItemShown extends AutoLinearLayout {

    private FlexboxLayout credentialFlexbox;
    private TextView titleView;
    private TextView idView;
    private ImageView starView;
    /**
     * Kept in step with the flexbox children: index i holds the path loaded into the i-th
     * thumbnail, which the click handler looks up.
     */
    private LinkedList<String> credentials = new LinkedList<>();
    private SimpleItemShown.ItemClickListener itemClickListener;

    public SimpleItemShown(Context context) {
        this(context, null);
    }

    public SimpleItemShown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindViews must run after inflation because it searches the inflated layout, and
     * configureFlexbox needs the flexbox that bindViews finds.
     */
    public SimpleItemShown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_credential_item_show, this, true);
        bindViews();
        configureFlexbox();
    }

    //远程加载图片
    private void loadCredentialPhoto(View credential, String servicePathUrl) {
        // Each inflated item_credential view must contain iv_credential_photo; the path is handed
        // to CredentialUtils.loadImage unchanged.
        ImageView photo = (ImageView) credential.findViewById(R.id.iv_credential_photo);
        CredentialUtils.loadImage(getContext(), servicePathUrl, photo);
    }

    //绑定控件
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_credential_category);
        idView = (TextView) findViewById(R.id.tv_credential_id);
        starView = (ImageView) findViewById(R.id.iv_credential_star);
        credentialFlexbox = (FlexboxLayout) findViewById(R.id.flexbox_credential);
    }

    private void configureFlexbox() {
        credentialFlexbox.setFlexWrap(1);
        credentialFlexbox.setFlexDirection(0);
        credentialFlexbox.setJustifyContent(0);
        // Transparent dividers act as fixed spacing. Alpha 0 hides them, their intrinsic size sets
        // a gap of getPercentWidthSize(50) pixels, and SHOW_DIVIDER_MIDDLE places them only
        // between items, not at the edges. Both gaps use the same width-based scale, so they stay
        // equal.
        ShapeDrawable verticalDividerDraw = new ShapeDrawable();
        verticalDividerDraw.setAlpha(0);
        verticalDividerDraw.setIntrinsicWidth(AutoUtils.getPercentWidthSize(50));
        credentialFlexbox.setDividerDrawableVertical(verticalDividerDraw);
        credentialFlexbox.setShowDividerVertical(SHOW_DIVIDER_MIDDLE);
        ShapeDrawable horizontalDividerDraw = new ShapeDrawable();
        horizontalDividerDraw.setAlpha(0);
        horizontalDividerDraw.setIntrinsicHeight(AutoUtils.getPercentWidthSize(50));
        credentialFlexbox.setDividerDrawableHorizontal(horizontalDividerDraw);
        credentialFlexbox.setShowDividerHorizontal(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Empties the list and the views together so the indexes stay aligned.
     */
    public void clearCredentials() {
        credentials.clear();
        credentialFlexbox.removeAllViews();
    }

    public void setCredentialId(CharSequence id) {
        idView.setText(id);
    }

    public void setCredentialStarVisibility(int visibility) {
        starView.setVisibility(visibility);
    }

    public void setCredentialTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCredentials(String... credentials) {
        // A null or empty array, as judged by Preconditions.isEmpty, leaves the current photos in
        // place instead of clearing them.
        if (!Preconditions.isEmpty(credentials)) {
            clearCredentials();
            // The parameter shadows the field, hence the explicit this; the click handler below
            // also reads the field through SimpleItemShown.this.
            Collections.addAll(this.credentials, credentials);
            for (int i = 0; i < credentials.length; i++) {
                String credential = credentials[i];
                // Inflated with a null parent, so the flexbox's default layout params apply when
                // the view is added below.
                View credentialView = LayoutInflater.from(getContext()).inflate(R.layout.item_credential, null);
                loadCredentialPhoto(credentialView, credential);
                // The tag is the boxed loop index; for example, setCredentials("a", "b") tags the
                // views 0 and 1, and tapping the second reports index 1 with "b".
                credentialView.setTag(i);
                credentialView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, index, SimpleItemShown.this.credentials.get(index));
                        }
                    }
                });
                credentialFlexbox.addView(credentialView);
            }
        }
    }

    public void setOnItemClickListener(SimpleItemShown.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        /**
         * Callback for handling credential click event.
         *
         * @param view       The credential view.
         * @param index      The index of the credential view.
         * @param credential The credential item represents.
         */
        void onItemClick(View view, int index, String credential);
    }
}
