/*
 * Shows headline parts in a two-layer flipper: a front and a back layer, each with two clickable
 * items, take turns every few seconds. attach inflates the layout and must run before setData,
 * which converts the raw list to parts and binds part 0 to the front and part 1 to the back. start
 * schedules a background task that, after 1 second and then every 4, posts a message to a handler
 * on the thread that built the flipper; the handler binds the next part into the hidden layer,
 * advances partIndex and cross-fades the layers. Clicking an item passes the bean stored in its
 * tag to the callback.
 */
package com.priritor.business.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritor.business.models.BusinessToplineBean;
import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.module.RalviToTopLineListBean;
import com.veldania.priritor.ralvito.module.ToplinePartBaseBean;
import com.veldania.priritor.utils.DensityUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ToplineFlipper implements View.OnClickListener {

	// 翻转上下两层
	private int currentSide = 1;
	private View rootView;
	private ViewGroup frontLayout;
	private ViewGroup backLayout;
	private ViewGroup frontItemOne;
	private ViewGroup frontItemTwo;
	private ViewGroup backItemOne;
	private ViewGroup backItemTwo;
	private ArrayList<ToplinePartBaseBean> parts;
	/**
	 * Index of the part on the visible layer; starts at 0 to match setData binding part 0 to the
	 * front.
	 */
	private int partIndex = 0;
	/**
	 * Multiplier on the next index; at 1 the parts are shown in order.
	 */
	private int step = 1; 
	private ScheduledExecutorService scheduler;
	private OnToplineClickListener clickListener;
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				// 判断当前状态
				if (parts != null && parts.size() != 0) {
					int size = parts.size();
					// Next part, wrapping at the end, e.g. with 3 parts and partIndex 2 it is 0.
					int index = ((partIndex + 1) * step) % size;

					if (index < size) {
						if (currentSide == 1)
							// 当前显示前一层，更新后一层视图数据
							bindPart(backLayout, index);
						else
							bindPart(frontLayout, index);
					}

					partIndex++;
					partIndex = partIndex % size;
					// 执行翻转
					if (currentSide == 1) {
						// 前一层隐藏，后一层显示
						frontLayout.startAnimation(fadeOutAnimation);
						backLayout.startAnimation(fadeInAnimation);
						// 8 and 0 are the values of View.GONE and View.VISIBLE, so this shows the
						// back layer and sets currentSide to 2.
						setSide(8, 0);
					} else {
						// 前一层显示，后一层隐藏
						frontLayout.startAnimation(fadeInAnimation);
						backLayout.startAnimation(fadeOutAnimation);
						setSide(0, 8);
					}
				}
			}
			// Returning false lets the Handler's own handleMessage run as well, which is not
			// overridden here.
			return false;
		}
	});
	private Context context;
	private FrameLayout.LayoutParams layoutParams;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	public ToplineFlipper(Context context) {
		this.context = context;
		// The root view fills the container's width at a fixed 60 dp height.
		this.layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dipToPx(context, 60.0F));

		fadeInAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.anim_comm_fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.anim_comm_fade_out);
	}

	public final void attach(FrameLayout container, int id) {
		// The item views looked up below are used without a null check, so the inflated layout
		// must define all of their ids.
		rootView = View.inflate(this.context, id, null);
		frontLayout = (ViewGroup) rootView.findViewById(R.id.ll_front);
		backLayout = (ViewGroup) rootView.findViewById(R.id.ll_back);

		// 分别绑定点击监听器
		frontItemOne = (ViewGroup) rootView.findViewById(R.id.front_item_one);
		frontItemTwo = (ViewGroup) rootView.findViewById(R.id.front_item_two);
		backItemOne = (ViewGroup) rootView.findViewById(R.id.back_item_one);
		backItemTwo = (ViewGroup) rootView.findViewById(R.id.back_item_two);

		frontItemOne.setOnClickListener(this);
		frontItemTwo.setOnClickListener(this);
		backItemOne.setOnClickListener(this);
		backItemTwo.setOnClickListener(this);

		container.addView(rootView, layoutParams);
	}

	public final void setData(@SuppressWarnings("rawtypes") ArrayList list) {
		parts = ToplinePartBaseBean.changeToPart(list);

		if (parts != null) {
			// With a single part, binding index 1 does nothing and the back layer keeps whatever
			// it held.
			bindPart(frontLayout, 0);
			bindPart(backLayout, 1);

			setSide(0, 8);
		}
	}

	private void bindPart(ViewGroup view, int index) {
		
		// The first two children of each layer are taken as its two items.
		ViewGroup itemOne = (ViewGroup) view.getChildAt(0);
		ViewGroup itemTwo = (ViewGroup) view.getChildAt(1);

		if (parts != null && parts.size() > index) {
			// 填充数据
			ToplinePartBaseBean part = parts.get(index);
			ToplineFlipper.bindItem(itemOne, part.getToplineBeanOne());
			ToplineFlipper.bindItem(itemTwo, part.getToplineBeanTwo());
		}
	}

	private void setSide(int visible1, int visible2) {
		frontLayout.setVisibility(visible1);
		backLayout.setVisibility(visible2);
		if (visible1 == 0) {
			currentSide = 1;
		}
		if (visible2 == 0) {
			currentSide = 2;
		}
	}

	/**
	 * Only the two bean types are bound; null or any other object leaves the item as it is. Each
	 * bound bean is stored as the view's tag so onClick can hand it on.
	 */
	private static void bindItem(ViewGroup view, Object tObject) {
		if (tObject instanceof BusinessToplineBean) {
			BusinessToplineBean toplineBean = (BusinessToplineBean) tObject;
			if (view != null) {
				// 填充数据
				if (toplineBean != null) {
					// 设置tag
					view.setTag(toplineBean);
					// 设置视图
					TextView iv_icon = (TextView) view.getChildAt(0);
					TextView tv_title = (TextView) view.getChildAt(1);
					
					String blog_title = toplineBean.getBlog_title();
					String blog_tag_name = toplineBean.getBlog_tag_name();
				
					// An empty title hides the row's parent while keeping its space, as INVISIBLE
					// does.
					if (!TextUtils.isEmpty(blog_title)) {
						// 显示视图!
						((LinearLayout) tv_title.getParent())
								.setVisibility(View.VISIBLE);
						tv_title.setText(blog_title);
						iv_icon.setText(blog_tag_name);
					} else {
						// 隐藏视图
						((LinearLayout) tv_title.getParent())
								.setVisibility(View.INVISIBLE);
					}

				} else {
					// 隐藏视图
					view.setVisibility(View.INVISIBLE);
				}
			}
		}else if(tObject instanceof RalviToTopLineListBean) {
			// 订单
			RalviToTopLineListBean toplineBean = (RalviToTopLineListBean)tObject;
			if (view != null) {
				// 填充数据
				if (toplineBean != null) {
					// 设置tag
					view.setTag(toplineBean);
					// 设置视图
					view.getChildAt(0);
					TextView tv_title = (TextView) view.getChildAt(1);
					
					String username = toplineBean.getUsername();
					String title = toplineBean.getTitle();
				
					if (!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(title)) {
						// 显示视图!
						((LinearLayout) tv_title.getParent())
								.setVisibility(View.VISIBLE);
						// Builds a congratulation line quoting the user name and the order title.
						tv_title.setText("恭喜 "+"\""+username+"\""+" 签订 "+"\""+title+"\""+" 订单");
					} else {
						// 隐藏视图
						((LinearLayout) tv_title.getParent())
								.setVisibility(View.INVISIBLE);
					}

				} else {
					// 隐藏视图
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
		
	}

	public final void start() {
		// A scheduler is created only when none exists or the last one was shut down, so repeated
		// start calls do not stack tasks; with one part or none the flipper stops instead, and a
		// null part list does nothing.
		if (parts != null && parts.size() > 1) {
			if (scheduler == null || scheduler.isShutdown()) {
				scheduler = Executors.newSingleThreadScheduledExecutor();
				scheduler.scheduleAtFixedRate(new ScrollTask(), 1L, 4L,
						TimeUnit.SECONDS);
			}
		} else {
			if (parts != null && parts.size() <= 1) {
				stop();
			}
		}
	}

	public final void stop() {
		if (scheduler != null) {
			// Shutting down cancels the periodic task, and the next start builds a new scheduler.
			scheduler.shutdown();
		}
	}

	private final class ScrollTask implements Runnable {

		@Override
		public final void run() {
			// Runs on the scheduler's thread, so it only posts a message and leaves all view
			// changes to the handler.
			Message message = handler.obtainMessage(0);
			handler.sendMessage(message);
		}
	}

	@Override
	public final void onClick(View v) {
		Object tObject = v.getTag();
		// Items that were never bound have no tag and are ignored.
		if (null != tObject && clickListener != null) {
			clickListener.onClick(tObject);
		}
	}

	public final void setOnClickCallback(OnToplineClickListener callback) {
		this.clickListener = callback;
	}

	public interface OnToplineClickListener {

		void onClick(Object itemClickItem);
	}

}
