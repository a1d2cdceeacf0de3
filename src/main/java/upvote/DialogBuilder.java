/*
 * requestList sends the url and sinceId to the upvoteList endpoint. Each reply's upvoteList array
 * is parsed into beans. A FIRST_PAGE reply replaces the held items and any other reply appends to
 * them. The adapter is notified before the screen is told how the load ended. The next page's
 * sinceId comes from getLastId, which reads the same list.
 */
package upvote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.wrestle.activity.WrestleUpVoteListActivity;
import com.veldania.priritor.wrestle.bean.WrestleUpVoteInfoBean;

import http.BaseRequest;
import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a video's up-voters: loads it page by page (10011 the first page, 10012 the next,
 * after the last loaded up-vote's id), holds it in its adapter and tells the list screen how a
 * load ended.
 */
public class DialogBuilder implements HttpCallback {

	public static final int FIRST_PAGE = 10011;
	public static final int NEXT_PAGE = 10012;

	private final Context context;
	private final WrestleUpVoteListActivity view;
	/**
	 * Shared with UpvoterAdapter, which reads it directly; every change here is followed by
	 * notifyDataSetChanged.
	 */
	private final List<WrestleUpVoteInfoBean> items = new ArrayList<WrestleUpVoteInfoBean>();
	private final UpvoterAdapter adapter = new UpvoterAdapter();
	private final Gson gson = new Gson();

	public DialogBuilder(Context context, WrestleUpVoteListActivity view) {
		this.context = context;
		this.view = view;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void requestList(int requestId, String sinceId, String videoUrl) {
		UpvoteListRequest request = new UpvoteListRequest(requestId, this);
		request.addParam("url", videoUrl);
		request.addParam("sinceId", sinceId);
		RequestManager.getInstance().add(request);
	}

	/** The id of the last loaded up-vote, "0" while none is loaded. */
	public String getLastId() {
		// A last item whose id is null counts the same as no items.
		if (items.isEmpty() || items.get(items.size() - 1).getId() == null) {
			return "0";
		}
		return items.get(items.size() - 1).getId();
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		JsonObject body = ((HttpResponse) request.getResponse()).getBody();
		// A missing body, a missing key, or a value that is not an array all give an empty page
		// instead of an error.
		JsonElement list = body == null ? null : body.get("upvoteList");
		// The TypeToken carries the generic list type, which Gson needs in order to build beans.
		List<WrestleUpVoteInfoBean> page = list == null || !list.isJsonArray() ? new ArrayList<WrestleUpVoteInfoBean>()
				: gson.<List<WrestleUpVoteInfoBean>>fromJson(list, new TypeToken<List<WrestleUpVoteInfoBean>>() {
				}.getType());
		// Any request id other than FIRST_PAGE is treated as a next page.
		if (request.getRequestId() == FIRST_PAGE) {
			items.clear();
			items.addAll(page);
			adapter.notifyDataSetChanged();
			// An empty first page, such as a video with no up-votes, shows the no-data state
			// instead of ending the refresh.
			if (items.isEmpty()) {
				view.showNoData();
			} else {
				view.freshComplite();
			}
		} else {
			items.addAll(page);
			adapter.notifyDataSetChanged();
			view.loadMoreComplite();
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		// A failed first load with no rows gets the network-error state. A failed refresh over
		// existing rows, or a failed next page, only ends the loading and keeps the rows.
		if (request.getRequestId() == FIRST_PAGE && items.isEmpty()) {
			view.showNetError();
		} else {
			view.loadMoreComplite();
		}
	}

	/** One row per up-voter: avatar and name. */
	final class UpvoterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public WrestleUpVoteInfoBean getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no id of their own, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Uses the platform's built-in list row with an icon and one text line, inflated
				// only when no recycled view is passed in.
				convertView = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
			}
			WrestleUpVoteInfoBean item = items.get(position);
			ImageLoader.getInstance().displayImage(item.getUser_logo(), (ImageView) convertView.findViewById(android.R.id.icon));
			((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getNickname());
			return convertView;
		}
	}

	/** The up-voters of a page (by its url), after sinceId. */
	static final class UpvoteListRequest extends BaseRequest {

		UpvoteListRequest(int requestId, HttpCallback callback) {
			super(requestId, callback);
		}

		@Override
		public String getUrl() {
			// The endpoint path is appended to the wrestle host.
			return UrlConfig.HOST_WRESTLE + "WebApi/upvoteList";
		}
	}
}
