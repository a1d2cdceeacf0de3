/*
 * Vertical index bar that draws "#" and A to Z top to bottom and turns touches into letter
 * selections. onSizeChanged divides the height into one equal row per label, onDraw centres each
 * label horizontally, and onTouchEvent maps the touch's y to a row, calling the listener only when
 * the row differs from the last selected one. Lifting the finger clears the selection, so the same
 * letter fires again on the next touch.
 */
package com.priritor.business.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldania.priritor.R;
import com.veldania.priritor.common.utils.BitmapRoundUtils;

//快速索引
public class QuickIndexView extends View {

	private static final String[] indexLabels = {"#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z"};

	private Paint paint;
	private int viewWidth;
	private int itemHeight;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedIndex = -1;
	private IndexChangeListener listener;

	public QuickIndexView(Context context) {
		this(context, null);
	}

	public QuickIndexView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.blue_00a9eb));
		paint.setAntiAlias(true);
		paint.setTextSize(BitmapRoundUtils.dipToPx(getContext(), 11.0F));
		paint.setFakeBoldText(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();
		// Integer division, e.g. 540 px / 27 labels = 20 px per row; leftover pixels stay unused
		// at the bottom.
		itemHeight = viewHeight / indexLabels.length;//每个item的高度
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < indexLabels.length; i++) {
			String word = indexLabels[i];
			Rect bound = new Rect();
			paint.getTextBounds(word, 0, word.length(), bound);
			int wordWidth = bound.width();
			int baseX = (viewWidth - wordWidth) / 2;
			// With a 40 px wide view and a 10 px wide label, x is 15 and y is the row top plus 25.
			int baseY = itemHeight * i + (viewWidth + wordWidth) / 2;
			canvas.drawText(word, baseX, baseY, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int curIndex;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The y is truncated before dividing, so e.g. y 65 with 20 px rows gives row 3,
				// "C", and a touch less than one row above the top still gives row 0, "#".
				curIndex = (int) event.getY() / itemHeight;
				if (curIndex >= 0 && curIndex < indexLabels.length) {
					if (curIndex != selectedIndex) {
						selectedIndex = curIndex;
						if (listener != null) {
							listener.onIndexChanged(indexLabels[curIndex]);
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				curIndex = (int) event.getY() / itemHeight;
				if (curIndex >= 0 && curIndex < indexLabels.length) {
					if (curIndex != selectedIndex) {
						selectedIndex = curIndex;
						if (listener != null) {
							listener.onIndexChanged(indexLabels[curIndex]);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				selectedIndex = -1;
				break;
		}
		// Always consuming the event keeps the move and up events of the gesture coming to this
		// view.
		return true;
	}

	public void setOnIndexChangeListener(IndexChangeListener listener) {
		this.listener = listener;
	}

	public interface IndexChangeListener {
		void onIndexChanged(String index);
	}
}
