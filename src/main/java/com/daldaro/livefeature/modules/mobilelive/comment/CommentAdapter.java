/*
 * Binds each live-room comment, a HashMap with type, name and content entries, to a RecyclerView
 * row. It picks an icon and link color for the current site id, builds the text with § markers
 * around the sender's name, and hands that text to a ColorTextView together with a LinkTagHandler.
 * The handler gets the row position and the click listener given to the constructor. With
 * useNameColor, the text color is also set to color_555555.
 */
package com.daldaro.livefeature.modules.mobilelive.comment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.widget.ColorTextView;
import com.daldaro.livefeature.common.widget.LinkTagHandler;

import java.util.HashMap;

public class CommentAdapter extends BGARecyclerViewAdapter<HashMap> {
    private LinkTagHandler.LinkClickListener tagListener;
    /**
     * False unless the four-argument constructor is used. When true, each bound row's text color
     * is set to color_555555.
     */
    private boolean useNameColor;

    public CommentAdapter(RecyclerView recyclerView, int itemLayoutId, LinkTagHandler.LinkClickListener tagListener) {
        super(recyclerView, itemLayoutId);
        this.tagListener = tagListener;
    }

    public CommentAdapter(RecyclerView recyclerView, int itemLayoutId, LinkTagHandler.LinkClickListener tagListener, boolean useNameColor) {
        super(recyclerView, itemLayoutId);
        this.tagListener = tagListener;
        this.useNameColor = useNameColor;
    }

    /**
     * Returns the same holder it was given. The view at viewId must be a ColorTextView, or the
     * cast fails.
     */
    private BGAViewHolderHelper bindColoredHtml(final BGAViewHolderHelper viewHolder, final int viewId, final CharSequence htmlContainTag, final String htmlTag, Html.TagHandler tagHandler) {
        final ColorTextView txtView = (ColorTextView) viewHolder.getView(viewId);
        txtView.setTagHandler(tagHandler);
        txtView.setHtmlTag(htmlTag);
        if (useNameColor) {
            txtView.setTextColor(ContextCompat.getColor(AspectLibApp.getContext(), R.color.color_555555));
        }
        txtView.setText(htmlContainTag.toString());
        return viewHolder;
    }

    /**
     * Site ids 6 and 9 each choose a pair of drawables and an ARGB link color. Any other id throws
     * on every bind, so rows can only be filled while one of those two sites is active.
     */
    @Override
    protected void fillData(final BGAViewHolderHelper helper, final int position, HashMap item) {
        final String htmlTag = "hue";
        int localV;
        int writerV;
        int color;
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                localV = R.drawable.livefeature_release_portrait_live_vertical_system;
                writerV = R.drawable.livefeature_release_portrait_live_vertical_compere;
                color = 0xFF3598DB;
                break;
            case 9:
                localV = R.drawable.livefeature_release_portrait_live_vertical_system_ralrador;
                writerV = R.drawable.livefeature_release_portrait_live_vertical_compere_ralrador;
                color = 0xFF0BB375;
                break;
            default:
                throw new NullPointerException("visit site id is null");
        }
        // The icon gets VISIBLE on every bind before the switch. Cases 1, 5 and unknown types pass
        // GONE, so a reused row that showed one of those types starts from VISIBLE again.
        helper.setVisibility(R.id.iv_item_release_live_comment_type, View.VISIBLE);
        String type = TextHelper.getStringFromMap(item, "type");
        String name = TextHelper.getStringFromMap(item, "name");
        String content = TextHelper.getStringFromMap(item, "content");
        String textImaged = content;
        // Example: type "2", name "A" and content "hi" give "§A: §hi" with the compere icon. Type
        // "0" ignores content and gives "欢迎 §A§来到直播间" with the system icon. Types "4" and "5" show
        // the content unchanged.
        switch (type) {
            case "0": // 系统发言
                textImaged = "欢迎 §" + name + "§来到直播间";
                helper.setImageResource(R.id.iv_item_release_live_comment_type, localV);
                break;
            case "2": // 讲师
                textImaged = "§" + name + ": §" + content;
                helper.setImageResource(R.id.iv_item_release_live_comment_type, writerV);
                break;
            case "1":
                textImaged = "§" + name + ": §" + content;
                helper.setVisibility(R.id.iv_item_release_live_comment_type, View.GONE);
                break;
            case "4":
                helper.setImageResource(R.id.iv_item_release_live_comment_type, localV);
                break;
            case "5":
                helper.setVisibility(R.id.iv_item_release_live_comment_type, View.GONE);
                break;
            // Any other type gives empty text and hides the icon.
            default:
                textImaged = "";
                helper.setVisibility(R.id.iv_item_release_live_comment_type, View.GONE);
                break;
        }

        // A new handler is built on each bind so it carries this row's position and the site's
        // color. Its tag name "hue" matches the one set on the view.
        LinkTagHandler linkTagHandler = new LinkTagHandler(
                color,
                htmlTag,
                position,
                tagListener);

        bindColoredHtml(
                helper,
                R.id.iv_item_release_live_comment_content,
                textImaged,
                htmlTag,
                linkTagHandler);
    }
}
