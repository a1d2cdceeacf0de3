/*
 * Fills a three-image row from a MofangBean. It loads the images of list entries 0 to 2 into three
 * image views with a placeholder, and each image opens its entry's URL in WebSrcViewActivity with
 * sharing marked off. The factory builds this holder only for type 3, which needs exactly three
 * entries, so the fixed indexes stay in range. Each bind looks up the views again and replaces the
 * click listeners.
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

public final class ThreeImageHolder extends BaseItemHolder {

	public ThreeImageHolder(View parent) {
		super(parent);

	}

	@Override
	public final void bindData(Object data) {
		// The cast needs a MofangBean, because the adapter passes its item as is.
		final MofangBean entity = (MofangBean) data;
		ImageView iv_1 = (ImageView) this.itemView
				.findViewById(R.id.iv_mofang3_item_img_1);
		ImageView iv_2 = (ImageView) this.itemView
				.findViewById(R.id.iv_mofang3_item_img_2);
		ImageView iv_3 = (ImageView) this.itemView
				.findViewById(R.id.iv_mofang3_item_img_3);
		LinearLayout ll_three = (LinearLayout) this.itemView
				.findViewById(R.id.ll_mofang3_item);
		ViewGroup.LayoutParams mImageParams = ll_three
				.getLayoutParams();
		// The row layout's height is half the screen width, so 720 px gives 360 px. The params
		// object is changed in place.
		mImageParams.height = ScreenUtils.getScreenWidth(context) / 2;
		// Kept final so the listeners below can use it, and each listener reads its fixed index
		// when clicked.
		final List<ListBean> list = entity.getList();

		ImageLoader.getInstance().displayImage(list.get(0).getImg(), iv_1,
				ZSImageOptions
						.withPlaceholder(this.context, R.drawable.robot_default_img).options);
		ImageLoader.getInstance().displayImage(list.get(1).getImg(), iv_2,
				ZSImageOptions
						.withPlaceholder(this.context, R.drawable.robot_default_img).options);
		ImageLoader.getInstance().displayImage(list.get(2).getImg(), iv_3,
				ZSImageOptions
						.withPlaceholder(this.context, R.drawable.robot_default_img).options);

		// Each listener builds its intent at click time, so the URL comes from the list bound
		// last.
		iv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebSrcViewActivity.class);
				intent.putExtra("source_url", list.get(0).getUrl());
				intent.putExtra("no_share", "1");
				// Without an Activity context, the new-task flag is required to start an activity.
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

	}

}
