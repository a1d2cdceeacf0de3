/*
 * Lists a video's comments from two lists, treated as one sequence with the hot list first.
 * getItem maps a position into whichever list holds it. getView fills a code-built row and
 * attaches a long-press share for that comment. The setters supply the share text's title, link
 * and sender name, and must be called before sharing for those parts to appear.
 * notifyDataSetChanged also reports an empty list to the callback.
 */
package app.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callbacks.Callback;

import com.veldania.priritor.circle.model.CommentsForCircleAndNews;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.StringUtils;

import java.util.List;

/**
 * The comments of a video: the hot ones first, then the latest, each with its writer's head,
 * name (anonymous ones unnamed, the viewer's own as "我"), time and text. A long press shares the
 * comment with the video's title and link. The empty callback is told when the list runs empty.
 */
public class CommentListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Both lists are kept as passed and may be null, which counts as empty.
     */
    private final List<CommentsForCircleAndNews> latest;
    private final List<CommentsForCircleAndNews> hot;
    /**
     * 0 means no viewer, so no comment is shown as the viewer's own.
     */
    private final long currentUid;
    private String videoTitle = "";
    private String shareUrl = "";
    private String userName = "";
    private Callback emptyCallback;

    /** startIndex and type are the list's first row and kind (3: video comments). */
    public CommentListAdapter(Context context, List<CommentsForCircleAndNews> latest, List<CommentsForCircleAndNews> hot,
            int startIndex, long currentUid, int type) {
        this.context = context;
        this.latest = latest;
        this.hot = hot;
        this.currentUid = currentUid;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle == null ? "" : videoTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl == null ? "" : shareUrl;
    }

    /** The viewer's name, which a shared comment goes out under. */
    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    public void setOnEmptyCallback(Callback callback) {
        emptyCallback = callback;
    }

    private int hotCount() {
        return hot == null ? 0 : hot.size();
    }

    @Override
    public int getCount() {
        return hotCount() + (latest == null ? 0 : latest.size());
    }

    @Override
    public CommentsForCircleAndNews getItem(int position) {
        // With 2 hot and 5 latest comments, position 1 is hot[1] and position 3 is latest[1].
        return position < hotCount() ? hot.get(position) : latest.get(position - hotCount());
    }

    @Override
    public long getItemId(int position) {
        // Uses the comment's own id rather than its position.
        return getItem(position).getComment_id();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The callback fires only from a notifyDataSetChanged call after the counts drop to 0, not
        // when the adapter is built with empty lists. It gets null as its argument.
        if (getCount() == 0 && emptyCallback != null) {
            emptyCallback.onCallback(null);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            row = new Row(context);
            convertView = row.root;
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        final CommentsForCircleAndNews comment = getItem(position);
        String name = comment.getIs_anonymity() == 1 ? "" : comment.getNickname();
        // The viewer's own comment reads "我" even when it is anonymous. The currentUid != 0 check
        // keeps comments with user id 0 from matching when there is no viewer.
        row.name.setText(comment.getUser_id() == currentUid && currentUid != 0 ? "我" : name);
        row.time.setText(StringUtils.formatTime(comment.getCreate_time()));
        row.content.setText(comment.getContent());
        ImageLoader.loader.displayImage(comment.getImage_url(), row.head, ImageLoader.headOptions);
        // The listener is set again on every bind because rows are reused; each one captures the
        // comment now shown. Returning true consumes the long press.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                share(comment);
                return true;
            }
        });
        return convertView;
    }

    void share(CommentsForCircleAndNews comment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // With userName "A", title "T" and link "L", the text is: A 分享评论《T》：<content> L.
        intent.putExtra(Intent.EXTRA_TEXT, userName + " 分享评论《" + videoTitle + "》：" + comment.getContent() + " " + shareUrl);
        Intent chooser = Intent.createChooser(intent, "分享");
        // NEW_TASK lets the chooser start even when the context is not an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static final class Row {
        final LinearLayout root;
        final ImageView head;
        final TextView name;
        final TextView time;
        final TextView content;

        Row(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = Math.round(10 * density);
            // At density 3.0 the head is 108px square and the padding is 30px.
            int side = Math.round(36 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            head = new ImageView(context);
            root.addView(head, new LinearLayout.LayoutParams(side, side));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            name = new TextView(context);
            name.setTextColor(Color.DKGRAY);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            // setTextSize with no unit takes sp.
            time.setTextSize(11);
            content = new TextView(context);
            content.setTextColor(Color.BLACK);
            texts.addView(name);
            texts.addView(time);
            texts.addView(content);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
