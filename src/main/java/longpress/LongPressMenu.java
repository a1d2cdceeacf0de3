/*
 * A dialog whose only content is one tappable line of text. Tapping it closes the dialog and asks
 * Universal Image Loader for the image at imageUrl. The loaded bitmap is inserted into the
 * MediaStore gallery, and a toast on the activity reports success or failure.
 */
package longpress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldania.priritor.R;

/** The menu of a long-pressed image in a web page: save it to the gallery. */
public class LongPressMenu extends Dialog {

	private final Activity activity;
	private final String imageUrl;

	public LongPressMenu(Activity activity, String imageUrl) {
		super(activity);
		this.activity = activity;
		this.imageUrl = imageUrl;
		TextView save = new TextView(activity);
		save.setText("保存图片");
		save.setTextSize(16);
		save.setGravity(Gravity.CENTER);
		// Turns 16 density-independent pixels into real pixels; at density 2 this gives 32 px top
		// and bottom and 64 px left and right.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		save.setPadding(pad * 2, pad, pad * 2, pad);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the asynchronous load starts, so the toasts shown
				// later use the activity and not this dialog.
				dismiss();
				saveImage();
			}
		});
		setContentView(save);
		setCanceledOnTouchOutside(true);
	}

	/** Loads the image (from the loader's caches when it has it) and puts it into the gallery. */
	void saveImage() {
		ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				// A null bitmap or a null result from insertImage both lead to the fail toast; the
				// title takes the current milliseconds so that each save gets its own name.
				String saved = bitmap == null ? null : MediaStore.Images.Media.insertImage(
						activity.getContentResolver(), bitmap, "image" + System.currentTimeMillis(), "");
				Toast.makeText(activity, saved != null ? R.string.down_image_success : R.string.down_image_fail,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason reason) {
				// A failed load shows the same fail toast as a failed insert.
				Toast.makeText(activity, R.string.down_image_fail, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
