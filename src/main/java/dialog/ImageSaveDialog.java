/*
 * Offers to save an image shown on a web page. show opens a two-item list, and picking the first
 * item calls save. save loads the url through the image loader with the app's default options and,
 * once the image has loaded, writes it through ImageSaver under a name built from the current
 * time. A toast reports success only when ImageSaver returns 0, and reports failure also when
 * loading fails.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.veldania.priritor.service.ImageSaver;

/**
 * The menu of a long-pressed image on a web page: "保存图片" loads the image and saves it to the
 * app's pictures, then says whether that worked.
 */
public class ImageSaveDialog {

    private final Activity activity;
    private final String imageUrl;

    public ImageSaveDialog(Activity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[] {"保存图片", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The second item needs no code, since a list dialog closes itself on any
                        // pick.
                        if (which == 0) {
                            save();
                        }
                    }
                })
                .show();
    }

    public void save() {
        ImageLoader.getInstance().loadImage(imageUrl, com.veldania.priritor.utils.ImageLoader.defaultOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        // One timestamp names both the file and its title; for example, now =
                        // 12345 gives image12345, so repeated saves get distinct names.
                        long now = System.currentTimeMillis();
                        int result = ImageSaver.saveBitmap(activity, "image" + now, now, "priritor", "image" + now, bitmap, null);
                        Toast.makeText(activity, result == 0 ? "图片已保存" : "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadingFailed(String uri, View view, FailReason reason) {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
