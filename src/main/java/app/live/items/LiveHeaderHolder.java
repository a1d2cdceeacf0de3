/*
 * Binds one live entry in a list to a row view. createView inflates the layout once, caches its
 * child views and makes the thumbnail square. bind then takes the LiveListInfo at the given
 * position and sets the title, thumbnail, host name and avatar, and a participant count. It does
 * this each time the row is reused.
 */
package app.live.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveAnchorInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveRoom;
import base.BaseHolder;
import adapter.LiveSeriesAdapter;

public final class LiveHeaderHolder extends BaseHolder {
	private ZSImageView authorLogo;
	private ZSImageView image;
	private TextView title;
	private TextView nickname;
	private TextView postsTime;
	/**
	 * A width-to-height ratio of 1 makes the thumbnail square.
	 */
	private double ratio = 1;

	public LiveHeaderHolder(Context context, LiveSeriesAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public View createView() {
		view = View.inflate(context, R.layout.listitem_liveheader_live, null);
		nickname = (TextView) view.findViewById(R.LiveIds.author_nickname);
		title = (TextView) view.findViewById(R.LiveIds.title);
		authorLogo = ((ZSImageView) view.findViewById(R.LiveIds.author_logo));
		image = ((ZSImageView) view.findViewById(R.LiveIds.image));
		postsTime = ((TextView) view.findViewById(R.LiveIds.posts_time));
		image.setAspectRatio((float) ratio);
		return view;
	}

	@Override
	public void bind(int position) {
		super.bind(position);
		LiveListInfo data = (LiveListInfo) adapter.getItem(position);
		// A null or empty title hides the title view and gives the image a bottom margin of 10
		// pixels instead.
		if (TextUtils.isEmpty(data.getTitle())) {
			title.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image
					.getLayoutParams();
			lp.setMargins(0, 0, 0, 10);
			image.setLayoutParams(lp);
		} else {
			title.setVisibility(View.VISIBLE);
			// setTextSize with a single argument uses scaled sp units.
			title.setTextSize(17);
			title.setText(data.getTitle());
		}
		image.setImageUrl(data.getLiveThumb(), ZSImageOptions
				.withPlaceholder(nickname.getContext(),
						R.drawable.live_gray_holder_shape));
		LiveAnchorInfo anchorInfo = data.getAnchorInfo();
		// Without anchor info, the name and avatar views are not updated in this bind.
		if (anchorInfo != null) {
			nickname.setText(anchorInfo.getNickname());
			authorLogo.setImageUrl(anchorInfo.getUserImage(),
					ZSImageOptions.withPlaceholder(
							nickname.getContext(), R.drawable.default_head));
		}
		LiveRoom liveRoom = data.getLiveRoom();
		if (liveRoom != null) {
			// Example: a watch count of 42 gives the text "42参与".
			String showText = String.valueOf(liveRoom.getWatchCount())
					+ "参与";
			postsTime.setText(showText);
		}
	}

	@Override
	public void onClick(View v) {

	}
}
