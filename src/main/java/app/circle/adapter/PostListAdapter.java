/*
 * Shows a list of PCPost items in one shared row layout, with the visit, good and follow counts
 * hidden. Each row's view type comes from its image count: no images, one large image, or a strip
 * of three. setPosts replaces the list, appendPosts extends it, and getLastBlogId reports the last
 * post's id. Images load through the shared ImageLoader, with a default picture while loading, for
 * an empty URI and on failure.
 */
package app.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.PCPost;
import com.veldania.priritor.utils.DensityUtils;
import com.veldania.priritor.utils.ListUtils;
import com.veldania.priritor.utils.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.veldania.priritor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 */
public final class PostListAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	/**
	 * Owned copy of the posts; setPosts and appendPosts copy the caller's elements in, so changes
	 * to the caller's list are not seen.
	 */
	private List<PCPost> posts = new ArrayList<PCPost>();
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private Context context;
	private int screenWidth;
	protected int itemHeight;
	protected int itemWidth;
	private int bigImageWidth;
	private int bigImageHeight;

	/**
	 * For example, 720 px at density 2 subtracts 48 dp = 96 px, giving cells of 208 x 138 and
	 * single images of 166 x 110.
	 */
	public PostListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();

		// 设置默认图片
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showStubImage(R.drawable.default_small)
				.showImageForEmptyUri(R.drawable.default_small)
				.showImageOnFail(R.drawable.default_small)
				.displayer(new SimpleBitmapDisplayer()).build();

		screenWidth = ScreenUtils.getScreenWidth(this.context);
		itemWidth = (screenWidth - DensityUtils.dpToPx(this.context, 6 * 8))  / 3;
		itemHeight = itemWidth * 2 / 3;

		bigImageWidth = (int) (itemWidth * 0.8);
		bigImageHeight = (int) (itemHeight * 0.8);
	}

	@Override
	public final int getCount() {
		return posts.size();
	}

	@Override
	public final Object getItem(int i) {
		return posts.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		PostViewHolder viewHolder;
		// Views are looked up and sized only on first inflation; recycled rows come back for the
		// same type with their setup kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cricle_list_item, null);
			viewHolder = new PostViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_cricle_title);
			viewHolder.createTimeView = (TextView) convertView
					.findViewById(R.id.tv_cricle_create_time);
			viewHolder.nicknameView = (TextView) convertView
					.findViewById(R.id.tv_cricle_nickname);
			viewHolder.picsLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_cricle_pics);
			// 屏蔽浏览次数，跟贴数，点赞数
			convertView.findViewById(R.id.tv_cricle_visit).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_cricle_good).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_cricle_follow).setVisibility(View.GONE);
			// Rows with no images just hide the picture strip.
			if (type == 0) {
				viewHolder.picsLayout.setVisibility(View.GONE);
			}

			// One or two images show only the first, at 80% of a grid cell.
			if (type == 1) {
				viewHolder.picsLayout.setVisibility(View.GONE);
				viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_cricle_pic);
				viewHolder.picView.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.picView.getLayoutParams();
				layoutParams.width = bigImageWidth;
				layoutParams.height = bigImageHeight;
				layoutParams.setMargins(DensityUtils.dpToPx(context, 20), 0, 0, 0);
				viewHolder.picView.setLayoutParams(layoutParams);
			}

			// The three-image strip spaces its middle image with 12 dp on each side.
			if (type == 3) {
				viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_cricle_pic1);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.picView.getLayoutParams();
				layoutParams.width = itemWidth;
				layoutParams.height = itemHeight;
                viewHolder.picView.setLayoutParams(layoutParams);
				
				viewHolder.picView2 = (ImageView) convertView	.findViewById(R.id.iv_cricle_pic2);
                layoutParams = (LinearLayout.LayoutParams)viewHolder.picView2.getLayoutParams();
				layoutParams.width = itemWidth;
				layoutParams.height = itemHeight;
				layoutParams.setMargins(DensityUtils.dpToPx(context, 12), 0, DensityUtils.dpToPx(context, 12), 0);
                viewHolder.picView2.setLayoutParams(layoutParams);
				
				viewHolder.picView3 = (ImageView) convertView .findViewById(R.id.iv_cricle_pic3);
                layoutParams = (LinearLayout.LayoutParams)viewHolder.picView3.getLayoutParams();
				layoutParams.width = itemWidth;
				layoutParams.height = itemHeight;
                viewHolder.picView3.setLayoutParams(layoutParams);

			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PostViewHolder) convertView.getTag();
		}

		PCPost item = posts.get(position);
		// Falls back to the brief when the title is empty.
		viewHolder.titleView.setText(!StringUtils.isEmpty(item.getTitle()) ? 
				item.getTitle() : item.getBrief());

		viewHolder.nicknameView.setText(item.getName());
		viewHolder.createTimeView.setText(StringUtils.formatTime(item.getCreate_time()) + "更新");

		if (type == 1 && viewHolder.picView != null) {
			imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(0)), 
					viewHolder.picView, displayOptions);
		}

		// Type 3 reads images 0 to 2, which getItemViewType guarantees by requiring at least
		// three.
		if (type == 3) {
			if (viewHolder.picView != null) {
				imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(0)), 
						viewHolder.picView, displayOptions);
			}

			if (viewHolder.picView2 != null) {
				imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(1)), 
						viewHolder.picView2, displayOptions);
			}

			if (viewHolder.picView3 != null) {
				imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(2)), 
						viewHolder.picView3, displayOptions);
			}
		}

		return convertView;
	}

	// 类型 0: 无图, 1: 单图, 3: 三图
	@Override
	public final int getViewTypeCount() {
		// Type 2 is never returned but keeps the valid range at 0..3.
		return 4;
	}

	@Override
	public final int getItemViewType(int position) {
		// For example, two images give 1, five give 3, and an empty list gives 0.
		List<String> images = posts.get(position).getImages();
		if (ListUtils.isNotEmpty(images)) {
			if (images.size() < 3) {
				return 1;
			} else {
				return 3;				
			}
		}
		return 0;
	}

	/**
	 * Replaces the contents and redraws even when the new list is empty.
	 */
	public final void setPosts(List<PCPost> list) {
		posts.clear();
		posts.addAll(list);
		notifyDataSetChanged();
	}

	public final void appendPosts(List<PCPost> list) {
		posts.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 when there are no posts.
	 */
	public final long getLastBlogId() {
		return ListUtils.isEmpty(posts) ? 0 : posts.get(posts.size() - 1).getBlog_id();
	}

	public static final class PostViewHolder {
		public TextView titleView, nicknameView, createTimeView;
		public ImageView picView, picView2, picView3;
		public LinearLayout picsLayout;
	}

}
