/*
 * Circular record button made of a background disc, a white centre dot one third its size, and a
 * progress arc sweeping clockwise from the top. A press starts an Android CountDownTimer that
 * ticks about a hundred times over countdownTime. Each tick turns the elapsed fraction into a
 * percentage, which setProgress maps to a sweep angle. Release or the timer's end resets the arc
 * to zero. The begin listener is notified on each press, and the end listener interface declares
 * no methods.
 */
package com.veldania.priritor.videorecord;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldania.priritor.R;

/**
 * 拍摄按钮上的圆圈进度条
 * 
 */
public class CiclePercentView extends View {

	// 拍摄结束(拍摄完成一段或按下结束生成)接口
	public interface OnRecordVideoEndListener {

	}

	// 拍摄开始(按下)接口
	public interface OnRecordVideoBeginListener {
		void recirdvideoBegin();
	}

	// 拍摄结束接口引用
	private OnRecordVideoEndListener endListener;

	// 拍摄开始接口引用
	private OnRecordVideoBeginListener beginListener;

	// 设置拍摄结束接口引用
	public final void setEndListener(OnRecordVideoEndListener onRecordvideoEndInterface) {
		endListener = onRecordvideoEndInterface;
	}

	// 设置拍摄开始接口引用
	public final void setBeginListener(OnRecordVideoBeginListener onRecordvideoBeginInterface) {
		beginListener = onRecordvideoBeginInterface;
	}

	/** 进度 */
	int progress;

	/** 圆圈的最大直径(dp) */
	private int maxProgress;

	/** 进度条的颜色 */
	private int progressColor;

	/** 绘制圆圈(均匀圆)的画笔 */
	private Paint backgroundPaint;

	/** 绘制圆圈(进度)的画笔 */
	private Paint arcPaint;

	/** 中间静态圆心的画笔 */
	private Paint centerPaint;

	/** 圆圈扫描角度 */
	private int sweepAngle;

	/** 圆形起始的角度 */
	private int startAngle;

	/** 倒计时操作 */
	private CountDownTimer countDownTimer;

	/** 倒计时总时间 */
	private int countdownTime;

	public CiclePercentView(Context context) {
		super(context);
		initPaints();
	}

	public CiclePercentView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordProgressView);
		maxProgress = a.getInt(0, 100); 
		progressColor = a.getColor(1,
				getResources().getColor(R.color.recordvideo_progress_color));
		a.recycle();
		initPaints();
	}

	private void initPaints() {
		arcPaint = new Paint();
		// progressColor must already be read when this runs, which is why initPaints comes after
		// the attribute lookup in the two-argument constructor.
		arcPaint.setColor(progressColor);
		arcPaint.setStyle(Style.STROKE);
		arcPaint.setAntiAlias(true);
		arcPaint.setStrokeWidth(14);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(getResources().getColor(R.color.recordvideo_bg_color));

		centerPaint = new Paint();
		centerPaint.setAntiAlias(true);
		centerPaint.setColor(getResources().getColor(R.color.white));

		// -90 degrees puts the arc start at twelve o'clock, since Canvas angles are measured from
		// three o'clock.
		startAngle = -90;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The disc and dot are centred on the measured size, while the arc box runs from 6 px to
		// maxProgress-2 dp. For example, the default 100 at density 2 gives a 6–196 px box inside
		// a disc of radius 100 px.
		super.onDraw(canvas);
		// 大圆背景
		RectF rectf = new RectF(6, 6, dpToPx(maxProgress - 2), dpToPx(maxProgress - 2));
		// 画出整个圆(大圆)
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, dpToPx(maxProgress) / 2,
				backgroundPaint);
		// 画出中间的圆心
		canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, dpToPx(maxProgress / 3) / 2,
				centerPaint);

		// 画出圆圈(扫描状态)
		canvas.drawArc(rectf, startAngle, sweepAngle, false, arcPaint);
	}

	/**
	 * 绘制圆圈进度条背景
	 */
	final void setProgress(int progress) {
		// Maps a percentage to degrees: 25 gives 90 and 100 gives a full 360.
		this.sweepAngle = (int) (360 * (progress / 100F));
		invalidate();
	}

	/** 
	 * 倒计时总时间
	 */
	public final void setCountdownTime(int time) {
		this.countdownTime = 15000;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The begin listener must be set before the first press reaches this view.
			beginListener.recirdvideoBegin();
			/*
			 * 设置总时间为 总倒计时时间 countdownTime ,间隔时间为 countdownTime/100F ,
			 * 这样就能保证每次到达progress的时间一样
			 */
			final int countdown = countdownTime;
			// An interval of countdown/100 ms makes each tick about one percent. For example, a
			// total of 15000 ms ticks every 150 ms.
			countDownTimer = new CountDownTimer(countdown, (long) (countdown / 100F)) {
				@Override
				public final void onTick(long millisUntilFinished) {
					// Elapsed share as a percent. For example, 6000 ms left of 15000 gives
					// (9000/15000)*100 = 60.
					progress = (int) (((float) (countdown - millisUntilFinished) / (float) countdown) * 100F);
					setProgress(progress);
				}

				@Override
				public final void onFinish() {
					// On the natural finish the arc clears, and no listener is called.
					progress = 0;
					setProgress(progress);
				}
			}.start();
			break;

		case MotionEvent.ACTION_UP:
			// Release stops the timer created by the matching press and clears the arc.
			countDownTimer.cancel();
			progress = 0;
			setProgress(progress);
			break;
		}
		return true;
	}

	private int dpToPx(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
		// 1.75 is 17.5, which becomes 18.
		return (int) (dp * density + 0.5);
	}
}
