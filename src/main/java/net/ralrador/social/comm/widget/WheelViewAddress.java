/*
 * A vertical picker wheel for region entries. Each entry is a HashMap whose "regionName" value is
 * its label, and the wheel snaps one entry into a band between two indicator lines. Each Item
 * keeps a resting baseOffset plus a temporary scrollOffset. Touch moves set scrollOffset;
 * finishScroll then folds it into baseOffset and starts animateTo, which moves every item one
 * pixel at a time until the chosen item is centered. Fling and snap animations run on worker
 * threads and request redraws through handler, while OnSelectListener gets onScroll during a drag
 * and onSelect once an item settles.
 */
package net.ralrador.social.comm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.StringUtils;

public class WheelViewAddress extends View {
	private List<Item> items = new ArrayList<WheelViewAddress.Item>();
	private List<HashMap> data = new ArrayList();
	private long touchDownTime = 0;
	/**
	 * A release counts as a fling only if it comes within this many milliseconds of the touch down
	 * and the drag is longer than touchSlop pixels.
	 */
	private long flingTimeout = 200;
	private int touchSlop = 100;
	private int indicatorColor = Color.BLACK;
	private float indicatorWidth = 2;
	private float textSize = 14;
	private float selectedTextSize = 22;
	private int itemHeight = 50;
	private int visibleItemCount = 7;
	/**
	 * Height of the whole wheel, visibleItemCount times itemHeight, for example 7 × 50 = 350. The
	 * selection band, the indicator lines and the fade edges are all placed from it.
	 */
	private float contentHeight;
	private int textColor = Color.BLACK;
	private int selectedTextColor = Color.RED;
	private float fadeHeight = 48;
	private boolean enabled = true;
	private boolean autoSettle = true;
	private boolean isRebuilding = false;
	private Paint indicatorPaint;
	private OnSelectListener selectListener;
	private boolean isDragging = false;
	private float viewWidth;
	private int touchStartY;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				WheelViewAddress.this.invalidate();
				break;
			}
		};
	};

	public WheelViewAddress(Context context) {
		super(context);
		rebuildItems();
	}

	public WheelViewAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		rebuildItems();
	}

	public WheelViewAddress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		rebuildItems();
	}

	/**
	 * 没有条目处于选中区域时，把条目拉回到边界
	 */
	private void settleToNearest() {
		// Acts only when no item touches the selection band, which happens when the list has been
		// dragged past either end.
		if (this.autoSettle) {
			Iterator bandIterator = this.items.iterator();
			while (bandIterator.hasNext())
				if (((Item) bandIterator.next()).isSelected())
					return;
			if (this.items.isEmpty())
				return;
			// A negative offset for the first item means it sits below the center slot, so the
			// list moves up until that item is centered; otherwise the last item is centered.
			// Example: a center slot at 150 and a first item at 200 give an offset of -50, which
			// shifts every item 50 pixels up.
			int offset = (int) this.items.get(0).getOffsetFromCenter();
			if (offset < 0)
				applyOffset(offset);
			else
				applyOffset((int) this.items.get(this.items.size() - 1).getOffsetFromCenter());
			// Reports the first item now in the band; the loop stops after it whether or not a
			// listener is set.
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {
				Item item = (Item) iterator.next();
				if (!item.isSelected())
					continue;
				if (WheelViewAddress.this.selectListener == null)
					break;
				this.selectListener.onSelect(item.index, item.data);
				break;
			}
		}
	};

	/**
	 * 快速滚动
	 * 
	 * @param direction
	 *            fling的方向
	 */
	private synchronized void flingScroll(final int direction) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int i;
				// Steps of 10 pixels every 5 ms, up to itemHeight × 5. With itemHeight 50 that is
				// 25 steps ending at a drag of 240 pixels, about 125 ms.
				for (i = 0; i < itemHeight * 5; i += 10) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (direction > 0)
						scrollAndRedraw(i);
					else
						scrollAndRedraw(i * -1);
				}

				// i has gone one step past the last drawn value, so i - 10, or its negative,
				// equals the scrollOffset set last.
				if (direction > 0)
					finishScroll(i - 10);
				else
					finishScroll(i * -1 + 10);
				settleToNearest();
			}
		}).start();
	}

	/**
	 * 读取自定义属性
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		// Indices follow R.styleable.WheelView. These defaults, such as 32-pixel items, apply only
		// through the constructors that take attributes.
		this.itemHeight = ((int) a.getDimension(4, 32.0F));
		this.textSize = a.getDimension(1, 14.0F);
		this.selectedTextSize = a.getDimension(3, 22.0F);
		this.visibleItemCount = a.getInt(5, 7);
		this.textColor = a.getColor(0, Color.BLACK);
		this.selectedTextColor = a.getColor(2, Color.RED);
		this.indicatorColor = a.getColor(6, Color.BLACK);
		this.indicatorWidth = a.getDimension(7, 2.0F);
		this.fadeHeight = a.getDimension(8, 48.0F);
		this.autoSettle = a.getBoolean(9, true);
		this.enabled = a.getBoolean(10, true);
		a.recycle();
		this.contentHeight = (this.visibleItemCount * this.itemHeight);
	}

	private synchronized void drawItems(Canvas canvas) {
		// Skips drawing while rebuildItems is refilling the list. Any exception during drawing
		// ends that frame's item pass silently.
		if (!this.isRebuilding) {
			try {
				Iterator iterator = this.items.iterator();
				while (iterator.hasNext()) {
					Item item = (Item) iterator.next();
					item.draw(canvas, getMeasuredWidth());
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据数据重建条目
	 * */
	private void rebuildItems() {
		this.isRebuilding = true;
		this.items.clear();
		int size = this.data.size();
		for (int i = 0; i < size; i++) {
			Item item = new Item();
			item.index = i;
			item.text = StringUtils.getCleanMapValue(this.data.get(i), "regionName");
			item.data = this.data.get(i);
			item.x = 0;
			// Items start stacked from the top, with item i at i × itemHeight, so item 0 is not
			// centered until setDefault or a scroll moves it.
			item.baseOffset = (i * this.itemHeight);
			this.items.add(item);
		}
		this.isRebuilding = false;
	}

	private void scrollItems(int delta) {
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			// setScrollOffset replaces the old value, so delta must be the total drag since
			// ACTION_DOWN, not the change since the last move.
			item.setScrollOffset(delta);
		}
		invalidate();
	}

	private void drawIndicator(Canvas canvas) {
		if (this.indicatorPaint == null) {
			this.indicatorPaint = new Paint();
			this.indicatorPaint.setColor(this.indicatorColor);
			this.indicatorPaint.setAntiAlias(true);
			this.indicatorPaint.setStrokeWidth(this.indicatorWidth);
		}
		// The two lines bound the selection band, itemHeight/2 minus 2 pixels on either side of
		// the center. With content 350 and items 50 high, they sit at y 152 and 198, the same
		// limits isSelected uses.
		canvas.drawLine(0.0F, this.contentHeight / 2.0F - this.itemHeight / 2 + 2.0F, this.viewWidth, this.contentHeight / 2.0F - this.itemHeight / 2 + 2.0F, this.indicatorPaint);
		canvas.drawLine(0.0F, this.contentHeight / 2.0F + this.itemHeight / 2 - 2.0F, this.viewWidth, this.contentHeight / 2.0F + this.itemHeight / 2 - 2.0F, this.indicatorPaint);
	}

	private void notifyScrolling() {
		if (this.selectListener != null) {
			Iterator iterator = this.items.iterator();
			while (iterator.hasNext()) {
				Item item = (Item) iterator.next();
				// Two items can be in the band at once, so onScroll may fire twice for one move.
				if (item.isSelected())
					this.selectListener.onScroll(item.index, item.data);
			}
		}
	}

	private void scrollAndRedraw(int delta) {
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			item.setScrollOffset(delta);
		}
		Message message = new Message();
		message.what = 1;
		// flingScroll calls this off the UI thread, so the redraw goes through the handler.
		this.handler.sendMessage(message);
	}

	private void drawFadeEdges(Canvas canvas) {
		// Fully opaque at the top, fading to transparent over fadeHeight, and mirrored at the
		// bottom. It is drawn after the items so labels fade out at both ends.
		LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, this.fadeHeight, 0xFFF2F2F2, 0x00F2F2F2, Shader.TileMode.MIRROR);
		Paint paint = new Paint();
		paint.setShader(gradient);
		canvas.drawRect(0.0F, 0.0F, this.viewWidth, this.fadeHeight, paint);
		gradient = new LinearGradient(0.0F, this.contentHeight - this.fadeHeight, 0.0F, this.contentHeight, 0x00F2F2F2, 0xFFF2F2F2, Shader.TileMode.MIRROR);
		paint = new Paint();
		paint.setShader(gradient);
		canvas.drawRect(0.0F, this.contentHeight - this.fadeHeight, this.viewWidth, this.contentHeight, paint);
	}

	/**
	 * 结束滚动
	 */
	private void finishScroll(int offset) {
		int cloest = 0;
		// offset is the drag direction. When two items share the band, the upper one is chosen
		// after a downward drag and the lower one after an upward drag.
		if (offset > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				if (!this.items.get(i).isSelected())
					continue;
				// cloest stays 0 when no item is in the band, so no snap happens; settleToNearest
				// covers that case.
				cloest = (int) this.items.get(i).getOffsetFromCenter();
				if (this.selectListener != null)
					this.selectListener.onSelect(this.items.get(i).index, this.items.get(i).data);
				break;
			}
		} else {
			for (int i = this.items.size() - 1; i >= 0; i--) {
				if (!this.items.get(i).isSelected())
					continue;
				cloest = (int) this.items.get(i).getOffsetFromCenter();
				if (this.selectListener != null)
					this.selectListener.onSelect(this.items.get(i).index, this.items.get(i).data);
				break;
			}
		}
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			// Every item gets the same offset, so the spacing between items never changes.
			item.applyScroll(offset);
		}
		animateTo(cloest);
		Message message = new Message();
		message.what = 1;
		this.handler.sendMessage(message);
	}

	/**
	 * 动画效果
	 */
	private synchronized void animateTo(final int offset) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// pol holds the direction and shift the pixels left. For example, an offset of -7
				// gives pol -1 and shift 7: seven 1-pixel moves up, 2 ms apart.
				int pol = 1;
				int shift = offset;

				if (offset > 0)
					pol = 1;
				else
					pol = -1;
				if (offset > 0)
					shift = offset;
				else
					shift = offset * -1;
				while (true) {
					if (shift <= 0) {
						Iterator iterator = WheelViewAddress.this.items.iterator();
						WheelViewAddress.Item item;
						while (iterator.hasNext()) {
							item = (WheelViewAddress.Item) iterator.next();
							// shift is 0 here, so this call only clears any scrollOffset.
							item.applyScroll(shift * pol);
						}
						Message message = new Message();
						message.what = 1;
						WheelViewAddress.this.handler.sendMessage(message);
						try {
							Thread.sleep(2L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Iterator selectIterator = WheelViewAddress.this.items.iterator();
						while (selectIterator.hasNext()) {
							item = (WheelViewAddress.Item) selectIterator.next();
							if (!item.isSelected())
								continue;
							if (WheelViewAddress.this.selectListener == null)
								break;
							// onSelect runs on this worker thread, not on the UI thread.
							WheelViewAddress.this.selectListener.onSelect(item.index, item.data);
							break;
						}
						break;
					}
					shift--;
					Iterator iterator = WheelViewAddress.this.items.iterator();
					WheelViewAddress.Item item;
					while (iterator.hasNext()) {
						item = (WheelViewAddress.Item) iterator.next();
						item.applyScroll(1 * pol);
					}
					Message message = new Message();
					message.what = 1;
					WheelViewAddress.this.handler.sendMessage(message);
					try {
						Thread.sleep(2L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void applyOffset(int offset) {
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			item.applyScroll(offset);
		}
		Message message = new Message();
		message.what = 1;
		this.handler.sendMessage(message);
	}

	public int getListSize() {
		return this.items == null ? 0 : this.items.size();
	}

	public int getSelected() {
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			if (item.isSelected())
				return item.index;
		}
		return -1;
	}

	public HashMap getSelectedText() {
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			Item item = (Item) iterator.next();
			if (item.isSelected())
				return item.data;
		}
		return null;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawIndicator(canvas);
		drawItems(canvas);
		drawFadeEdges(canvas);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewWidth = getWidth();
		if (this.viewWidth != 0.0F) {
			// getWidth() reflects the last layout, so on a pass before any layout it is 0 and the
			// height from super.onMeasure is kept. Later passes force visibleItemCount ×
			// itemHeight.
			setMeasuredDimension(getWidth(), this.visibleItemCount * this.itemHeight);
			this.viewWidth = getWidth();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, events are ignored but still consumed, since every event returns true.
		if (this.enabled) {
			int touchY = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isDragging = true;
				this.touchStartY = (int) event.getY();
				touchDownTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_MOVE:
				scrollItems(touchY - touchStartY);
				notifyScrolling();
				break;
			case MotionEvent.ACTION_UP:
				int delta = Math.abs(touchY - touchStartY);
				// Example: a 150-pixel drag released 120 ms after touch down is a fling, while the
				// same drag over 300 ms is finished in place.
				if (System.currentTimeMillis() - touchDownTime < flingTimeout && delta > touchSlop)
					flingScroll(touchY - touchStartY);
				else
					finishScroll(touchY - touchStartY);
				// Runs right after a fling thread starts as well as after finishScroll. It acts
				// only if no item is in the band at that moment.
				settleToNearest();
				isDragging = false;
				break;
			}
		}
		return true;
	};

	public void setData(List<HashMap> data) {
		// The caller's list itself is kept, and rebuilding resets every position to the top.
		this.data = data;
		rebuildItems();
	}

	public void setDefault(int id) {
		// Centers item id by moving every item by that item's offset from center; an id past the
		// end is ignored. Example: with content 350 and items 50 high, item 0 at 0 has an offset
		// of 175 - 25 - 0 = 150, so every item moves 150 pixels down.
		if (id <= this.items.size() - 1)
			applyOffset((int) this.items.get(id).getOffsetFromCenter());
	}

	public void setEnable(boolean enable) {
		this.enabled = enable;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.selectListener = listener;
	}

	public abstract interface OnSelectListener {
		public abstract void onSelect(int id, HashMap data);

		public abstract void onScroll(int id, HashMap data);
	};

	private class Item {
		public int index = 0;
		public String text = "";
		public int x = 0;
		/**
		 * Resting top of the item in view coordinates. The drawn top is baseOffset + scrollOffset.
		 */
		public int baseOffset = 0;
		public int scrollOffset = 0;
		public HashMap data;
		private TextPaint textPaint;
		private Rect textBounds;

		public Item() {

		}

		public void setScrollOffset(int offset) {
			this.scrollOffset = offset;
		}

		public void draw(Canvas canvas, int measureWidth) {
			if (this.textPaint == null) {
				this.textPaint = new TextPaint();
				this.textPaint.setAntiAlias(true);
			}
			if (this.textBounds == null)
				this.textBounds = new Rect();
			this.textPaint.setTypeface(FontManager.AppState.fontNormal);

			if (isSelected()) {
				this.textPaint.setColor(WheelViewAddress.this.selectedTextColor);
				float currentSize = getOffsetFromCenter();
				if (currentSize > 0)
					currentSize = getOffsetFromCenter();
				else
					currentSize = getOffsetFromCenter() * -1;
				// Selected text grows toward selectedTextSize as the item nears the center. With
				// sizes 14 and 22, items 50 high and 25 pixels off center, the size is 14 + 8 ×
				// 0.5 = 18.
				currentSize = WheelViewAddress.this.textSize + (WheelViewAddress.this.selectedTextSize - WheelViewAddress.this.textSize) * (1.0F - currentSize / WheelViewAddress.this.itemHeight);
				this.textPaint.setTextSize(currentSize);
			} else {
				this.textPaint.setColor(WheelViewAddress.this.textColor);
				this.textPaint.setTextSize(WheelViewAddress.this.textSize);
			}
			// The ellipsized string replaces text, so the label stays truncated in later draws.
			this.text = ((String) TextUtils.ellipsize(this.text, this.textPaint, measureWidth, TextUtils.TruncateAt.END));
			this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);

			// isVisible reads textBounds, which the line above has just filled.
			if (isVisible())
				canvas.drawText(this.text, this.x + WheelViewAddress.this.viewWidth / 2.0F - this.textBounds.width() / 2, this.baseOffset + this.scrollOffset + itemHeight / 2 + this.textBounds.height() / 2 , this.textPaint);
		}

		public boolean isVisible() {
			// Hidden once its top passes below contentHeight or its text baseline rises above 0.
			if (this.baseOffset + this.scrollOffset > WheelViewAddress.this.contentHeight)
				return false;
			if (this.baseOffset + this.scrollOffset + itemHeight / 2 + this.textBounds.height() / 2 < 0)
				return false;
			return true;
		}

		/**
		 * Folds the offset into baseOffset and clears the drag offset, so callers must pass any
		 * drag they want to keep. Synchronized because the fling and snap threads and the touch
		 * thread all fold offsets in.
		 */
		public synchronized void applyScroll(int offset) {
			this.scrollOffset = 0;
			this.baseOffset += offset;
		}

		public boolean isSelected() {
			// Not selected only when neither the top nor the bottom edge lies within the band and
			// the item does not cover the whole band. With a band from 152 to 198 and items 50
			// high, items with tops at 125 and 175 are both selected.
			if (((this.baseOffset + this.scrollOffset < WheelViewAddress.this.contentHeight / 2.0F - itemHeight / 2 + 2.0F) || (this.baseOffset + this.scrollOffset > WheelViewAddress.this.contentHeight / 2.0F + itemHeight / 2 - 2.0F)) && ((this.baseOffset + this.scrollOffset + itemHeight < WheelViewAddress.this.contentHeight / 2.0F - itemHeight / 2 + 2.0F) || (this.baseOffset + this.scrollOffset + itemHeight > WheelViewAddress.this.contentHeight / 2.0F + itemHeight / 2 - 2.0F))
					&& ((this.baseOffset + this.scrollOffset > WheelViewAddress.this.contentHeight / 2.0F - itemHeight / 2 + 2.0F) || (this.baseOffset + this.scrollOffset + itemHeight < WheelViewAddress.this.contentHeight / 2.0F + itemHeight / 2 - 2.0F)))
				return false;
			return true;
		}

		public float getOffsetFromCenter() {
			// The distance to move the item down to center it; itemHeight/2 uses integer division.
			// With content 350 and items 50 high, an item whose top is at 150 gives 0.
			return WheelViewAddress.this.contentHeight / 2.0F - itemHeight / 2 - (this.baseOffset + this.scrollOffset);
		}

	};
}
