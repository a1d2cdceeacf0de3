/*
 * Both builders encode the content into a ZXing BitMatrix and copy it pixel by pixel into an ARGB
 * bitmap of the asked size through toBitmap. Afterwards they may paint on top: the content as a
 * caption under the barcode, or a logo in the middle of the QR code. An encoding error returns
 * null instead of a bitmap.
 */
package redpacket;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.oned.Code128Writer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws codes with ZXing: a Code 128 barcode of a waybill number (its text under it on request)
 * and a QR code of a url (a logo in its middle on request). Null when the content can't be
 * encoded.
 */
public final class BarcodeUtils {

    private BarcodeUtils() {
    }

    public static Bitmap createBarcode(String content, int width, int height, boolean showText) {
        try {
            // The caption band is a quarter of the height; with height 200 it is 50 px and the
            // bars get the other 150 px.
            int textHeight = showText ? height / 4 : 0;
            BitMatrix matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height - textHeight);
            Bitmap bitmap = toBitmap(matrix, width, height);
            if (showText) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextSize(textHeight * 0.8f);
                paint.setTextAlign(Paint.Align.CENTER);
                // The text is 0.8 of the band tall, with its baseline 0.2 of the band above the
                // bottom; for a 50 px band that is size 40 at y 190 of 200.
                new Canvas(bitmap).drawText(content, width / 2f, height - textHeight * 0.2f, paint);
            }
            return bitmap;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo, boolean withMargin) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The margin is the quiet zone in modules around the code, either 2 or none.
            hints.put(EncodeHintType.MARGIN, withMargin ? 2 : 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            Bitmap bitmap = toBitmap(matrix, width, height);
            if (logo != null) {
                // The logo is a fifth of the shorter side and centered; for 300 by 400 it is 60 px
                // with its corner at 120, 170.
                int side = Math.min(width, height) / 5;
                int left = (width - side) / 2;
                int top = (height - side) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix, int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Any pixel outside the matrix's own size stays white, so a smaller matrix can't
                // index past its bounds.
                boolean black = y < matrix.getHeight() && x < matrix.getWidth() && matrix.get(x, y);
                // Pixels are stored row by row, so the index is y times width plus x.
                pixels[y * width + x] = black ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
