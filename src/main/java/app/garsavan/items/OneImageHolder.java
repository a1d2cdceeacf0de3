/*
 * Fills a single-image row from a MofangBean. It sizes the image to a third of the screen width,
 * loads the first entry's image with a placeholder, and on click opens that entry's URL in
 * WebSrcViewActivity with sharing marked off. The factory resolves type 1, and so this holder,
 * only for a one-entry list.
 */
package app.garsavan.items;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priritor.special.models.GarsaVanIndexInfo.MofangBean;
import com.priritor.special.models.GarsaVanIndexInfo.MofangBean.ListBean;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.utils.ScreenUtils;
import com.facebook.drawee.uil.ZSImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class OneImageHolder extends BaseItemHolder {

	public OneImageHolder(View parent) {
		super(parent);

	}

	@Override
	public final void bindData(Object data) {
		final MofangBean entity = (MofangBean) data;
		ImageView iv_1 = (ImageView) this.itemView
				.findViewById(R.id.iv_item_img);
		ViewGroup.LayoutParams mImageParams = iv_1.getLayoutParams();
		// A 1080 px wide screen gives a 360 px tall image, and setLayoutParams applies the new
		// height.
		mImageParams.height = ScreenUtils.getScreenWidth(context) / 3;
		iv_1.setLayoutParams(mImageParams);
		final List<ListBean> list = entity.getList();
		if (list != null) {
			ImageLoader.getInstance().displayImage(list.get(0).getImg(), iv_1,
					ZSImageOptions
							.withPlaceholder(this.context, R.drawable.robot_default_img).options);
			iv_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null or empty URL makes the click do nothing.
					if (!TextUtils.isEmpty(list.get(0).getUrl())) {
						Intent intent = new Intent(context,
								WebSrcViewActivity.class);
						intent.putExtra("source_url", list.get(0)
								.getUrl());
						intent.putExtra("no_share", "1");
						if (!(context instanceof Activity)) {
							// A non-Activity context needs the new-task flag to start an activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				}
			});
		}

	}

}
