package com.kevin.imagecrop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kevin.crop.Crop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement of the image-crop library's crop screen (crop replacement of this project). It
 * shows the source image with a cancel and a done button. Done crops the largest centred area
 * of the requested aspect ratio, scales it down to the largest size asked for, and writes it as
 * JPEG to the output Uri, and its centred square, at the same height, to the extra output Uri;
 * the result is RESULT_OK with both Uris. A source or output that can't be read or written
 * answers Crop.RESULT_ERROR with the error.
 */
public class CropActivity extends Activity {

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            source = decode((Uri) getIntent().getParcelableExtra(Crop.EXTRA_INPUT_URI));
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no image to crop");
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("can't read " + uri);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private void crop() {
        Intent request = getIntent();
        float ratioX = request.getFloatExtra(Crop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(Crop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxX = request.getIntExtra(Crop.EXTRA_MAX_SIZE_X, 0);
        int maxY = request.getIntExtra(Crop.EXTRA_MAX_SIZE_Y, 0);
        Uri output = request.getParcelableExtra(Crop.EXTRA_OUTPUT_URI);
        Uri extraOutput = request.getParcelableExtra(Crop.EXTRA_OUTPUT_EXTRA_URI);

        Rect area = centred(source.getWidth(), source.getHeight(), ratioX, ratioY);
        float scale = 1;
        if (maxX > 0 && area.width() > maxX) {
            scale = Math.min(scale, maxX / (float) area.width());
        }
        if (maxY > 0 && area.height() > maxY) {
            scale = Math.min(scale, maxY / (float) area.height());
        }
        Bitmap cropped = Bitmap.createScaledBitmap(
                Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height()),
                Math.max(1, Math.round(area.width() * scale)), Math.max(1, Math.round(area.height() * scale)), true);
        Rect square = centred(cropped.getWidth(), cropped.getHeight(), 1, 1);
        Bitmap squared = Bitmap.createBitmap(cropped, square.left, square.top, square.width(), square.height());
        try {
            write(cropped, output);
            if (extraOutput != null) {
                write(squared, extraOutput);
            }
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(Crop.EXTRA_OUTPUT_URI, output)
                .putExtra(Crop.EXTRA_OUTPUT_EXTRA_URI, extraOutput));
        finish();
    }

    /** The largest area of the ratio x:y centred in a width x height image (all of it without a ratio). */
    static Rect centred(int width, int height, float x, float y) {
        if (x <= 0 || y <= 0) {
            return new Rect(0, 0, width, height);
        }
        int w = width, h = Math.round(width * y / x);
        if (h > height) {
            h = height;
            w = Math.round(height * x / y);
        }
        w = Math.max(1, Math.min(w, width));
        h = Math.max(1, Math.min(h, height));
        int left = (width - w) / 2, top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private void write(Bitmap bitmap, Uri uri) throws IOException {
        OutputStream out = uri == null ? null : getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("can't write " + uri);
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private void finishWithError(Throwable error) {
        setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, error));
        finish();
    }
}
