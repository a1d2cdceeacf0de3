/*
 * Lets the user pick a start date and an end date on three wheels for year, month and day, and
 * returns both as yyyy-MM-dd strings. onCreate reads optional start and end strings from the
 * launching intent and calls initYearMonthDay. That method builds the year and month adapters,
 * positions the wheels and attaches one listener that calls updateDateText on every change.
 * updateDateText rebuilds the month and day adapters, clamps the day to the month's length and
 * writes the date into whichever label has its indicator line visible. Tapping a label moves the
 * indicator to it and reloads the wheels from that label's date, and submit checks the range
 * before returning both labels' text.
 */
package com.veldania.priritor.GreenChina;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.league.wheel.AbstractWheelAdapter;
import com.veldania.priritor.league.wheel.OnWheelChangedListener;
import com.veldania.priritor.league.wheel.WheelView;
import com.veldania.priritor.signin.DateUtils;
import com.veldania.priritor.utils.EmptyCheckUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyAccountTimeActivity extends BaseActivity implements
		View.OnClickListener {
	private Button submitButton; // 确定按钮
	private Button cancelButton; // 取消按钮
	private TextView startTimeView; // 开始时间
	private TextView startTimeLine; // 开始时间指示条
	private TextView endTimeView; // 结束时间
	private TextView endTimeLine; // 结束时间指示条
	WheelView yearWheel; // 年视图
	WheelView monthWheel; // 月视图
	WheelView dayWheel; // 日视图
	/**
	 * Adapters are replaced rather than updated: updateDateText builds a new month adapter and a
	 * new day adapter on every wheel change.
	 */
	private NumericWheelAdapter yearAdapter; // 年月日适配器
	private NumericWheelAdapter monthAdapter;
	private NumericWheelAdapter dayAdapter;
	private String startTimeArg;
	private String endTimeArg;
	private String currentDate;
	private String dateText;
	// 年月日的默认值
	private int selectedYear;
	/**
	 * Month and day are zero-based wheel indexes, so 5 shows 6 and 14 shows 15. initYearMonthDay
	 * overwrites all three values from its date before any wheel is positioned.
	 */
	private int selectedMonth = 5;
	private int selectedDay = 14;
	/**
	 * These are set only when initYearMonthDay runs with isCurrentDay true, which is the path
	 * taken when there is no start date; otherwise they stay 0. updateDateText compares them with
	 * the wheel's year and month to shorten the month and day wheels.
	 */
	private int currentDay;
	private int currentMonth;
	private int maxYear;
	/** If show the year, month, day unit */
	boolean showUnit = true;

	/** The year span of the year wheel */
	private int YEAR_SPAN = 80;

	/*
	 * 自定义的Adapter类，提供数字滚轮格式，显示 组件：@see WheelView
	 */
	private final class NumericWheelAdapter extends AbstractWheelAdapter {

		// 选择索引
		int currentIndex;
		// 默认索引
		int defaultIndex;

		// 构造方法
		public NumericWheelAdapter(Context context, int minValue, int maxValue,
				int current) {
			// The wheel lists minValue to maxValue, and index 0 is minValue, so the 1..12 month
			// adapter shows 1 at index 0.
			super(context, minValue, maxValue);
			this.defaultIndex = current;
			// 设置文本样式和大小
			this.setTextSize(22);
			this.setTextColor(Color.parseColor("#2f495e"));
		}

		@Override
		protected final void configureTextView(TextView view) {
			super.configureTextView(view);
		}

		@Override
		public final CharSequence getItemText(int index) {
			// Records the most recent index whose text was requested, which need not be the
			// selected item.
			currentIndex = index;
			return super.getItemText(index);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_time_select_layout);
		// Both extras are optional yyyy-MM-dd strings; an empty start makes the wheels open on
		// today.
		startTimeArg = getIntent().getStringExtra("startTimeFlag");
		endTimeArg = getIntent().getStringExtra("endTimeFlag");

		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);

		// 确定的按钮和取消按钮
		submitButton = (Button) findViewById(R.id.submit);
		cancelButton = (Button) findViewById(R.id.cancel);
		// 显示的时间
		startTimeView = (TextView) findViewById(R.id.startTime);
		startTimeView.setOnClickListener(this);
		startTimeLine = (TextView) findViewById(R.id.startTime_line);
		endTimeView = (TextView) findViewById(R.id.endTime);
		endTimeLine = (TextView) findViewById(R.id.endTime_line);
		endTimeView.setOnClickListener(this);
		// With the end indicator hidden, updateDateText writes to the start label if the layout
		// shows the start indicator, and to neither label otherwise.
		endTimeLine.setVisibility(View.INVISIBLE);

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// A given start date is shown on the wheels. Without one the wheels show today, and
		// isCurrentDay stores today's month and day.
		if (!EmptyCheckUtils.isEmpty(startTimeArg)) {
			startTimeView.setText(startTimeArg);
			initYearMonthDay(this,
					DateUtils.parseDate(startTimeArg, "yyyy-MM-dd"), false);
		} else
			initYearMonthDay(this, System.currentTimeMillis(), true);
		// initYearMonthDay has already filled an empty end label with the wheel date; a given end
		// date replaces that text.
		if (!EmptyCheckUtils.isEmpty(endTimeArg)) {
			endTimeView.setText(endTimeArg);
		}

	}

	/**
	 * 初始化年月日
	 */
	public void initYearMonthDay(Context context, long time,
			final boolean isCurrentDay) {

		Date currentDate = new Date(time);
		// Formatting and then splitting on '-' yields year, month and day. Month and day become
		// zero-based indexes: parts 03 and 09 give selectedMonth 2 and selectedDay 8.
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
		if (isCurrentDay)
			this.currentDate = dateStr;
		if (dateStr != null && dateStr.contains("-")) {
			String[] timeArgs = dateStr.split("-");
			selectedYear = Integer.parseInt(timeArgs[0]);
			// YEAR_SPAN must be set before the year adapter is built and before updateDateText
			// subtracts it, because both use it to map a wheel index to a year.
			YEAR_SPAN = 100;
			selectedMonth = Integer.parseInt(timeArgs[1]) - 1;
			selectedDay = Integer.parseInt(timeArgs[2]) - 1;
			if (isCurrentDay) {
				currentMonth = selectedMonth;
				currentDay = selectedDay;
				maxYear = YEAR_SPAN + 10;
			}
		}

		// An empty end label is seeded with the same date, so submit has an end date to compare.
		if (EmptyCheckUtils.isEmpty(endTimeView.getText().toString())) {
			endTimeView.setText(dateStr);
		}

		// 初始化日历
		Calendar calendar = Calendar.getInstance();
		// 对滚轮加上监听，监听内容改变时修改日期的显示
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			public final void onChanged(WheelView wheel, int oldValue,
					int newValue) {
				updateDateText(yearWheel, monthWheel, dayWheel);
			}
		};
		int curYear = calendar.get(Calendar.YEAR);
		// The year wheel runs from YEAR_SPAN years back up to this year, so index i shows curYear
		// - YEAR_SPAN + i and the last index is this year.
		yearAdapter = new NumericWheelAdapter(context, curYear - YEAR_SPAN,
				curYear, YEAR_SPAN - 20);
		// Set and add the year wheel
		if (showUnit) {
			yearAdapter.setLabel("年");
		}
		yearWheel.setAdapter(yearAdapter);
		// Inverts that mapping: with YEAR_SPAN 100 and a selected year three years back, the index
		// is 100 - 3 = 97.
		yearWheel.setCurrentItem(YEAR_SPAN - (curYear - selectedYear));
		// The same listener goes on all three wheels, so any change rebuilds the dependent wheels
		// through updateDateText.
		yearWheel.addChangingListener(wheelListener);

		monthAdapter = new NumericWheelAdapter(mContext, 1, 12, 5);
		// Set and add the month wheel
		if (showUnit) {
			monthAdapter.setLabel("月");
		}
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setCurrentItem(selectedMonth);
		monthWheel.addChangingListener(wheelListener);

		// The first update builds the day adapter for the chosen year and month, so selectedDay is
		// a valid index. The second update writes the label using that day.
		updateDateText(yearWheel, monthWheel, dayWheel);
		dayWheel.setCurrentItem(selectedDay);
		updateDateText(yearWheel, monthWheel, dayWheel);
		dayWheel.addChangingListener(wheelListener);
	}

	/**
	 * 监听并设置日期显示的方法
	 * 
	 * @param yearWheel
	 *            年
	 * @param monthWheel
	 *            月
	 * @param dayWheel
	 *            日
	 */
	final void updateDateText(WheelView yearWheel, WheelView monthWheel,
			WheelView dayWheel) {

		// Day 1 is set before the year and month, so moving from the 31st into a shorter month
		// cannot roll the calendar into the following month.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);
		// The calendar year becomes this year plus the wheel index. Subtracting YEAR_SPAN then
		// gives the shown year: index 97 with a span of 100 gives this year minus 3.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ yearWheel.getCurrentItem());
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());

		int year = calendar.get(Calendar.YEAR) - YEAR_SPAN;
		// When the year equals maxYear, the month wheel is cut to currentMonth + 1 entries and
		// reset to selectedMonth; any other year gets all twelve months. Both branches install a
		// fresh adapter.
		if (year == maxYear) {
			monthAdapter = new NumericWheelAdapter(mContext, 1, currentMonth + 1,
					currentMonth);
			// Set and add the month wheel
			if (showUnit) {
				monthAdapter.setLabel("月");
			}
			monthWheel.setAdapter(monthAdapter);
			monthWheel.setCurrentItem(selectedMonth);
		} else {
			monthAdapter = new NumericWheelAdapter(mContext, 1, 12, 5);
			// Set and add the month wheel
			if (showUnit) {
				monthAdapter.setLabel("月");
			}
			monthWheel.setAdapter(monthAdapter);
		}

		// maxDays is the length of that month in the calendar's year. It becomes currentDay + 1
		// when both the month and the year match the stored current values.
		int maxDays = calendar.getActualMaximum(Calendar.DATE);
		final int monthV = monthWheel.getCurrentItem();
		if (currentMonth == monthV && maxYear == year) {
			maxDays = currentDay + 1;
		}
		// The default index passed here is calendar DATE - 1, which is 0 because DATE was set to
		// 1.
		dayAdapter = new NumericWheelAdapter(mContext, 1, maxDays,
				calendar.get(Calendar.DATE) - 1);
		if (showUnit) {
			dayAdapter.setLabel("日");
		}
		dayWheel.setAdapter(dayAdapter);

		// Clamps the kept day to the new month: index 30 (the 31st) in a 30-day month gives
		// min(30, 31) = 30, so the wheel moves to index 29.
		final int curDay = Math.min(maxDays, dayWheel.getCurrentItem() + 1);
		dayWheel.setCurrentItem(curDay - 1, true);

		// Wheel indexes are zero-based, so formatTwoDigits adds 1 before padding.
		dateText = year + "-" + (formatTwoDigits(monthWheel.getCurrentItem()))
				+ "-" + (formatTwoDigits(dayWheel.getCurrentItem()));
		// Only the label whose indicator line is visible receives the text; the start label wins
		// if both indicators are visible.
		if (startTimeLine.getVisibility() == View.VISIBLE) {
			startTimeView.setText(dateText);
		} else if (endTimeLine.getVisibility() == View.VISIBLE) {
			endTimeView.setText(dateText);
		}
	}

	/**
	 * 一位数时前面+0
	 */
	private static String formatTwoDigits(int num) {
		// Index 4 becomes 5 and prints as "05"; index 11 prints as "12".
		num += 1;
		return num < 10 ? "0" + num : String.valueOf(num);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String sdate = startTimeView.getText().toString();
			String edate = endTimeView.getText().toString();
			// A negative result from compareDates rejects the range and keeps the screen open.
			long timeDiff = DateUtils.compareDates(sdate, edate);
			if (timeDiff < 0) {
				Toast.makeText(this, "结束时间不能小于开始时间！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra("STARTTIMETEXT", sdate);
			data.putExtra("ENDTIMETEXT", edate);
			setResult(RESULT_OK, data);
		// Submit has no break and falls through to finish after setting the result. Cancel alone
		// finishes without setting one, so the caller gets RESULT_CANCELED.
		case R.id.cancel:
			finish();
			break;
		case R.id.startTime:
			// Moves the indicator to the start label and reloads the wheels from its text, so
			// later wheel changes edit the start date.
			startTimeLine.setVisibility(View.VISIBLE);
			endTimeLine.setVisibility(View.INVISIBLE);
			initYearMonthDay(this, DateUtils.parseDate(startTimeView.getText()
					.toString(), "yyyy-MM-dd"), false);
			break;

		case R.id.endTime:
			// Same as for the start label, but later wheel changes edit the end date.
			startTimeLine.setVisibility(View.INVISIBLE);
			endTimeLine.setVisibility(View.VISIBLE);
			initYearMonthDay(this, DateUtils.parseDate(endTimeView.getText()
					.toString(), "yyyy-MM-dd"), false);
			break;
		default:
			break;
		}
	}

}
