/*
 * Draws the theme's list divider between the children of a RecyclerView and reserves room for it.
 * The constructor reads the drawable from the theme. getItemOffsets then leaves a gap of the
 * drawable's intrinsic size below or to the right of each item. onDraw paints the drawable into
 * those gaps, using the orientation chosen through setOrientation.
 */
package net.ralrador.social.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * The array has one entry, so the divider is read at index 0 of the TypedArray.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	private Drawable divider;
	private int orientation;

	public DividerItemDecoration(Context context, int orientation) {
		// The attribute is resolved against the context's theme. The TypedArray is recycled as
		// soon as the drawable is read, because it is taken from a shared pool.
		final TypedArray arr = context.obtainStyledAttributes(ATTRS);
		divider = arr.getDrawable(0);
		arr.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		// Only the two LinearLayout constants are accepted. Any other value throws and leaves the
		// field unchanged.
		if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL)
			throw new IllegalArgumentException("invalid orientation");

		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (orientation == LinearLayout.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	/**
	 * 设置边补
	 */
	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// Every item, the last included, gets a gap equal to the divider's intrinsic height when
		// vertical, or its intrinsic width when horizontal.
		if (orientation == LinearLayout.VERTICAL) {
			// top bottom
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			// left right
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}

	/**
	 * 在RecyclerView中绘制一条垂直方向的分隔线（分隔的是不同的item）
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		// 说明此时RecyclerView以竖直或者网格显示
		// left right分别是parent的左右padding
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		// 最后一个child下方不画分隔线
		for (int i = 0; i < childCount - 1; ++i) {
			// 取当前child
			final View child = parent.getChildAt(i);

			new RecyclerView(parent.getContext());
			// RecyclerView.LayoutParams是child的带margin的LayoutParams
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// child.getBottom() 得到child的buttom坐标，params.bottomMargin得到margin
			final int top = child.getBottom() + params.bottomMargin;
			// Example: a child bottom of 100, a bottom margin of 4 and a divider height of 2 give
			// a divider from y 104 to 106, across the parent's padded width.
			final int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * 在RecyclerView中绘制一条水平方向的分隔线（分隔的是不同的item）
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		// top bottom分别是parent的顶部和底部
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		// Unlike drawVertical, this loop also draws after the last child.
		for (int i = 0; i < childCount; ++i) {
			final View child = parent.getChildAt(i);

			// RecyclerView.LayoutParams是child的带margin的LayoutParams
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// child.getRight() 得到child的右坐标，params.rightMargin得到margin
			final int left = child.getRight() + params.rightMargin;
			// The divider starts just past the child's right margin. With right 200, margin 0 and
			// width 1, it covers x 200 to 201 over the padded height.
			final int right = left + divider.getIntrinsicWidth();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
