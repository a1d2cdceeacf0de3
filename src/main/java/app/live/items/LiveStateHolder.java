/*
 * Binds a LiveStatInfo row to a list item view. bind shows the thumbnail in a 2.5 ratio frame and
 * a status icon chosen by status code. It also sets the participant count, an optional title, and
 * a tag icon chosen by charge type. createView must run first, because bind uses the view
 * references it caches.
 */
package app.live.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveStatInfo;
import base.BaseHolder;
import adapter.LiveSeriesAdapter;

public final class LiveStateHolder extends BaseHolder {
	private ZSImageView stateImage;
	private ImageView userLogo;
	private ImageView stateLogo;
	private ImageView tagImage;
	private TextView numText;
	private TextView titleText;
	private double ratio = 2.5;

	public LiveStateHolder(Context context, LiveSeriesAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public View createView() {
		view = View.inflate(context, R.layout.listitem_live_state, null);
		stateImage = (ZSImageView) view
				.findViewById(R.LiveIds.live_state_image);
		userLogo = (ImageView) view.findViewById(R.LiveIds.live_state_user_logo);
		stateLogo = (ImageView) view.findViewById(R.LiveIds.live_state_logo);
		tagImage = (ImageView) view.findViewById(R.LiveIds.live_state_tag_image);
		numText = (TextView) view.findViewById(R.LiveIds.live_state_num);
		titleText = (TextView) view.findViewById(R.LiveIds.live_state_title);

		stateImage.setAspectRatio((float) ratio);
		return view;
	}

	@Override
	public void bind(int position) {
		super.bind(position);
		LiveStatInfo currentBean = (LiveStatInfo) adapter.getItem(position);
		stateImage.setImageUrl(currentBean.getLiveThumb(),
				ZSImageOptions.withPlaceholder(stateImage.getContext(),
						R.drawable.live_gray_holder_shape));
		// Only status 6 selects the pause icon; every other status value shows the live icon.
		if (currentBean.getLiveStatus() == 6) {
			stateLogo.setImageResource(R.drawable.live_state_pause);
		} else {
			// 直播中
			stateLogo.setImageResource(R.drawable.live_state_onlive);
		}
		int watchCount = currentBean.getWatchCount();
		// The user icon is shown on every bind, whatever the data.
		userLogo.setVisibility(View.VISIBLE);
		// Example: a watch count of 120 gives "120参与".
		String text = watchCount + "参与";
		numText.setText(text);

		// The title appears only when showTitle is exactly 1. Otherwise INVISIBLE hides it but
		// keeps its space, so the row height does not change as it would with GONE.
		if (currentBean.getShowTitle() == 1) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(currentBean.getTitle());
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}
		// Charge type 1 shows the paid tag and 3 shows the password tag; any other value hides the
		// tag while keeping its space.
		if (currentBean.getChargeType() == 1) {
			tagImage.setImageResource(R.drawable.live_img_need_pay);
			tagImage.setVisibility(View.VISIBLE);
		} else if (currentBean.getChargeType() == 3) {
			tagImage.setImageResource(R.drawable.live_password);
			tagImage.setVisibility(View.VISIBLE);
		} else {
			tagImage.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}
}
