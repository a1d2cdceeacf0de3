/*
 * Shows at most six organisation tiles in a RecyclerView, each with a logo drawn with rounded
 * corners and a name cut to six characters plus an ellipsis. Data arrives whole through setOrgans
 * and a listener through setClickListener. The adapter itself handles every tile click and finds
 * the tapped organisation from the position tag written during binding.
 */
package business.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.priritor.business.models.BusinessOrganBean;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.StringUtils;

import java.util.ArrayList;

/**
 * @Description: 组织列表adapter
 *
 */
public final class BusinessOrganAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private ArrayList<BusinessOrganBean> organs;

    private final DisplayImageOptions displayOptions;

    private OnOrganClickListener clickListener;

    public BusinessOrganAdapter(Context pContext) {
        this.context = pContext;
        organs = new ArrayList<>();

        // A grey placeholder covers loading, an empty URL and failure. RGB_565 stores two bytes
        // per pixel instead of four and drops alpha. RoundedBitmapDisplayer rounds the corners
        // with a radius of 15.
        displayOptions = new DisplayImageOptions.Builder()
                                                .showImageForEmptyUri(R.drawable.default_gray)
                                                .showImageOnFail(R.drawable.default_gray)
                                                .showImageOnLoading(R.drawable.default_gray)
                                                .cacheOnDisk(true)
                                                .bitmapConfig(Bitmap.Config.RGB_565)
                                                .cacheInMemory(true)
                                                .displayer(new RoundedBitmapDisplayer(15))
                                                .build();
    }

    public void setOrgans(ArrayList<BusinessOrganBean> data) {
        this.organs = data;
        notifyDataSetChanged();
    }

    public void setClickListener(OnOrganClickListener businessOrganClickListener) {
        this.clickListener = businessOrganClickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrganViewHolder viewHolder = (OrganViewHolder) holder;
        BusinessOrganBean organ = organs.get(position);

        // Starts a separate load of the same URL with InCommunityActivity.options and no callback.
        // The tile image itself comes from the next call, which uses this adapter's rounded
        // options.
        ImageLoader.getInstance().loadImage(organ.getLogo_url(), InCommunityActivity.options, null);
        ImageLoaderUtils.IMAGE_LOADER.displayImage(organ.getLogo_url(), viewHolder.logoView, displayOptions);

        String title = organ.getOrganization();
        // Names over six characters keep their first six and get "..." appended, so an
        // eight-character name shows as six characters followed by "...".
        if (title.length() > 6) {
            title = title.substring(0, 6) + "...";
        }
        viewHolder.titleView.setText(title);

        viewHolder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.business_item_community, parent, false);
        OrganViewHolder viewHolder = new OrganViewHolder(itemView);
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if(!StringUtils.isEmpty(v.getTag())){
                int position = (int) v.getTag();
                // A tag at or past the current list size passes a null organisation to the
                // listener.
                if (position < organs.size()) {
                    BusinessOrganBean organ = organs.get(position);
                    if (organs != null) {
                        clickListener.onOrganClick(v, organ);
                    }
                } else {
                    clickListener.onOrganClick(v, null);
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Caps the tile count at six, so any organisation after the sixth is never bound or
        // clickable. For example, ten organisations show only positions 0 to 5.
        if(organs.size()<=6){
            return organs.size();
        }else{
            return 6;
        }
    }

    public interface OnOrganClickListener {
        void onOrganClick(View view, BusinessOrganBean organ);
    }

    final class OrganViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView titleView;

        public OrganViewHolder(View itemView) {
            super(itemView);
            // Reuses the channel tile's view ids, so business_item_community has to declare them.
            logoView = (ImageView) itemView.findViewById(R.id.iv_business_channel_logo);
            titleView = (TextView) itemView.findViewById(R.id.tv_business_channel_title);
        }
    }
}
