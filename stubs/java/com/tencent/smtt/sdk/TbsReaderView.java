package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for Tencent's X5 document reader view (TbsReaderView), which can't be had here: it
 * renders no document; openFile shows the name of the file it was given ("filePath").
 */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView nameView;
    private String filePath;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Any file type opens here, as its name. */
    public boolean preOpen(String fileType, boolean downloadPlugin) {
        return fileType != null && fileType.length() > 0;
    }

    public void openFile(Bundle args) {
        filePath = args.getString("filePath");
        nameView.setText(filePath == null ? "" : new File(filePath).getName());
    }

    public String getFilePath() {
        return filePath;
    }

    public void onStop() {
        filePath = null;
        nameView.setText("");
    }
}
