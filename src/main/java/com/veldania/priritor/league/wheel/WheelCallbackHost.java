package com.veldania.priritor.league.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldania.priritor.R;

/**
 * A popup at the bottom of the screen with a wheel of choices; "确定" hands the chosen item to
 * the callback and closes it, "取消" just closes it.
 */
public class WheelCallbackHost extends PopupWindow {

    /** Receives the chosen item; requests that feed a wheel may also hand on what they loaded. */
    public interface WheelCallback {
        void onSelected(Object result);

        default void onCommunityInfo(Object info) {
        }
    }

    private final WheelView wheel;
    private String[] items = new String[0];

    public WheelCallbackHost(Context context, final WheelCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.wheel_callback_host, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View root = getContentView();
        wheel = (WheelView) root.findViewById(R.id.wheel_view);
        root.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.wheel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.length > 0 && callback != null) {
                    callback.onSelected(items[wheel.getCurrentItem()]);
                }
                dismiss();
            }
        });
    }

    /** The choices the wheel offers, the first one current. */
    public void setItems(Context context, final String[] items) {
        this.items = items == null ? new String[0] : items;
        wheel.setAdapter(new AbstractWheelAdapter(context, 0, this.items.length - 1) {
            @Override
            public CharSequence getItemText(int index) {
                return index >= 0 && index < WheelCallbackHost.this.items.length
                        ? WheelCallbackHost.this.items[index] : null;
            }
        });
        wheel.setCurrentItem(0);
    }
}
