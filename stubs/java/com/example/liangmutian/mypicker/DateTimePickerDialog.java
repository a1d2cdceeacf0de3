package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Replacement of the date-time picker library's dialog (picker replacement of this project): a
 * dialog with Android's date and time pickers. "确定" calls back {hour, two-digit minute, date}
 * (the date "今天" for today, else like "5月12日") and the chosen time in milliseconds; "立即开始"
 * calls back a null array, meaning "start now". Built with
 * new DateTimePickerDialog.Builder(context).setOnDateTimeSelectedListener(listener).create().
 */
public class DateTimePickerDialog extends Dialog {

    /** Hears the chosen time. */
    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String[] result, long selectTime);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final OnDateTimeSelectedListener listener;

    DateTimePickerDialog(Context context, OnDateTimeSelectedListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        root.addView(datePicker);
        root.addView(timePicker);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "立即开始", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (DateTimePickerDialog.this.listener != null) {
                    DateTimePickerDialog.this.listener.onDateTimeSelected(null, System.currentTimeMillis());
                }
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pick();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static Button button(Context context, String text, View.OnClickListener onClick) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    @SuppressWarnings("deprecation")
    private void pick() {
        Calendar chosen = Calendar.getInstance();
        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        chosen.set(Calendar.MILLISECOND, 0);
        Calendar today = Calendar.getInstance();
        boolean isToday = today.get(Calendar.YEAR) == chosen.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == chosen.get(Calendar.DAY_OF_YEAR);
        String date = isToday ? "今天"
                : (chosen.get(Calendar.MONTH) + 1) + "月" + chosen.get(Calendar.DAY_OF_MONTH) + "日";
        String[] result = { String.valueOf(chosen.get(Calendar.HOUR_OF_DAY)),
                String.format("%02d", chosen.get(Calendar.MINUTE)), date };
        if (listener != null) {
            listener.onDateTimeSelected(result, chosen.getTimeInMillis());
        }
    }

    /** Builds the dialog. */
    public static class Builder {
        private final Context context;
        private OnDateTimeSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DateTimePickerDialog create() {
            return new DateTimePickerDialog(context, listener);
        }
    }
}
