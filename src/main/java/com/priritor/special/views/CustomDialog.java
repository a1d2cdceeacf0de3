/*
 * Builds a themed Dialog from a layout resource and sizes its window from dp values scaled by the
 * screen density. The sizing constructors read the window attributes, work out width and height,
 * then write them back. A negative width means full screen width, less a 20dp margin unless
 * touchOutside is set. The two-argument constructor instead inflates the layout with 20dp side
 * margins and makes its cancel and confirm buttons dismiss the dialog.
 */
package com.priritor.special.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldania.priritor.R;

public final class CustomDialog extends Dialog {

	/**
	 * Both defaults are WRAP_CONTENT, which is negative, so passing them as a size sends the
	 * constructor into its screen-based or wrap branches.
	 */
	private static int defaultWidth = WindowManager.LayoutParams.WRAP_CONTENT;
	private static int defaultHeight = WindowManager.LayoutParams.WRAP_CONTENT;

	/**
	 * Passes the default width, so the dialog ends up screen width minus 20dp, with touchOutside
	 * false.
	 */
	public CustomDialog(Context context, int layout_resource, int animStyle, int gravity) {
		this(context, defaultWidth, defaultHeight, layout_resource, animStyle, false, gravity);
	}

	public CustomDialog(Context context, int layout_resource, int dialogWidth, int animStyle, int gravity) {
		this(context, dialogWidth, defaultHeight, layout_resource, animStyle, false, gravity);
	}

	public CustomDialog(Context context, int dialogWidth, int dialogHeight, int layout_resource, int animStyle,
			boolean touchOutside, int gravity) {
		super(context, animStyle);
		setContentView(layout_resource);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float density = getDensity(context);
		// Negative width is screen-based: on a 1080px screen at density 3 with touchOutside false
		// it gives 1080 - 20*3 = 1020px. A positive width is in dp, so 300 at density 2 gives
		// 600px.
		if (dialogWidth < 0) {
			int[] sceenSize = getScreenSize(context);
			if (touchOutside)
				params.width = sceenSize[0];
			else
				params.width = (int) (sceenSize[0] - 20 * density);
		} else
			params.width = (int) (dialogWidth * density);
		// A negative height keeps WRAP_CONTENT instead of taking the screen height.
		if (dialogHeight < 0)
			params.height = defaultHeight;
		else
			params.height = (int) (dialogHeight * density);
		params.gravity = gravity;
		// The changed attributes only reach the window once they are written back here.
		window.setAttributes(params);
	}

	
	/**
	 * The view is inflated with no parent, so its size comes from the explicit params: full width,
	 * wrap height and 20dp side margins. Both buttons only dismiss and report nothing back to the
	 * caller.
	 */
	public CustomDialog(Context context,int layout_resource) {
		super(context, R.style.live_dialog_style);
		//设置布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view	= inflater.inflate(layout_resource,null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(dpToPx(context, 20), 0, dpToPx(context, 20), 0);
		setContentView(view,layoutParams);
		//设置内部监听
		final Button mCancel = (Button) view.findViewById(R.id.dialog_cancel);
		final Button mConfirm = (Button) view.findViewById(R.id.dialog_confirm);

		TextView mTitle = (TextView) view.findViewById(R.id.dialog_message_info);

		// Each lookup returns null when the layout lacks that id, so each view is checked before
		// use.
		if (mTitle != null) {
			 mTitle.setText(context.getResources().getString(R.string.live_cancel));
		}


		if (mCancel != null) {
			mCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		if (mConfirm != null) {
			mConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}


	// 变换公式：(density * dp + 0.5f)
	private static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 20dp at density 2.625 is 52.5,
		// plus 0.5 gives 53.
		return (int) (density * dp + 0.5f);
	}


	/**
	 * Here dialogWidth is a total margin in dp, not a width: 20 at density 3 on a 1080px screen
	 * gives 1080 - 60 = 1020px. touchOutside overrides this to the full screen width, and gravity
	 * is always centre.
	 */
	public CustomDialog(Context context, int dialogWidth, int layout_resource, int animStyle,
			boolean touchOutside) {
		super(context, animStyle);
		setContentView(layout_resource);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float density = getDensity(context);
		int[] sceenSize = getScreenSize(context);
		params.width = (int) (sceenSize[0] - dialogWidth * density);
		params.height = defaultHeight;
		if (touchOutside) {
			params.width = sceenSize[0];
			params.height = defaultHeight;
		}
		params.gravity = Gravity.CENTER;

		window.setAttributes(params);
	}

	private static float getDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}

	/**
	 * Returns pixel sizes of the default display as {width, height}. The constructors only use
	 * index 0.
	 */
	private static int[] getScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int[] sceen = new int[2];
		sceen[0] = dm.widthPixels;
		sceen[1] = dm.heightPixels;
		return sceen;
	}
}
