package theme;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Tints a screen's status bar with a colour taken from what the screen shows. */
public final class ThemeColorUtils {

	private ThemeColorUtils() {
	}

	public static void apply(Activity activity, int color) {
		// setStatusBarColor exists only from Lollipop (API 21). Older systems, and screens that
		// are finishing, are left as they are.
		if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		// The window draws the status bar colour only with this flag set.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(color);
	}
}
