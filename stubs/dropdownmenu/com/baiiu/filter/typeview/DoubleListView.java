// Stand-in for DropDownMenu (com.baiiu.filter), which no registry serves: two lists side by side: picking on the
// left fills the right with what OnLeftItemClickListener gives; picking on the right is reported with both items.
package com.baiiu.filter.typeview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.util.CommonUtil;

import java.util.List;

public class DoubleListView<LEFTD, RIGHTD> extends LinearLayout implements AdapterView.OnItemClickListener {
    public interface OnLeftItemClickListener<LEFTD, RIGHTD> {
        /** The right list for the left item (null or empty: the left item is the pick). */
        List<RIGHTD> provideRightList(LEFTD leftAdapter, int position);
    }

    public interface OnRightItemClickListener<LEFTD, RIGHTD> {
        void onRightItemClick(LEFTD item, RIGHTD rightAdapter);
    }

    private final ListView lvLeft;
    private final ListView lvRight;
    private SimpleTextAdapter<LEFTD> mLeftAdapter;
    private SimpleTextAdapter<RIGHTD> mRightAdapter;
    private OnLeftItemClickListener<LEFTD, RIGHTD> mOnLeftItemClickListener;
    private OnRightItemClickListener<LEFTD, RIGHTD> mOnRightItemClickListener;
    private LEFTD mLeftLastChecked;

    public DoubleListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        lvLeft = new ListView(context);
        lvRight = new ListView(context);
        for (ListView lv : new ListView[]{lvLeft, lvRight}) {
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setDivider(null);
            lv.setOnItemClickListener(this);
            addView(lv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public DoubleListView<LEFTD, RIGHTD> leftAdapter(SimpleTextAdapter<LEFTD> leftAdapter) {
        mLeftAdapter = leftAdapter;
        lvLeft.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> rightAdapter(SimpleTextAdapter<RIGHTD> rightAdapter) {
        mRightAdapter = rightAdapter;
        lvRight.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onLeftItemClickListener(OnLeftItemClickListener<LEFTD, RIGHTD> listener) {
        mOnLeftItemClickListener = listener;
        return this;
    }

    public DoubleListView<LEFTD, RIGHTD> onRightItemClickListener(OnRightItemClickListener<LEFTD, RIGHTD> listener) {
        mOnRightItemClickListener = listener;
        return this;
    }

    public void setLeftList(List<LEFTD> list, int checkedPosition) {
        mLeftAdapter.setList(list);
        if (checkedPosition != -1 && list != null && checkedPosition < list.size()) {
            lvLeft.setItemChecked(checkedPosition, true);
            mLeftLastChecked = list.get(checkedPosition);
        }
    }

    public void setRightList(List<RIGHTD> list, int checkedPosition) {
        mRightAdapter.setList(list);
        if (checkedPosition != -1) {
            lvRight.setItemChecked(checkedPosition, true);
        }
    }

    public ListView getLeftListView() {
        return lvLeft;
    }

    public ListView getRightListView() {
        return lvRight;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvLeft) {
            LEFTD item = mLeftAdapter.getItem(position);
            mLeftLastChecked = item;
            if (mOnLeftItemClickListener != null) {
                List<RIGHTD> rightList = mOnLeftItemClickListener.provideRightList(item, position);
                mRightAdapter.setList(rightList);
                lvRight.clearChoices();
                if (CommonUtil.isEmpty(rightList)) {
                    lvRight.setVisibility(GONE);
                } else {
                    lvRight.setVisibility(VISIBLE);
                }
            }
        } else if (mOnRightItemClickListener != null) {
            mOnRightItemClickListener.onRightItemClick(mLeftLastChecked, mRightAdapter.getItem(position));
        }
    }
}
