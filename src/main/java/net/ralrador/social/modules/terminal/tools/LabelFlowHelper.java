/*
 * Fills a MyFlowLayout with one clickable label view per item and switches it between a collapsed
 * mode limited to maxLines lines and an expanded mode that shows every label. renderLimitedLabels
 * registers a listener that, after layout, turns the last visible label into the ellipsis text and
 * makes it expand. showLabelsWithToggle appends a collapse item with id "-1"; its click removes
 * that item again and re-renders the limited view. The labels list is changed in place, so the
 * caller must pass a mutable list.
 */
package net.ralrador.social.modules.terminal.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.entity.LabelDataItemBean;
import net.ralrador.social.modules.terminal.view.LableView;

public class LabelFlowHelper {

    public static void fillLabels(final List<LabelDataItemBean> labels, final MyFlowLayout myFlowLayout, final Context mContext, final boolean isSquare, final int maxLines, final int lineSpaceing, final int textVspaceing) {
        fillLabels(labels, myFlowLayout, mContext, isSquare, maxLines, lineSpaceing, textVspaceing, "...");
    }

    /**
     * The total is set first, because onLayout compares it with the visible count to decide
     * whether to show the ellipsis.
     */
    private static void fillLabels(final List<LabelDataItemBean> labels, final MyFlowLayout myFlowLayout, final Context mContext, final boolean isSquare, final int maxLines, final int lineSpaceing, final int textVspaceing, final String ellipsizeText) {

        myFlowLayout.setTotalView(labels.size());
        for (int x = 0; x < labels.size(); x++) {
            String label = labels.get(x).getPropertyName();

            final String propertyId = labels.get(x).getPropertyId();
            final LableView tvLabel = new LableView(mContext);
            tvLabel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Removing the last element assumes it is the collapse item appended by
                    // showLabelsWithToggle, which puts the list back to its original contents.
                    if ("-1".equals(propertyId)) {
                        labels.remove(labels.size() - 1);
                        renderLimitedLabels(myFlowLayout, labels,mContext, maxLines, ellipsizeText, isSquare, lineSpaceing, textVspaceing);
                    } else {
                        Navigator.openLabelDetail(mContext, propertyId);
                    }


                }
            });
            com.zhy.autolayout.utils.AutoUtils.auto(tvLabel);

            tvLabel.setLabelText(label);
            if ("-1".equals(propertyId)) {

            }

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            myFlowLayout.addView(tvLabel, lp);
        }
    }

    public static void showLabelsWithToggle(MyFlowLayout myFlowLayout, List<LabelDataItemBean> labels, Context mContext, boolean isSquare, int maxLines, int lineSpaceing, int textVspaceing) {
        showLabelsWithToggle(myFlowLayout, labels, mContext, isSquare, maxLines, lineSpaceing, textVspaceing, "...");
    }

    private static void showLabelsWithToggle(MyFlowLayout myFlowLayout, List<LabelDataItemBean> labels, Context mContext, boolean isSquare, int maxLines, int lineSpaceing, int textVspaceing, String ellipsizeText) {

        // Only square mode gets a collapse item; in other modes, expanding cannot be undone by a
        // click.
        if (isSquare) {

            LabelDataItemBean labelCloseItem = new LabelDataItemBean();
            labelCloseItem.setPropertyName("收起");
            labelCloseItem.setPropertyId("-1");
            labels.add(labelCloseItem);
        }
        myFlowLayout.setRefresh(true);
        myFlowLayout.setMaxLines(Integer.MAX_VALUE);//显示所有的数据
        myFlowLayout.removeAllViews();
        LabelFlowHelper.fillLabels(labels,myFlowLayout, mContext, isSquare, maxLines, lineSpaceing, textVspaceing, ellipsizeText);

        myFlowLayout.postInvalidate();
    }

    public static void fillLimitedLabels(MyFlowLayout myFlowLayout, List<LabelDataItemBean> labels , Context mContext, int maxLines, String ellipsizeText,  boolean isSquare, int lineSpaceing, int textVspaceing) {


        renderLimitedLabels(myFlowLayout, labels, mContext, maxLines, ellipsizeText, isSquare, lineSpaceing, textVspaceing);

    }

    /**
     * setRefresh(true) lets the next measure consider every child. Once the listener fires it sets
     * refresh to false, so later measures stop at the visible count.
     */
    public static void renderLimitedLabels(final MyFlowLayout myFlowLayout, final List<LabelDataItemBean> labels , final Context mContext, final int maxLines, final String ellipsizeText,  final boolean isSquare, final int lineSpaceing, final int textVspaceing) {
        myFlowLayout.setRefresh(true);
        myFlowLayout.removeAllViews();
        myFlowLayout.setMaxLines(maxLines);
        myFlowLayout.setMaxTwoLine(new MyFlowLayout.MaxLinesListener() {
            @Override
            public void onCountReady(int textSize) {

                // textSize is the visible count. For example, if 7 of 10 labels fit, child 6 loses
                // its own text and click action and becomes the ellipsis.
                final LableView tv_show_more = (LableView) myFlowLayout.getChildAt(textSize - 1);
                myFlowLayout.setRefresh(false);
                tv_show_more.setLabelText(ellipsizeText);
                /**
                 * 点击展开的监听
                 */
                tv_show_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        showLabelsWithToggle(myFlowLayout, labels, mContext, isSquare, maxLines, lineSpaceing, textVspaceing, ellipsizeText);
                    }
                });
            }
        });
        LabelFlowHelper.fillLabels(labels,myFlowLayout, mContext, isSquare, maxLines, lineSpaceing, textVspaceing, ellipsizeText);

        myFlowLayout.postInvalidate();
        // The spacing is set after the views are added, and it applies in the measure pass that
        // adding them triggers.
        myFlowLayout.setHorizontalSpacing(lineSpaceing);
        myFlowLayout.setVerticalSpacing(textVspaceing);



    }
}
