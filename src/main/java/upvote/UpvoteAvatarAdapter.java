/*
 * Keeps its own copy of the up-voters passed at construction, so later changes to the caller's
 * list do not show here. addItem puts a new one at the front. Each cell is a square ImageView
 * built in code and filled with a circular avatar by the image loader. A tap passes the bound
 * item's user id to whichever listener is set at that moment.
 */
package upvote;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.veldania.priritor.wrestle.bean.WrestleUpVoteInfoBean;

import java.util.ArrayList;
import java.util.List;

/** The row of up-voters' avatars under a video; a tap names the user. */
public class UpvoteAvatarAdapter extends RecyclerView.Adapter<UpvoteAvatarAdapter.Holder> {

	public interface OnItemClickListener {
		void onItemClick(View view, long uid);
	}

	/**
	 * Shared by all cells: cached in memory and on disk, and drawn as a circle.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();

	private final Context context;
	private final List<WrestleUpVoteInfoBean> items = new ArrayList<WrestleUpVoteInfoBean>();
	/**
	 * May be null or replaced at any time; a click reads it when tapped, not when the cell is
	 * bound.
	 */
	private OnItemClickListener listener;

	public UpvoteAvatarAdapter(Context context, List<WrestleUpVoteInfoBean> items) {
		this.context = context;
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/** The newest up-voter goes first. */
	public void addItem(WrestleUpVoteInfoBean item) {
		items.add(0, item);
		// Announcing a single insert at 0, rather than a full refresh, creates only the new first
		// cell and shifts the others by one.
		notifyItemInserted(0);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView avatar = new ImageView(context);
		// 32 dp in pixels, for example 64 px at density 2. The right margin is a quarter of that,
		// 16 px, which spaces the avatars.
		int size = (int) (32 * context.getResources().getDisplayMetrics().density);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.rightMargin = size / 4;
		avatar.setLayoutParams(params);
		// The grey background shows until the avatar image loads.
		avatar.setBackgroundColor(Color.LTGRAY);
		return new Holder(avatar);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final WrestleUpVoteInfoBean item = items.get(position);
		ImageLoader.getInstance().displayImage(item.getUser_logo(), holder.avatar, OPTIONS);
		// A new click listener is set on each bind, so a recycled view always reports the item it
		// was bound to last.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, item.getUserId());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static final class Holder extends RecyclerView.ViewHolder {
		final ImageView avatar;

		Holder(ImageView avatar) {
			super(avatar);
			this.avatar = avatar;
		}
	}
}
