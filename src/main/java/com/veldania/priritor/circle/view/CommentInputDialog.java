/*
 * Shows a bottom-anchored dialog where the user types a comment, attaches pictures and posts both
 * in one request. The page supplies the picture sources through three Callback listeners and feeds
 * the chosen pictures back with addImages. A draft text or title given before onCreate is held in
 * fields and applied once the views exist. send builds a fresh comment object, locks sending and
 * queues SendCommentRequest. The page then calls finishSending to unlock and close, and clearState
 * to empty the box.
 */
package com.veldania.priritor.circle.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.im.util.DefaultImageOptions;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import callbacks.Callback;
import http.BaseRequest;
import http.HttpCallback;
import http.RequestManager;

/**
 * The comment box at the bottom of a page: text and up to 9 pictures (from the album or the
 * camera, through the page). "发送" sends the comment on the page's url; the page hears the reply
 * as request 40012 and then asks for the comment (getComment) and ends the sending
 * (finishSending). Cancelling lets the page keep the unsent text and pictures as a draft.
 */
public class CommentInputDialog extends Dialog implements View.OnClickListener {

    /**
     * Passed to BaseRequest as the request code, so a host that handles several requests can tell
     * this reply apart.
     */
    public static final int REQUEST_SEND = 40012;
    /**
     * Cap enforced in addImages; paths beyond the ninth are dropped without notice.
     */
    private static final int MAX_IMAGES = 9;

    private final Activity host;
    private final String url;
    private final int type;
    private final String keyword;
    private final String srpId;
    /**
     * Paths or URLs of the attached pictures, in the order added. send copies them into the
     * comment and serializes them to JSON for the request.
     */
    private final List<String> images = new ArrayList<String>();
    private EditText input;
    private LinearLayout imageStrip;
    private View sendButton;
    private TextView titleView;
    private String videoTitle = "";
    private String imageUrl = "";
    /**
     * Holds draft text given before onCreate has made the EditText; onCreate moves it into the
     * field and clears it.
     */
    private String pendingText;
    /**
     * Guards against double sends: it is true from send until finishSending or clearState.
     */
    private boolean sending;
    private CommentsForCircleAndNews comment;
    private Callback albumListener;
    private Callback cameraListener;
    private Callback addImageListener;

    /** The comment goes on the page at url (type 3: a video), under keyword and srpId. */
    public CommentInputDialog(Context context, Activity host, String url, int type, String keyword, String srpId,
            Object extra) {
        // Only stores its arguments and does not keep extra. Views are built in onCreate, so the
        // methods that touch them check for null until then.
        super(context);
        this.host = host;
        this.url = url;
        this.type = type;
        this.keyword = keyword;
        this.srpId = srpId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why it comes right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_input_dialog);
        Window window = getWindow();
        if (window != null) {
            // Pins the box to the bottom edge at full width and asks for the soft keyboard to show
            // when the window appears.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        input = (EditText) findViewById(R.id.comment_input_text);
        imageStrip = (LinearLayout) findViewById(R.id.comment_input_images);
        titleView = (TextView) findViewById(R.id.comment_input_title);
        sendButton = findViewById(R.id.comment_input_send);
        sendButton.setOnClickListener(this);
        findViewById(R.id.comment_input_album).setOnClickListener(this);
        findViewById(R.id.comment_input_camera).setOnClickListener(this);
        findViewById(R.id.comment_input_add).setOnClickListener(this);
        // Applies a title or draft text that was set before the views existed.
        titleView.setText(videoTitle);
        if (pendingText != null) {
            input.setText(pendingText);
            pendingText = null;
        }
        showImages();
    }

    public void setVideoTitle(String title) {
        videoTitle = title == null ? "" : title;
        if (titleView != null) {
            titleView.setText(videoTitle);
        }
    }

    /** The picture of the page commented on (sent along with the comment). */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    public void setOnAlbumListener(Callback listener) {
        albumListener = listener;
    }

    public void setOnCameraListener(Callback listener) {
        cameraListener = listener;
    }

    public void setOnAddImageListener(Callback listener) {
        addImageListener = listener;
    }

    public void showDialog() {
        // show() runs onCreate on first use, so input exists by the time focus is requested.
        show();
        input.requestFocus();
    }

    public void setDraftText(String text) {
        // Before onCreate the text is parked; afterwards the cursor moves to its end so typing
        // continues after the draft.
        if (input == null) {
            pendingText = text;
        } else {
            input.setText(text);
            input.setSelection(input.getText().length());
        }
    }

    public int getImageCount() {
        return images.size();
    }

