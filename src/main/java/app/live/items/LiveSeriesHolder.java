/*
 * Binds a series entry to a list row. createView inflates the layout and gives both the thumbnail
 * and its mask image the same 2.5 width-to-height ratio. bind fills the views from the adapter's
 * item, but only when that item is a LiveSeries.
 */
package app.live.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveSeries;
import base.BaseHolder;
import adapter.LiveSeriesAdapter;

public final class LiveSeriesHolder extends BaseHolder {
	private double ratio = 2.5;
	/**
	 * The %s receives the live count; String.format turns 12 into "共12场".
	 */
	private String liveNumFormat = "共%s场";
	private ZSImageView seriesImage;
	private ZSImageView seriesMask;
	private TextView seriesTitle;
	private TextView seriesSubTitle;
	private TextView liveNumText;

	public LiveSeriesHolder(Context context, LiveSeriesAdapter adapter) {
		super(context, adapter);
	}

	@Override
	public View createView() {
		view = View.inflate(context, R.layout.listitem_liveseries, null);
		seriesImage = (ZSImageView) findView(view, R.LiveIds.series_image);
		seriesMask = (ZSImageView) findView(view, R.LiveIds.series_image_mask);
		seriesTitle = (TextView) findView(view, R.LiveIds.series_title);
		seriesSubTitle = (TextView) findView(view, R.LiveIds.series_sub_title);
		liveNumText = (TextView) findView(view, R.LiveIds.series_live_num);
		seriesImage.setAspectRatio((float) ratio);
		seriesMask.setAspectRatio((float) ratio);
		return view;
	}

	@Override
	public void bind(int position) {
		super.bind(position);
		Object obj = adapter.getItem(position);
		// For an item of any other type, all views keep their current content.
		if (obj instanceof LiveSeries) {
			LiveSeries item = (LiveSeries) obj;
			seriesImage.setImageUrl(item.getLiveThumb(), ZSImageOptions
					.withPlaceholder(context, R.drawable.default_gray));
			// The mask image is the same fixed drawable on every bind; only the thumbnail and
			// texts vary by item.
			seriesMask.setImageResource(R.drawable.default_live_mask);
			seriesTitle.setText(item.getTitle());
			seriesSubTitle.setText(item.getSubTitle());
			liveNumText.setText(String.format(liveNumFormat, item.getLiveNum()));
		}
	}

	@Override
	public void onClick(View v) {

	}
}
