/*
 * Shows a dialog that lays out share details beside a QR code and can save that layout as an
 * image. show builds the dialog once and reuses it, then binds the four text fields and the QR
 * code for the share URL. The save button takes a snapshot of the picture view and stores the
 * bitmap through ImageSaver. It shows a toast with the result and dismisses the dialog only on
 * success. The close button just dismisses.
 */
package ralvito.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.module.RalviToShareInfoBean;
import com.veldania.priritor.common.utils.BitmapRoundUtils;
import com.veldania.priritor.service.ImageSaver;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.DensityUtils;

import redpacket.BarcodeUtils;

/**
 * 分享长图帮助类.
 */
public final class SharePictureHelper {
    private Activity activity;
    private RalviToShareInfoBean shareInfo;
    private SharePictureDialog dialog;

    public SharePictureHelper(Activity activity, RalviToShareInfoBean shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    public final void show() {
        // The dialog is built on the first call and kept, so later calls reuse it with the same
        // Activity.
        if (dialog == null) {
            dialog = new SharePictureDialog(activity, R.layout.ralvito_share_picture_dialog);
        }
        // Shown before binding because the views are looked up in onCreate, which Dialog runs on
        // its first show. Binding first would meet null views.
        dialog.show();
        dialog.bindContent(shareInfo.getParent_name(), shareInfo.getTitle(), shareInfo.getTime(), shareInfo.getMoney(), shareInfo.getUrl());
    }

    public final class SharePictureDialog extends Dialog {
        private Context context;
        private int layoutId;
        //图片要保存的视图
        private View pictureView;
        private View closeButton;
        private TextView contentText1;
        private TextView contentText2;
        private TextView contentText3;
        private TextView contentText4;
        private ImageView qrCodeImage;
        private View saveButton;

        public SharePictureDialog(Context context, int layoutId) {
            super(context, R.style.common_dialog_style);
            this.context = context;
            // The field always gets the share-picture layout, whatever layoutId is passed.
            this.layoutId = R.layout.ralvito_share_picture_dialog;
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(layoutId);
            pictureView = findViewById(R.id.ll_picture_view);
            closeButton = findViewById(R.id.btn_close);
            contentText1 = (TextView) findViewById(R.id.tv_content_1);
            contentText2 = (TextView) findViewById(R.id.tv_content_2);
            contentText3 = (TextView) findViewById(R.id.tv_content_3);
            contentText4 = (TextView) findViewById(R.id.tv_content_4);
            qrCodeImage = (ImageView) findViewById(R.id.iv_share_qrcode);
            saveButton = findViewById(R.id.btn_save_picture);
        }

        public final void bindContent(String t1, String t2, String t3, String t4, String url) {
            contentText1.setText(t1);
            contentText2.setText(t2);
            contentText3.setText(t3);
            contentText4.setText(t4);
            // 130 dp converted to pixels for this screen, used as both the width and height of the
            // QR code.
            int size = DensityUtils.dip2px(activity, 130.0F);
            Bitmap bitmap = BarcodeUtils.createQRCode(url, size, size, null, false);
            // Rounds the QR bitmap's corners with a radius of 10.
            bitmap = BitmapRoundUtils.toRoundCorner(bitmap, 10);
            qrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
            qrCodeImage.setImageBitmap(bitmap);
            // Each bind replaces the earlier click listeners rather than adding to them.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    //先截图保存
                    View view = pictureView;
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache(true);
                    Bitmap bmp = view.getDrawingCache();
                    if (null != bmp) {
                        // Copied so the snapshot stays usable after the drawing cache is disabled
                        // on the next line.
                        bmp = Bitmap.createBitmap(bmp);
                        view.setDrawingCacheEnabled(false); // 使用完后关闭，防止占内存
                    }
                    int ret = ImageSaver.saveBitmap(activity, "ralvito_share" + System.currentTimeMillis(), System
                                    .currentTimeMillis(), "ralvito", System.currentTimeMillis() + "", bmp,
                            null);

                    // 返回 1 表示保存失败
                    if (ret != 1) {
                        ToastUtils.makeText(MainApplication.getInstance(),
                                R.string.down_image_success, 0);
                        ToastUtils.show();
                        // Dismissed only after a successful save, so after a failure the dialog
                        // stays open for another try.
                        dismiss();
                    } else {
                        ToastUtils.makeText(MainApplication.getInstance(), R.string.down_image_fail, 0);
                        ToastUtils.show();
                    }
                }
            });


            // Close dismisses without saving.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dismiss();
                }
            });
        }


    }
}
