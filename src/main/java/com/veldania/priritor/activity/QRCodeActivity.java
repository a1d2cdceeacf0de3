/*
 * The page is built in code, with no layout file: a vertical column of avatar, name, optional
 * signature and the QR image. contentOf picks the QR text from the intent extras, preferring the
 * community. encode turns that text into a bitmap through ZXing's QRCodeWriter. All sizes are raw
 * pixels, not scaled for screen density.
 */
package com.veldania.priritor.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.UrlConfig;

/**
 * The QR code of a community ("orgs_id", from the community tab's menu) or of a user ("userid",
 * from the own profile card): its picture ("image"), name and signature above a QR of its page.
 */
public class QRCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackgroundColor(Color.WHITE);
        ImageView avatar = new ImageView(this);
        // The avatar is 160 pixels square, not 160 dp.
        page.addView(avatar, new LinearLayout.LayoutParams(160, 160));
        String image = getIntent().getStringExtra("image");
        // Without an image the avatar view stays empty but still takes its 160 pixels.
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().displayImage(image, avatar);
        }
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        page.addView(name);
        String signature = getIntent().getStringExtra("signature");
        // The signature row is added only when a signature is given; otherwise the QR follows the
        // name directly.
        if (!TextUtils.isEmpty(signature)) {
            TextView sign = new TextView(this);
            sign.setText(signature);
            page.addView(sign);
        }
        ImageView qr = new ImageView(this);
        // contentOf reads the same extras on both calls, so the description and the code carry the
        // same url.
        qr.setContentDescription(contentOf());
        // encode returns null when ZXing fails, which leaves this view empty.
        qr.setImageBitmap(encode(contentOf(), 480));
        page.addView(qr, new LinearLayout.LayoutParams(480, 480));
        setContentView(page);
    }

    /** The page the QR leads to: the community's page, else the user's invite page. */
    String contentOf() {
        String orgAlias = getIntent().getStringExtra("orgs_id");
        // An "orgs_id" wins even when a "userid" is also present, and its value is appended to the
        // url as it stands.
        if (!TextUtils.isEmpty(orgAlias)) {
            return UrlConfig.getCloudingHost() + "SocialManage/orgDetails?org_alias=" + orgAlias;
        }
        return UrlConfig.getShareToFirend() + "m/user/reginvite?userid=" + getIntent().getStringExtra("userid");
    }

    /** A black-on-white QR code of text, size pixels square. */
    static Bitmap encode(String text, int size) {
        try {
            // QRCodeWriter scales the modules to fill the requested size and leaves a white margin
            // around them.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The matrix is read by (x, y), but the pixel array is row by row: at size
                    // 480, the point (5, 2) lands at index 2 × 480 + 5 = 965.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure gives null instead of an exception.
            return null;
        }
    }
}
