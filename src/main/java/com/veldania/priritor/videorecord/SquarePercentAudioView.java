/*
 * Progress arc for the audio recorder that sweeps clockwise from the top over the countdown set by
 * setCountdownTime, drawn with one stroked paint and no background. The view does not listen for
 * touches itself. The host forwards events to handleTouch with a state flag, and on ACTION_DOWN
 * the view starts its CountDownTimer when the flag is "0" or cancels it when the flag is "1". A
 * finished or cancelled timer resets the arc and calls the end listener, and the begin listener
 * hears about every press.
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
public class SquarePercentAudioView extends View {

	// 录制音频结束接口
	public interface OnRecordAudioEndListener {
		void recirdaudioEnd();
	}

	// 录制音频开始接口
	public interface OnRecordAudioBeginListener {
		void recirdaudioBegin();
	}

	// 录制音频结束接口引用
	OnRecordAudioEndListener endListener;

	// 录制音频开始接口引用
	private OnRecordAudioBeginListener beginListener;

	// 设置拍摄结束接口引用
	public final void setEndListener(OnRecordAudioEndListener onRecordaudioEndInterface) {
		endListener = onRecordaudioEndInterface;
	}

	// 设置拍摄开始接口引用
	public final void setBeginListener(OnRecordAudioBeginListener onRecordaudioBeginInterface) {
		beginListener = onRecordaudioBeginInterface;
	}

	/** 进度 */
	int progress;

	/** 圆圈的最大直径(dp) */
	private int maxProgress;

	/** 进度条的颜色 */
	private int progressColor;

	/** 绘制圆圈(进度)的画笔 */
	private Paint arcPaint;

	/** 圆圈扫描角度 */
	private int sweepAngle;

	/** 圆形起始的角度 */
	private int startAngle;
	
	/** 倒计时操作 */
	private CountDownTimer countDownTimer;

	/** 倒计时总时间 */
	private int countdownTime;



	public SquarePercentAudioView(Context context) {
		super(context);
		initPaint();
	}

	public SquarePercentAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordProgressView);
		maxProgress = a.getInt(0, 100);
		progressColor = a.getColor(1, getResources().getColor(R.color.recordvideo_progress_color));
		a.recycle();
		initPaint();
	}

	private void initPaint() {
		arcPaint = new Paint();
		arcPaint.setColor(progressColor);
		arcPaint.setStyle(Style.STROKE);
		arcPaint.setAntiAlias(true);
		arcPaint.setStrokeWidth(14);
		
		// -90 starts the arc at the top of the circle.
		startAngle = -90;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the arc is drawn, inside a box from 6 px to maxProgress-2 dp. For example, the
		// default 100 at density 2 gives 6–196 px.
		super.onDraw(canvas);
		// 大圆背景
		RectF rectf = new RectF(6, 6, dpToPx(maxProgress - 2), dpToPx(maxProgress - 2));
		// 画出圆圈(扫描状态)
		
		canvas.drawArc(rectf, startAngle, sweepAngle, false, arcPaint);
	}

	/**
	 * 绘制圆圈进度条背景
	 */
	final void setProgress(int progress) {
		// Percent to degrees: 25 gives a 90 degree sweep.
		this.sweepAngle = (int) (360 * (progress / 100F));
		invalidate();
	}

	/** 
	 * 倒计时总时间
	 */
	public final void setCountdownTime(int time) {
		this.countdownTime = 60000;
	}

	/**
	 * Acts only on ACTION_DOWN. Other actions fall through and still return true.
	 */
	public final boolean handleTouch(MotionEvent event,String flag) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The begin listener is called on each press, whether that press starts or stops the
			// countdown.
			beginListener.recirdaudioBegin();
			// A flag other than "0" or "1" does nothing beyond the begin callback.
			if (flag.equals("0")) {
				/*
				 * 设置总时间为 总倒计时时间 countdownTime ,间隔时间为 countdownTime/100F ,
				 * 这样就能保证每次到达progress的时间一样
				 */
				final int countdown = countdownTime;
				// With 60000 ms the tick interval is 600 ms, about one percent per tick.
				countDownTimer = new CountDownTimer(countdown, (long) (countdown / 100F)) {
					@Override
					public final void onTick(long millisUntilFinished) {
						// For example, 45000 ms left of 60000 gives (15000/60000)*100 = 25.
						progress = (int) (((float) (countdown - millisUntilFinished) / (float) countdown) * 100F);
						setProgress(progress);
					}

					@Override
					public final void onFinish() {
						progress = 0;
						setProgress(progress);
						// Running out of time is reported through the same callback as a manual
						// stop.
						endListener.recirdaudioEnd();
					}
				}.start();
			} else if (flag.equals("1")){
				 // Relies on an earlier "0" press having created the timer. Cancelling a timer
				 // that has already finished has no further effect.
				 countDownTimer.cancel();
				progress = 0;
				setProgress(progress);
				endListener.recirdaudioEnd();
			}
			break;
		}
		return true;
	}

	private int dpToPx(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 10 dp at density 1.75 is 17.5 plus 0.5,
		// truncated to 18.
		return (int) (dp * density + 0.5);
	}
}
