/*
 * Collects a fixed-length PIN as an EditText and draws it itself: either a bordered box split into
 * cells or a row of underlines, plus one filled dot for each entered character, without painting
 * the characters. The constructor reads sizes and colors from styled attributes and caps input
 * length with a filter. onSizeChanged derives the cell geometry that onDraw uses, and
 * onTextChanged records the text length and redraws. onSelectionChanged keeps the caret at the end
 * of the text.
 */
package com.priritor.special.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.veldania.priritor.R;

/**
 * 输入密码控件
 * @ClassName: PayPsdInputView
 */
public class PayPsdInputView extends EditText {
	private Context context;
	private Paint circlePaint;
	private Paint linePaint;
	private Paint borderPaint;
	private Paint dividerPaint;
	private float cellHalfWidth;
	private int circleRadius = 10;
	private int maxLength = 6;
	private int fillColor = 0xFF000000;
	private int lineColor = 0xFF888888;
	private int strokeColor = 0xFF888888;
	private int strokeWidth = 2;
	private int cellWidth;
	private float centerY;
	private int viewWidth, viewHeight;
	private RectF boundsRect = new RectF();
	private RectF tempRect = new RectF();
	private int dividerColor = 0xFF888888;
	private int focusColor = 0xff0000ff;
	private float cellX;
	private int lineWidth;

	private InputListener listener;
	private int boxStyle = 0; // 0表示box样式，1表示line样式
	private int cornerRadius = 0;
	private int textLength = 0;
	private String password = null;

	public PayPsdInputView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
		// Attributes are read by index into the PayPsdInputView styleable array, and each one
		// defaults to its field's initial value.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayPsdInputView);
		maxLength = typedArray.getInt(1, maxLength);
		fillColor = typedArray.getColor(2, fillColor);
		lineColor = typedArray.getColor(3, lineColor);
		circleRadius = typedArray.getDimensionPixelOffset(0, circleRadius);
		strokeWidth = typedArray.getDimensionPixelSize(4, strokeWidth);
		dividerColor = typedArray.getColor(5, dividerColor);
		boxStyle = typedArray.getInt(8, boxStyle);
		cornerRadius = typedArray.getDimensionPixelOffset(6, cornerRadius);
		focusColor = typedArray.getColor(7, focusColor);
		typedArray.recycle();
		circlePaint = createPaint(5, Paint.Style.FILL, fillColor);
		linePaint = createPaint(2, Paint.Style.FILL, lineColor);
		borderPaint = createPaint(3, Paint.Style.STROKE, strokeColor);
		dividerPaint = createPaint(strokeWidth, Paint.Style.FILL, strokeColor);
		setBackgroundColor(Color.TRANSPARENT);
		this.setCursorVisible(false);
		// 设置密码输入控件的最大数
		this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	private static Paint createPaint(int strokeWidth, Paint.Style style, int paintColor) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(style);
		paint.setColor(paintColor);
		paint.setAntiAlias(true);
		return paint;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		viewWidth = w;
		// Example: width 600 and maxLength 6 give cellWidth 100, cellHalfWidth 50 and lineWidth
		// 600 / 8 = 75.
		cellWidth = w / maxLength;
		cellHalfWidth = (w / maxLength / 2);
		centerY = h / 2;
		lineWidth = w / (maxLength + 2);
		boundsRect.set(0, 0, viewWidth, viewHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		switch (boxStyle) {
		case 0:
			canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, borderPaint);
			for (int i = 0; i < maxLength - 1; i++) {
				// Draws maxLength - 1 dividers at each inner cell edge: x = 100, 200, 300, 400 and
				// 500 in the 600-pixel example.
				canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, viewHeight, dividerPaint);
			}
			break;
		case 1:
			for (int i = 0; i < maxLength; i++) {
				// cellX is the centre of cell i. lineWidth / 2 is integer division, so a 75-pixel
				// underline spans cellX - 37 to cellX + 37 along the bottom edge.
				cellX = cellHalfWidth + i * 2 * cellHalfWidth;
				canvas.drawLine(cellX - lineWidth / 2, viewHeight, cellX + lineWidth / 2, viewHeight, linePaint);
			}
			break;
		default:
			break;
		}

		for (int i = 0; i < textLength; i++) {
			// One dot for each entered character, centred in its cell: x = 50, 150, 250 and so on.
			canvas.drawCircle(cellHalfWidth + i * 2 * cellHalfWidth, centerY, circleRadius, circlePaint);
		}
	}

	private int cursorPosition = 0;

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		cursorPosition = start + lengthAfter;
		// textLength drives the dot count; the invalidate call below triggers a redraw for each
		// change.
		textLength = text.toString().length();
		if ((textLength == maxLength) && null != listener) {
			if (TextUtils.isEmpty(password)) {
				getInputText();
			} else {
				if (TextUtils.equals(password, getInputText())) {
					getInputText();

				} else {
					getInputText();
				}
			}
		}

		invalidate();
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// A collapsed caret is moved to the end, so typing and deleting always happen at the end
		// of the PIN; a ranged selection is left as it is.
		if (selStart == selEnd) {
			setSelection(getText().length());
		}
	}

	public interface InputListener {

	}

	public final String getInputText() {
		return getText().toString().trim();
	}

}
