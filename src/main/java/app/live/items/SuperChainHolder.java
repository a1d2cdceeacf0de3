/*
 * Binds a LiveListInfo row to a list item view. bind shows a square rounded thumbnail, the host's
 * avatar and bold name, and an optional title. The live id decides whether the row shows a live
 * icon with a viewer count or a finished icon with no count. createView must run before bind,
 * because bind uses the views it caches.
 */
package app.live.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.veldania.priritor.live.R;
import com.veldania.priritor.live.model.LiveListInfo;
import base.BaseHolder;
import adapter.LiveSeriesAdapter;

public final class SuperChainHolder extends BaseHolder{
    /** 本数据比例 */
    private double ratio = 1;

	public SuperChainHolder(Context context, LiveSeriesAdapter adapter) {
		super(context, adapter);
	}

    /* 缩略图 */
	private ZSImageView superChainImage;
    /* 头像图 */
    private ZSImageView headerImage;
    /* 状态图片 */
    private ImageView livingIcon;
    /* 人数 */
    private TextView countText;
    /* 标题 */
    private TextView titleText;
    /* 名字 */
    private TextView nameText;
    /* 布局 */
    private View livingLayout;

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_live_super_chain, null);
        superChainImage = (ZSImageView) view.findViewById(R.LiveIds.super_chain_image);
        headerImage = (ZSImageView) view.findViewById(R.LiveIds.zs_super_chain_image_header);
        livingIcon = (ImageView) view.findViewById(R.LiveIds.iv_living_state);
        countText = (TextView) view.findViewById(R.LiveIds.tv_count);
        titleText = (TextView) view.findViewById(R.LiveIds.tv_live_title);
        nameText = (TextView) view.findViewById(R.LiveIds.tv_live_name);
        livingLayout = view.findViewById(R.LiveIds.living_layout);

        superChainImage.setAspectRatio((float) ratio);
        return view;
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        LiveListInfo currentBean = (LiveListInfo) adapter.getItem(position);
        Context context = superChainImage.getContext();
        // The thumbnail uses a gray placeholder and a corner radius of 30.
        superChainImage.setImageUrl(currentBean.getLiveThumb(), ZSImageOptions.withRoundedCorners(context,
                R.drawable.live_gray_holder_shape, 30));
        // This bind requires anchor info: getAnchorInfo is used here and again for the name
        // without a null check.
        headerImage.setImageUrl(currentBean.getAnchorInfo().getUserImage(), ZSImageOptions.create(context));

        String liveId = currentBean.getLiveId();
        // A live id of "0" or an empty string counts as finished, so the count view is removed.
        // Any other id, such as "123", shows the live icon and count. Because equals is called on
        // the literals, a null id also takes the live branch.
        if("0".equals(liveId) || "".equals(liveId)){
            livingIcon.setImageResource(R.drawable.icon_super_chain_living_finished);
            countText.setVisibility(View.GONE);
        }else {
            livingIcon.setImageResource(R.drawable.icon_super_chain_living);
            countText.setVisibility(View.VISIBLE);
            // The live room must be present in this branch. Example: a watch count of 35 shows
            // "35人观看".
            int watchCount = currentBean.getLiveRoom().getWatchCount();
            String text = watchCount + "人观看";
            countText.setText(text);
        }

        nameText.setText(currentBean.getAnchorInfo().getNickname());
        // setFakeBoldText on the view's Paint draws the text in simulated bold without changing
        // the typeface.
        nameText.getPaint().setFakeBoldText(true);
        String title = currentBean.getTitle();
        // The title must be non-null, because isEmpty is called on it directly. An empty title is
        // hidden with GONE, which also removes its space.
        if(title.isEmpty()){
            titleText.setVisibility(View.GONE);
        }else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    @Override
	public void onClick(View v) {

	}
}
