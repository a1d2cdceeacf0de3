package com.veldania.priritor.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells a screen that the home key was pressed or held, or the recent apps key pressed. */
public class HomeKeyListener {

	public interface Callback {
		void onHomePressed();

		void onHomeLongPressed();

		void onRecentAppsPressed();
	}

	private final Context context;
	private Callback callback;
	private BroadcastReceiver receiver;

	public HomeKeyListener(Context context) {
		this.context = context;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** The system closes its dialogs with a reason when one of these keys is used. */
	public void register() {
		// A second register does nothing, so one unregister always undoes it.
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				String reason = intent.getStringExtra("reason");
				// Broadcasts without a reason, or before a callback is set, are dropped; other
				// reasons are ignored.
				if (callback == null || reason == null) {
					return;
				}
				if (reason.equals("homekey")) {
					callback.onHomePressed();
				} else if (reason.equals("assist") || reason.equals("longpress")) {
					callback.onHomeLongPressed();
				} else if (reason.equals("recentapps")) {
					callback.onRecentAppsPressed();
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * Does nothing when not registered, so it may be called twice or before register.
	 */
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
