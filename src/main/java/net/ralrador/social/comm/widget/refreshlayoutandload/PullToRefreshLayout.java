/*
 * Pull-to-refresh frame that builds its own PullToRefreshHeader, registers it as both header view
 * and UI handler, and applies fixed tuning in initView(); the two setters pass the header's
 * last-update key through to it.
 */
package net.ralrador.social.comm.widget.refreshlayoutandload;

import android.content.Context;
import android.util.AttributeSet;

import com.daldaro.refreshandload.refresh.FixPrtFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;

public class PullToRefreshLayout extends FixPrtFrameLayout {

    //Header
    private PullToRefreshHeader header;


    public PullToRefreshLayout(Context context) {
        super(context);
        initView();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        header = new PullToRefreshHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        
        setKeepHeaderWhenRefresh(true);

        // With pull-to-refresh set off, the header shows its release prompt after the pull passes
        // the offset; the two offsets below are scaled by AutoUtils from design heights 128 and
        // 200.
        setPullToRefresh(false);
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.01f);
        setBackgroundColor(AppUtil.getColor(R.color.window_background));

        setOffsetToKeepHeaderWhileLoading(AutoUtils.getPercentHeightSize(128));
        setMaxPullOffset(AutoUtils.getPercentHeightSize(200));

     }
    public void setLastUpdateTimeKey(String lastUpdateTimeKey) {
        // header is assigned in initView(), so these checks only matter for calls made before the
        // constructor finishes.
        if (header != null) {
            header.setLastUpdateTimeKey(lastUpdateTimeKey);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

    public void setMaxPullOffset(int offset) {
        this.maxPullOffset = offset;
    }


}