    /** Adds the pictures (paths) up to 9 in all. */
    public void addImages(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            // Empty or null paths are skipped, and once nine are held the rest are ignored. For
            // example, with 7 held and 4 valid paths given, only the first 2 are added.
            if (images.size() < MAX_IMAGES && !TextUtils.isEmpty(path)) {
                images.add(path);
            }
        }
        showImages();
    }

    private void showImages() {
        // Before onCreate there is no strip; the pictures still count and appear once onCreate
        // calls this.
        if (imageStrip == null) {
            return;
        }
        imageStrip.removeAllViews();
        // Thumbnails are 56dp square: at density 2.0 that is 112 px, with a right margin of 112 /
        // 8 = 14 px.
        int size = (int) (56 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.size(); i++) {
            // Capturing the index is sound because every removal rebuilds the whole strip, so each
            // listener matches its thumbnail's current position. Tapping a thumbnail removes that
            // picture.
            final int index = i;
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = images.get(i);
            ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, thumb,
                    DefaultImageOptions.defaultOptions);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    images.remove(index);
                    showImages();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            imageStrip.addView(thumb, params);
        }
    }

    /** Keeps the unsent text and pictures under key (key_text, key_img) for the next time. */
    public void saveDraft(String key) {
        // With key "post", the text goes under "post_text" and the pictures go as a JSON array
        // under "post_img". With no pictures an empty string is stored instead of an array.
        OrderCacheUtils.putString(key + "_text", input == null ? "" : input.getText().toString());
        OrderCacheUtils.putString(key + "_img", images.isEmpty() ? "" : new Gson().toJson(images));
    }

    /** The comment being sent. */
    public CommentsForCircleAndNews getComment() {
        // Made on demand, so the page always gets an object, even if nothing has been sent since
        // clearState.
        if (comment == null) {
            comment = new CommentsForCircleAndNews();
        }
        return comment;
    }

    /** The reply came: the box may send again, and closes. */
    public void finishSending() {
        // Re-enables sending before dismiss, so the box can send again the next time it opens.
        sending = false;
        if (sendButton != null) {
            sendButton.setEnabled(true);
        }
        dismiss();
    }

    /** Empties the box for the next comment. */
    public void clearState() {
        // Unlike finishSending, this drops the last comment, all pictures and the text but leaves
        // the dialog open and the send button untouched.
        sending = false;
        comment = null;
        images.clear();
        if (input != null) {
            input.setText("");
        }
        showImages();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_input_album) {
            call(albumListener);
        } else if (id == R.id.comment_input_camera) {
            call(cameraListener);
        } else if (id == R.id.comment_input_add) {
            call(addImageListener);
        } else if (id == R.id.comment_input_send) {
            send();
        }
    }

    private void call(Callback listener) {
        if (listener != null) {
            // Each listener gets the dialog itself, so it can call addImages or getImageCount on
            // it.
            listener.onCallback(this);
        }
    }

    private void send() {
        // The text is trimmed, so a comment of only spaces counts as empty unless pictures are
        // attached.
        String text = input.getText().toString().trim();
        if (sending) {
            return;
        }
        if (text.length() == 0 && images.isEmpty()) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag and the button are set before the request is queued, so a second tap while it
        // is in flight returns at the check above.
        sending = true;
        sendButton.setEnabled(false);
        comment = new CommentsForCircleAndNews();
        comment.setContent(text);
        comment.setCreate_time(String.valueOf(System.currentTimeMillis()));
        // A copy, so later edits to the box's pictures do not change the comment being sent.
        comment.setImages(new ArrayList<String>(images));
        // The host receives the reply only if it implements HttpCallback; otherwise the request is
        // built with a null callback.
        SendCommentRequest request = new SendCommentRequest(host instanceof HttpCallback ? (HttpCallback) host : null);
        request.addParam("url", url);
        request.addParam("type", type);
        request.addParam("keyword", keyword);
        request.addParam("srpId", srpId);
        request.addParam("content", text);
        // The picture list goes as one JSON array string, e.g. ["a.jpg","b.jpg"].
        request.addParam("images", new Gson().toJson(images));
        request.addParam("title", videoTitle);
        request.addParam("image", imageUrl);
        request.addParam("token", UserManager.getInstance().getToken());
        RequestManager.getInstance().add(request);
    }

    /** Sends one comment on a page; the reply carries the new comment's id (comment_id). */
    static final class SendCommentRequest extends BaseRequest {
        SendCommentRequest(HttpCallback callback) {
            super(REQUEST_SEND, callback);
        }

        @Override
        public String getUrl() {
            return UrlConfig.HOST_WRESTLE + "WebApi/addComment";
        }
    }
}
