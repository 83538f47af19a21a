/*
 * Binds search keyword rows whose swipe layout opens to reveal a delete control. Each row's open
 * flag lives on its bean as "1" or "0". convert restores the swipe state from that flag. The swipe
 * listener rewrites the flags, closes the previously opened row when another opens, and tracks the
 * open row in openPosition before asking for rebinds of the rows it touched.
 */
package net.ralrador.social.modules.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.SwipeLayout;
import net.ralrador.social.modules.entity.SearchKeyWordBean;

public  class KeywordAdapter extends HeaderFooterAdapter<SearchKeyWordBean> {

    /**
     * Row last swiped open, or NO_POSITION when none is tracked; onOpen sets it and onClose clears
     * it.
     */
    private int openPosition = RecyclerView.NO_POSITION;

    public KeywordAdapter(RecyclerView rv, int layoutResId) {
        super(rv, layoutResId);
    }

    @Override
    protected void onViewHolderCreated(ViewHelper viewHelper) {
        viewHelper.setClickListener(R.id.delete);
        viewHelper.setClickListener(R.id.ll);
    }

    @Override
    protected void convert(ViewHelper helper, final int position, SearchKeyWordBean item) {
        helper.setText(R.id.tv_recomment_brand, item.getKeyWord());
        helper.setTypeface(R.id.tv_recomment_brand,AppState.fontLight);
        helper.setTypeface(R.id.delete,AppState.fontNormal);
        // The swipe is reset to closed first so a recycled view starts closed; the flag check
        // below then reopens it for open rows.
        helper.setSwipeStatus(R.id.sl,false);
        if("1".equals(item.getOpen())){
            //已打开的
            Log.i("jdoe.............","..适配器中open.."+position);
            helper.setSwipeStatus(R.id.sl,true);
        }else{
            helper.setSwipeStatus(R.id.sl,false);
        }
        SwipeLayout swipeLayout = (SwipeLayout)helper.findView(R.id.sl);
        // The listener reads the row index back from this tag, so a view rebound from row 5 to row
        // 2 reports 2.
        swipeLayout.setTag(R.id.search_item_tag,position);
        swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onClose(SwipeLayout view) {
                int currentPosition = (int) view.getTag(R.id.search_item_tag);
                Log.i("jdoe.............",".onClose..."+currentPosition);
                // Closing clears the swiped row and any tracked open row, then forgets the tracked
                // row; each rebind applies the cleared flag.
                getData().get(currentPosition).setOpen("0");
                if (openPosition != RecyclerView.NO_POSITION) {
                    getData().get(openPosition).setOpen("0");
                    notifyItemChanged(openPosition);
                }
                openPosition = RecyclerView.NO_POSITION;
                //更新关闭状态的item
                notifyItemChanged(currentPosition);
            }

            @Override
            public void onOpen(SwipeLayout view) {
                int currentPosition = (int) view.getTag(R.id.search_item_tag);
                Log.i("jdoe.............",".onOpen..."+currentPosition);
                getData().get(currentPosition).setOpen("1");
                //重新打开时，前一次的关闭
                if (openPosition != RecyclerView.NO_POSITION) {
                    getData().get(openPosition).setOpen("0");
                    notifyItemChanged(openPosition);
                }
                //更新打开状态的item
                notifyItemChanged(currentPosition);
                // Recorded after the old row is closed, so the next open swipe can close this one.
                openPosition = currentPosition;
            }

            @Override
            public void onStartClose(SwipeLayout view) {

            }

            @Override
            public void onStartOpen(SwipeLayout view) {

            }
        });
    }


}
