/*
 * Loads the user's saved lives page by page and feeds the inner RecyclerView adapter, which binds
 * rows from the shared lives list. The first request replaces the list and later ones append.
 * Binding the last row starts the next page, guarded by the hasMore and loading flags. A tapped
 * row is remembered in selected, so the activity can open it after the password screen returns.
 */
package app.live;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.uil.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.google.gson.JsonObject;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.activity.LiveCollectionActivity;
import com.veldania.priritor.live.activity.LiveMeetingActivity;
import com.veldania.priritor.live.activity.LivePasswordInputActivity;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.net.BaseResponse;
import com.veldania.priritor.live.net.HttpResponse;
import com.veldania.priritor.live.net.LiveResponseListener;
import com.veldania.priritor.live.views.customviews.recyclerviewenhanced.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved meeting lives for LiveCollectionActivity: loads them page by page, shows
 * them as rows, and opens a tapped one (a password-protected one through the password screen,
 * request code 100; the activity then opens it with the returned token).
 */
public class LiveCollectionAdapter implements LiveResponseListener {
    /**
     * Responses carry these ids back, so onHttpResponse can tell a fresh list from a next page.
     */
    public static final int REQUEST_FIRST = 10017;
    public static final int REQUEST_MORE = 10018;

    private final LiveCollectionActivity activity;
    private final long userId;
    /**
     * Holds only LiveStatInfo items; other item kinds in a page are dropped.
     */
    private final List<LiveStatInfo> lives = new ArrayList<>();
    private final Rows rows = new Rows();
    private LiveStatInfo selected;
    private boolean hasMore;
    /**
     * True from the moment a request is sent until its response or error, so binding the last row
     * cannot start a second page request.
     */
    private boolean loading;

    public LiveCollectionAdapter(LiveCollectionActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /** A first page (sortInfo null) or the page after sortInfo. */
    public void loadData(int requestId, JsonObject sortInfo) {
        // The flag is set before the request goes out, so a bind that happens while it is in
        // flight does not send another.
        loading = true;
        CollectionRequest request = new CollectionRequest(requestId, this);
        request.setParams(userId, sortInfo);
        ApiClient.getInstance().request(activity, request);
    }

    public RecyclerView.Adapter createAdapter(RecyclerView recyclerView, RecyclerTouchListener touchListener) {
        touchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // The position comes from the touch listener and indexes lives directly.
                open(lives.get(position));
            }
        });
        return rows;
    }

    public LiveStatInfo getSelectedLiveInfo() {
        return selected;
    }

    void open(LiveStatInfo info) {
        selected = info;
        // chargeType 3 goes through the password screen with request code 100; any other type
        // opens the meeting screen at once, with the thumbnail and an empty third argument.
        if (info.getChargeType() == 3) {
            LivePasswordInputActivity.invoke(activity, 100, String.valueOf(info.getForeshowId()));
        } else {
            LiveMeetingActivity.invoke(activity, String.valueOf(info.getForeshowId()), info.getLiveThumb(), "");
        }
    }

    @Override
    public void onHttpResponse(HttpResponse response) {
        loading = false;
        // The page is cast from the parsed body that CollectionRequest.parse produced.
        LiveValueBean page = (LiveValueBean) response.getResponse();
        if (response.getRequestId() == REQUEST_FIRST) {
            // Only a first-page response clears the list; a REQUEST_MORE response appends to it.
            lives.clear();
        }
        if (page.getLiveList() != null) {
            for (BaseDelegatedMod mod : page.getLiveList()) {
                if (mod instanceof LiveStatInfo) {
                    lives.add((LiveStatInfo) mod);
                }
            }
        }
        // The server's flag decides whether binding the last row fetches again.
        hasMore = page.isHasMore();
        rows.notifyDataSetChanged();
        // An empty result after filtering shows the no-data view even if the server sent items of
        // other kinds.
        if (lives.isEmpty()) {
            activity.showNoData();
        } else {
            activity.loadMoreComplite();
        }
    }

    @Override
    public void onHttpError(HttpResponse response) {
        loading = false;
        // When rows are already shown, a failed page leaves them in place. Clearing loading lets
        // the next bind of the last row try again.
        if (lives.isEmpty()) {
            activity.showNetError();
        }
    }

    final class Rows extends RecyclerView.Adapter<Row> {
        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(activity).inflate(R.layout.listitem_live_state, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            LiveStatInfo info = lives.get(position);
            row.image.setImageUrl(info.getLiveThumb(), ZSImageOptions.withPlaceholder(activity, R.drawable.live_gray_holder_shape));
            row.title.setText(info.getTitle());
            row.num.setText(info.getWatchCount() + "参与");
            // Status 6 shows the pause icon; every other status shows the on-live icon.
            row.state.setImageResource(info.getLiveStatus() == 6 ? R.drawable.live_state_pause : R.drawable.live_state_onlive);
            if (info.getChargeType() == 1 || info.getChargeType() == 3) {
                row.tag.setImageResource(info.getChargeType() == 1 ? R.drawable.live_img_need_pay : R.drawable.live_password);
                row.tag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the tag's space, so titles line up whether a tag is shown or
                // not.
                row.tag.setVisibility(View.INVISIBLE);
            }
            // With 10 rows, binding position 9 while hasMore is true and nothing is loading asks
            // for the page after row 9's sortInfo.
            if (position == lives.size() - 1 && hasMore && !loading) {
                loadData(REQUEST_MORE, info.getSortInfo());
            }
        }

        @Override
        public int getItemCount() {
            return lives.size();
        }
    }

    static final class Row extends RecyclerView.ViewHolder {
        final ZSImageView image;
        final ImageView state;
        final ImageView tag;
        final TextView title;
        final TextView num;

        Row(View view) {
            super(view);
            image = (ZSImageView) view.findViewById(R.LiveIds.live_state_image);
            state = (ImageView) view.findViewById(R.LiveIds.live_state_logo);
            tag = (ImageView) view.findViewById(R.LiveIds.live_state_tag_image);
            title = (TextView) view.findViewById(R.LiveIds.live_state_title);
            num = (TextView) view.findViewById(R.LiveIds.live_state_num);
        }
    }

    /** One page of a user's saved lives. */
    static final class CollectionRequest extends HttpResponse {
        CollectionRequest(int requestId, LiveResponseListener listener) {
            super(requestId, listener);
        }

        void setParams(long userId, JsonObject sortInfo) {
            params.addProperty("userId", userId);
            // Asks for 10 lives a page; leaving out sortInfo asks for the first page.
            params.addProperty("pageSize", 10);
            if (sortInfo != null) {
                params.add("sortInfo", sortInfo);
            }
        }

        @Override
        public String getUrl() {
            return "live/collection_list.groovy";
        }

        @Override
        protected BaseResponse parse(BaseResponse base) {
            // The body becomes a LiveValueBean, which onHttpResponse reads for its live list and
            // hasMore flag.
            return parseBody(base, LiveValueBean.class);
        }
    }
}
