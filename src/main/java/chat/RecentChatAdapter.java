/*
 * Feeds a ListView with recent IM chats held in a list of MessageRecent, one plain TextView row
 * per chat showing its content. Rows are built in code and reused through convertView. getMessage
 * maps a list view position back to its chat by subtracting the list view's header rows, so a
 * click handler can pass its position straight in.
 */
package chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;
import java.util.List;

/** The recent IM chats of a list: one row per chat with its latest message. */
public class RecentChatAdapter extends BaseAdapter {

    private final Context context;
    private final ListView listView;
    private List<MessageRecent> messages;

    public RecentChatAdapter(Context context, ListView listView, List<MessageRecent> messages) {
        this.context = context;
        this.listView = listView;
        // A null list becomes an empty one, so getCount and the lookups never need a null check.
        this.messages = messages == null ? new ArrayList<MessageRecent>() : messages;
    }

    public void setMessages(List<MessageRecent> messages) {
        // Does not call notifyDataSetChanged, so the rows change only once the caller does.
        this.messages = messages == null ? new ArrayList<MessageRecent>() : messages;
    }

    /** The chat of a row of the list view, whose header rows come first. */
    public MessageRecent getMessage(int listPosition) {
        // Example: with one header row, list position 3 maps to index 2. The header itself maps to
        // -1 and gives null, as does any index past the end.
        int position = listPosition - (listView == null ? 0 : listView.getHeaderViewsCount());
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The chat id serves as the row id.
        return messages.get(position).getChat_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; anything else gets a new row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            float density = context.getResources().getDisplayMetrics().density;
            row = new TextView(context);
            // The row is 56 dp tall: on a density 2 screen, Math.round(56 * 2) gives 112 px.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(56 * density)));
            row.setPadding(Math.round(12 * density), 0, Math.round(12 * density), 0);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setTextColor(Color.DKGRAY);
            row.setSingleLine(true);
        }
        MessageRecent message = messages.get(position);
        // A null content shows as empty text, so a reused row never keeps the previous chat's
        // text.
        row.setText(message.getContent() == null ? "" : message.getContent());
        return row;
    }
}
