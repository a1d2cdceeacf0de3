/*
 * Backs a ListView of circle posts. Each row's layout comes from the item's post layout type: type
 * 4 uses a title-only top layout, and the others share one layout that is resized for no image
 * (0), a single image (1, also used for 2) or three images (3). View lookups are cached in a
 * holder kept as the row's tag, and images load through the shared ImageLoader. applyUpdate lets
 * outside events insert, delete or patch posts, while keeping pinned posts at the front and
 * honouring the tag and prime filters given at construction. In-place patches redraw only the
 * visible row, which requires setListView to have been called.
 */
package app.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.CircleResponseResultItem;
import com.veldania.priritor.utils.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import common.CircleListener;
import com.veldania.priritor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子
 */
public final class CircleTopicAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Backing list in display order; pinned (top_status 1) posts are kept at the front by
	 * applyUpdate.
	 */
	protected List<CircleResponseResultItem> items = new ArrayList<CircleResponseResultItem>();

	private CircleListener listener;
	private long interestId;
	/**
	 * Set to 6 in the constructor; ListView requires every value from getItemViewType to lie in
	 * 0..5, so post layout types above 5 would break recycling.
	 */
	protected int viewTypeCount = 0;
	private String tagId;
	private String jingTag;
	public static int defaultIndex = -1;

	/**
	 * Maps each blog id to the holder it was last bound to; every getView call overwrites the
	 * entry, so it tracks the latest row for that post.
	 */
	private final HashMap<Long, CircleViewHolder> holderMap = new HashMap<Long, CircleViewHolder>();

	/**
	 * Set by updateMatchingItem when a post is patched in place, and cleared again by getView or
	 * applyUpdate.
	 */
	private boolean pendingRefresh = false;
	private long lastClickedBlogId;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private ListView listView;
	CircleViewHolder holder = null;
	protected int itemHeight;
	protected int itemWidth;
	private int screenWidth;
	private Context context;
	/** 摘要模式 */
	private boolean simpleMode = true;
	private int bigImageWidth;
	private int bigImageHeight;

	/**
	 * tag_id is a comma-separated list of tag ids that applyUpdate uses to filter inserted posts;
	 * onlyjing_tag "1" admits only prime posts.
	 */
	public CircleTopicAdapter(Context context, long interest_id,
			String tag_id, String onlyjing_tag) {
		this(context, interest_id);
		tagId = tag_id;
		jingTag = onlyjing_tag;
		simpleMode = false;
	}

	/**
	 * Image sizes are derived from the screen width. For example, 1080 px at density 3 subtracts
	 * 48 dp = 144 px, giving cells of 312 x 208 and single images of 249 x 166.
	 */
	public CircleTopicAdapter(Context context, long interest_id) {
		this.context = context;
		interestId = interest_id;
		viewTypeCount = 6;

		imageLoader = ImageLoader.getInstance();

		// 设置默认图片
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.cacheInMemory(true).showStubImage(R.drawable.default_small)
				.displayer(new SimpleBitmapDisplayer()).build();


		screenWidth = ScreenUtils.getScreenWidth(this.context);
		itemWidth = (screenWidth - dpToPx(this.context, 45 + 3))  / 3;
		itemHeight = itemWidth * 2 / 3;

		bigImageWidth = (int) (itemWidth * 0.8);
		bigImageHeight = (int) (itemHeight * 0.8);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getResultItem(position);
	}

	public final CircleResponseResultItem getResultItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Layout type 2 is folded into 1 so both share the single-image layout. A null item keeps
	 * BaseAdapter's default of 0.
	 */
	@Override
	public final int getItemViewType(int position) {
		int type = super.getItemViewType(position);
		final CircleResponseResultItem item = items.get(position);
		if (item != null) {
			if (item.getPostLayoutType() == 2)
				type = 1;
			else
				type = item.getPostLayoutType();
		}
		return type;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		CircleViewHolder viewHolder;
		// Views are looked up and sized only when a row is first inflated; recycled rows reuse
		// that setup, which is safe because ListView hands back only views of the same type.
		if (convertView == null) {
			viewHolder = new CircleViewHolder(context);
			switch (type) {
			case 4:
				convertView = inflateLayout(R.layout.cricle_list_item_top);
				break;
			default:
				convertView = inflateLayout(R.layout.mypost_list_item);
				break;
			}

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.tv_cricle_title);
			// Type 4 rows fill only titleView, so the holder's other fields stay null and the
			// binding code below skips them for type 4.
			if (type != 4) {
				viewHolder.addOneView = (TextView) convertView	.findViewById(R.id.tv_add_one);
				viewHolder.nicknameView = (TextView) convertView
						.findViewById(R.id.tv_cricle_nickname);
				if (simpleMode) {
					viewHolder.nicknameView.setVisibility(View.GONE);
				}
				viewHolder.createTimeView = (TextView) convertView .findViewById(R.id.tv_cricle_create_time);
				viewHolder.picsLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_cricle_pics);
				viewHolder.titleIconLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_cricle_title_icon);
				viewHolder.goodView = (TextView) convertView .findViewById(R.id.tv_cricle_good);
				viewHolder.followView = (TextView) convertView .findViewById(R.id.tv_cricle_follow);

				// Rows with no images hide the picture strip and place the title block at fixed
				// 15/10/15 dp margins.
				if (type == 0) {
					viewHolder.picsLayout.setVisibility(View.GONE);

					// 标题没有图片
					final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(dpToPx(context, 15), dpToPx(context, 10), dpToPx(context, 15), 0);
					viewHolder.titleIconLayout.setLayoutParams(layoutParams);
				}

				// One large image at 80% of a grid cell, replacing the picture strip.
				if (type == 1) {
					viewHolder.picsLayout.setVisibility(View.GONE);
					viewHolder.picView = (ImageView) convertView .findViewById(R.id.iv_cricle_pic);
					viewHolder.picView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewHolder.picView.getLayoutParams();
					layoutParams.width = bigImageWidth;
					layoutParams.height = bigImageHeight;
					layoutParams.setMargins(dpToPx(context, 20), 0, 0, 0);
					viewHolder.picView.setLayoutParams(layoutParams);
				}

				// Three images each at grid-cell size, with 10 dp on both sides of the middle one
				// to space the row.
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
					layoutParams.setMargins(dpToPx(context, 10), 0, dpToPx(context, 10), 0);
	                viewHolder.picView2.setLayoutParams(layoutParams);
					
					viewHolder.picView3 = (ImageView) convertView .findViewById(R.id.iv_cricle_pic3);
	                layoutParams = (LinearLayout.LayoutParams)viewHolder.picView3.getLayoutParams();
					layoutParams.width = itemWidth;
					layoutParams.height = itemHeight;
	                viewHolder.picView3.setLayoutParams(layoutParams);

				}
			}

			convertView.setTag(viewHolder);
			convertView.setBackgroundResource(R.drawable.circle_list_item_selector);
		} else {
			viewHolder = (CircleViewHolder) convertView.getTag();
		}

		CircleResponseResultItem item = items.get(position);
		int is_prime = item.getIs_prime();
		final String title = item.getTitle();
		final String brief = item.getBrief();
		if (type == 4) {
			bindTitle(viewHolder, title, brief); 
		} else {
			if (simpleMode) {
				bindTitle(viewHolder, title, brief);
			}
			else {
				// An empty title falls back to the brief.
				String content = StringUtils.isNotEmpty(title) ? title : brief; 
				// 精标前加空格
				SpannableStringBuilder str = new SpannableStringBuilder(content);
				// Three spaces are prepended and the first two are replaced by the prime icon
				// span, leaving one space before the text. The span's drawable belongs to this
				// holder, so rebinding reuses it.
				if (is_prime == 1) {
					str.insert(0, "   ");
					Drawable drawable = viewHolder.primeSpan.getDrawable();
					
					// The negative top extends the bounds upward by a quarter of the icon height,
					// e.g. 40 px tall gives top -10, so the icon sits higher against the text.
					drawable.setBounds(
							0,
							-((int) (drawable.getIntrinsicHeight() * 0.25)), // 精标上偏
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					str.setSpan(viewHolder.primeSpan, 0, 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.titleView.setText(str);
				} 
				else {
					viewHolder.titleView.setText(StringUtils.isNotEmpty(title) ? title : brief);
				}
			}
		}

		long blogId = item.getBlog_id();
		final boolean hasPraised = item.isHas_praised();
		final String good = item.getGood_num();
		final String follow = item.getFollow_num();

		if (type != 4) {
			viewHolder.nicknameView.setText(item.getNickname());

			viewHolder.createTimeView.setText(StringUtils.formatTime(item.getCreate_time()) + "更新");

			// A count of "0" shows a label instead of the number. An empty count leaves whatever
			// text the recycled view already held.
			if (!TextUtils.isEmpty(good)) {
				if (!"0".equals(good))
					viewHolder.goodView.setText(good);
				else
					viewHolder.goodView.setText("顶");
			}
			if (!TextUtils.isEmpty(follow)) {
				if (!"0".equals(follow))
					viewHolder.followView.setText(follow);
				else
					viewHolder.followView.setText("跟帖");
			}

			// The blog id is stored as a Long tag, which onClick reads back.
			viewHolder.goodView.setTag(blogId);
			viewHolder.followView.setTag(blogId);

			// Type 1 expects at least one image and type 3 at least three, since indexes 0 to 2
			// are read directly.
			if (type == 1 && viewHolder.picView  != null) {
				imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(0)), viewHolder.picView, displayOptions);
			}

			if (type == 3) {
				if (viewHolder.picView != null) {
					imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(0)), viewHolder.picView, displayOptions);
				}

				if (viewHolder.picView2 != null) {
					imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(1)), viewHolder.picView2, displayOptions);
				}

				if (viewHolder.picView3 != null) {
					imageLoader.displayImage(StringUtils.getImageUrl(item.getImages().get(2)), viewHolder.picView3, displayOptions);
				}
			}
		}

		holderMap.put(blogId, viewHolder);
		if (pendingRefresh) {
			pendingRefresh = false;
		}

		return convertView;
	}

	private static void bindTitle(CircleViewHolder viewHolder, final String title, final String brief) {
		final String content = StringUtils.isNotEmpty(title) ? title : brief;
		viewHolder.titleView.setText(content);
	}

	/**
	 * Notifies the list only when something was actually added.
	 */
	public final synchronized void appendItems(List<CircleResponseResultItem> items) {// 追加到列表末尾
		this.items.addAll(items);
		if (items.size() > 0) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Inflating with no parent means the row root's own layout_ attributes from XML are not
	 * applied.
	 */
	private View inflateLayout(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layoutId, null);
	}

	/**
	 * Each holder builds its own ImageSpan around a fresh prime icon drawable, so getView can
	 * change that drawable's bounds per row without affecting other rows.
	 */
	public static final class CircleViewHolder {
		public TextView titleView, nicknameView, createTimeView, addOneView, goodView, followView;
		public ImageView picView, picView2, picView3;
		public LinearLayout picsLayout;
		public RelativeLayout titleIconLayout;

		public Context context;

		CircleViewHolder(Context context) {
			this.context = context;
			final Drawable drawable_prime = context.getResources().getDrawable(R.drawable.cricle_list_prime_icon_new);
			drawable_prime.setBounds(
					0,
					0,
					drawable_prime.getIntrinsicWidth(),
					drawable_prime.getIntrinsicHeight());
			
			primeSpan = new ImageSpan(drawable_prime, ImageSpan.ALIGN_BASELINE);
		}
		public ImageSpan primeSpan;

	}

	/**
	 * type 1 inserts, 2 patches an existing post in place, 3 deletes by blog id. top_num counts
	 * pinned posts among the first three items; e.g. statuses [1,1,0,…] give 2, so a new unpinned
	 * post goes to index 2.
	 */
	public final void applyUpdate(CircleResponseResultItem item, int type) {
		if (item != null) {
			long right_id = item.getBlog_id();
			int top_num = 0;
			for (int i = 0; i < items.size(); i++) {
				if (i < 3) {// 置顶数据最多3条
					if (items.get(i).getTop_status() == 1) {
						top_num++;
					}
				}
			}
			// When only prime posts are wanted (jing tag "1" or simple mode), non-prime posts are
			// dropped.
			if (type == 1) {
				if (item.getIs_prime() == 0 &&
					("1".equals(jingTag) || simpleMode)) {
					return;
				}
				
				String tag_id = item.getBroadcast_tag_id();
				/**
				 * add_post_item 是否存在
				 */
				boolean isExist = false;
				// With no adapter filter, every post is accepted; a tagged post gets its tag name
				// prefixed, e.g. title "Hi" with tag "News" becomes "【News】Hi", or the brief is
				// prefixed when the title is empty.
				if (StringUtils.isEmpty(tagId)) {
					if (StringUtils.isEmpty(tag_id)) {
						isExist = true;
					} else {

						String tag_name = item.getBroadcast_tag_name();
						String title = item.getTitle();
						if (StringUtils.isNotEmpty(title)) {

							title = "【" + tag_name + "】" + title;
							item.setTitle(title);
						} else {

							String brief = item.getBrief();
							brief = "【" + tag_name + "】" + brief;
							item.setBrief(brief);
						}
						isExist = true;
					}
				} else {

					// With a filter, an untagged post is rejected. Otherwise the post is accepted
					// only if its tag id equals one of the comma-separated ids, e.g. "3,7" accepts
					// "7" and rejects "5".
					if(StringUtils.isEmpty(tag_id) && tagId.length() > 0 ){
						isExist = false;
					}else{
						String[] tagids = tagId.split(",");
						for (int i = 0; i < tagids.length; i++) {
							if (tagids[i].equals(tag_id)) {
								isExist = true;
								break;
							}else{
								isExist = false;
							}
						}
					}
				}
				if (isExist) {
					// Pinned posts go to the very front, others right after the counted pinned
					// posts. The listener hears onChanged(null) when the list was empty before the
					// insert.
					if (item.getTop_status() == 1) {
						this.items.add(0, item);
					} else {
						if (items.size() == 0 && listener != null) {
							this.listener.onChanged(null);
						}
						this.items.add(top_num, item);
					}
					notifyDataSetChanged();
				}

			} else {
				// Removes only the first post with the same blog id and returns at once, skipping
				// the rest.
				if (type == 3) {
					for (int i = 0; i < items.size(); i++) {
						long left_id = items.get(i).getBlog_id();
						if (right_id == left_id) {
							items.remove(i);
							notifyDataSetChanged();
							return;
						}
					}
				}
				if(type == 2){
					updateMatchingItem(item, right_id, type);
				}
				if (pendingRefresh) {
					pendingRefresh = false;
				}
			}
		}
	}

	/**
	 * Copies the new values into the existing item so that item stays the same object, which the
	 * visible-row search relies on. The follow count is overwritten only when the new value is
	 * non-empty. Only the first match is changed.
	 */
	private void updateMatchingItem(CircleResponseResultItem item, long right_id, int type) {
		for (int i = 0; i < items.size(); i++) {
			CircleResponseResultItem item_old = items.get(i);
			long left_id = item_old.getBlog_id();
			if (right_id == left_id) {
				pendingRefresh = true;
				item_old.setImages(item.getImages());

				item_old.setIs_prime(item.getIs_prime());
				item_old.setTop_day(item.getTop_day());
				item_old.setTop_status(item.getTop_status());
				item_old.setGood_num(item.getGood_num());
				// 更新赞和跟贴
				final String follow = item.getFollow_num();
				final String good = item.getGood_num();
				final boolean hasPraised = item.isHas_praised();
				if (!TextUtils.isEmpty(follow)) {
					item_old.setFollow_num(String.valueOf(follow));
				}
				if (!TextUtils.isEmpty(good)) {
					item_old.setGood_num(good);
				}
				item_old.setHas_praised(hasPraised);

				// Without setListView the data still changes, but the screen keeps old values
				// until the next full redraw.
				if (listView != null) {
					int first = listView.getFirstVisiblePosition();
					int last = listView.getLastVisiblePosition();
					for (int position = first; position <= last; position++) {
						if (item_old == listView.getItemAtPosition(position)) {
							// 只刷新可见的这一项
							View view = listView.getChildAt(position - first);
							listView.getAdapter().getView(position, view, listView);
							break;
						}
					}
				}
				break;
			}
		}
	}

	public final void setListView(ListView listview){
		this.listView = listview;
	}

	@Override
	public final void onClick(View v) {
		// Expects the clicked view's tag to be the blog id as a Long, as getView sets on the count
		// views. Only the get_more id triggers a refresh.
		long blog_id = (Long) v.getTag();
		lastClickedBlogId = blog_id;
		
		switch (v.getId()) {
		case R.id.get_more:
			notifyDataSetChanged();
			break;
		}
	}
	
	/**
	 * Rounds to the nearest pixel, e.g. 15 dp at density 2.75 gives 41.25 + 0.5, which truncates
	 * to 41.
	 */
	private static int dpToPx(final Context context, final float density) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (density * scale + 0.5f);
	}
}
