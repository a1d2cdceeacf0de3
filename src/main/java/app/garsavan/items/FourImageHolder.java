/*
 * Fills a four-image row from a MofangBean. It loads the images of list entries 0 to 3 into four
 * image views with a placeholder, and each image opens its entry's URL in WebSrcViewActivity with
 * sharing marked off. The factory creates this holder only for type 4, which the resolver returns
 * only when the list has exactly four entries, so the fixed indexes stay in range. Views are
 * looked up again on each bind.
 */
package app.garsavan.items;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priritor.special.models.GarsaVanIndexInfo.MofangBean;
import com.priritor.special.models.GarsaVanIndexInfo.MofangBean.ListBean;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.utils.ScreenUtils;
import com.facebook.drawee.uil.ZSImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class FourImageHolder extends BaseItemHolder {

	public FourImageHolder(View parent) {
		super(parent);

	}

	@Override
	public final void bindData(Object data) {
		// The cast needs the bound item to be a MofangBean, because MallAdapter passes the
		// TypedItem from its list as is.
		final MofangBean entity = (MofangBean) data;
		ImageView iv_1 = (ImageView) this.itemView
				.findViewById(R.id.iv_mofang4_item_img_1);
		ImageView iv_2 = (ImageView) this.itemView
				.findViewById(R.id.iv_mofang4_item_img_2);
		ImageView iv_3 = (ImageView) this.itemView
				.findViewById(R.id.iv_mofang4_item_img_3);
		ImageView iv_4 = (ImageView) this.itemView
				.findViewById(R.id.iv_mofang4_item_img_4);
		LinearLayout ll_four = (LinearLayout) this.itemView
				.findViewById(R.id.ll_mofang4_item);
		ViewGroup.LayoutParams mImageParams = ll_four
				.getLayoutParams();
		// The row height is half the screen width, so a 1080 px wide screen gives 540 px. The
		// params object is changed in place.
		mImageParams.height = ScreenUtils.getScreenWidth(context) / 2;
		// Kept final so the click listeners below read the list that was bound here.
		final List<ListBean> list = entity.getList();

		// Each load uses options built with the robot_default_img placeholder.
		ImageLoader.getInstance().displayImage(list.get(0).getImg(), iv_1,
				ZSImageOptions
						.withPlaceholder(this.context, R.drawable.robot_default_img).options);
		ImageLoader.getInstance().displayImage(list.get(1).getImg(), iv_2,
				ZSImageOptions
						.withPlaceholder(this.context, R.drawable.robot_default_img).options);
		ImageLoader.getInstance().displayImage(list.get(2).getImg(), iv_3,
				ZSImageOptions
						.withPlaceholder(this.context, R.drawable.robot_default_img).options);
		ImageLoader.getInstance().displayImage(list.get(3).getImg(), iv_4,
				ZSImageOptions
						.withPlaceholder(this.context, R.drawable.robot_default_img).options);

		// Listeners are set on every bind, and setOnClickListener replaces the previous one, so a
		// recycled holder opens the URLs of its current item.
		iv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebSrcViewActivity.class);
				intent.putExtra("source_url", list.get(0).getUrl());
				intent.putExtra("no_share", "1");
				// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
				// or Android throws. An Activity context keeps the new screen in its own task.
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);

			}
		});
		iv_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebSrcViewActivity.class);
				intent.putExtra("source_url", list.get(1).getUrl());
				intent.putExtra("no_share", "1");
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);

			}
		});
		iv_3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebSrcViewActivity.class);
				intent.putExtra("source_url", list.get(2).getUrl());
				intent.putExtra("no_share", "1");
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);

			}
		});
		iv_4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebSrcViewActivity.class);
				intent.putExtra("source_url", list.get(3).getUrl());
				intent.putExtra("no_share", "1");
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);

			}
		});

	}

}
