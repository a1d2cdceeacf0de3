package device;

import android.os.Build;

/** What the device's camera stack offers to the recorder. */
public final class DeviceSupport {

	private DeviceSupport() {
	}

	/** Tap-to-focus needs the camera's focus areas, which came with API 14. */
	public static boolean supportsTouchFocus() {
		// Devices below API 14 report false, so the recorder should not offer tap-to-focus there.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
