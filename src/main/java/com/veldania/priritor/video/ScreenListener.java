/*
 * Relays the system's screen-off broadcast to one Callback: register() creates and registers a
 * receiver only once, setCallback() may come before or after it, and unregister() detaches it so
 * register() can run again.
 */
package com.veldania.priritor.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells a screen that the device's screen went off. */
public class ScreenListener {

	public interface Callback {
		void onScreenOff();
	}

	private final Context context;
	private Callback callback;
	private BroadcastReceiver receiver;

	public ScreenListener(Context context) {
		this.context = context;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void register() {
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// The callback is read when the broadcast arrives, so with none set the event is
				// simply dropped.
				if (callback != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					callback.onScreenOff();
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
