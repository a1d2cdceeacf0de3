/*
 * Binds category entries to a RecyclerView, each row showing a logo and a name cut to six
 * characters. The entry named "全部分类" uses a bundled icon, and every other entry's photo URL is
 * loaded through Universal Image Loader with rounded-corner options built once in the constructor.
 * The bound position is kept as the row's tag, and the adapter handles all row clicks. Each click
 * passes the matching entry to the OnTypeClickListener, or null when the stored position is out of
 * range.
 */
package ralvito.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.activity.InCommunityActivity;
import com.veldania.priritor.ralvito.module.RalviToTypeListBean;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.StringUtils;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 类型列表适配器
 */
public final class RalviToTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    private ArrayList<RalviToTypeListBean> types;
    private Context context;
    /**
     * Shared by every row: the default head image while loading, for an empty URI and on failure,
     * memory and disk caching, RGB_565 bitmaps and corners rounded with a radius of 15.
     */
    private final DisplayImageOptions displayOptions;

    public RalviToTypeAdapter(Context context) {
        this.context = context;
        types = new ArrayList<>();
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).cacheInMemory
                        (true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(15))
                .build();
    }

    public void setTypes(ArrayList<RalviToTypeListBean> datas) {
        // The list may be null, in which case getItemCount reports zero rows.
        this.types = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.business_item_community, parent, false);
        TypeViewHolder viewHolder = new TypeViewHolder(itemView);
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TypeViewHolder contentViewHolder = (TypeViewHolder) holder;
        RalviToTypeListBean bean = types.get(i);
        if (null != bean) {
            // Entry names must be non-null, because equals and length are called on them directly.
            if(bean.getName().equals("全部分类")){
                contentViewHolder.logo.setImageResource(R.drawable.ralvito_type_list_all_icon);
            }else {
                String logo = bean.getPhoto();
                // Starts a load of the same URL with the activity's options and no target view,
                // before the display call below binds the image to this row.
                ImageLoader.getInstance().loadImage(logo, InCommunityActivity.options, null);
                ImageUtils.imageLoader.displayImage(logo, contentViewHolder.logo, displayOptions);
            }
            String name = bean.getName();
            // E.g. an 8-character name is shown as its first six characters plus "..."; names of
            // six characters or fewer are left whole.
            if (name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
            contentViewHolder.title.setText(name);
            contentViewHolder.itemView.setTag(i);
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return null == types ? 0 : types.size();
    }

    final class TypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView title;

        public TypeViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_business_channel_logo);
            title = (TextView) itemView.findViewById(R.id.tv_business_channel_title);
        }
    }

    private OnTypeClickListener clickListener;

    public void setOnItemClickListener(OnTypeClickListener ralviToTypeItemClickListener) {
        this.clickListener = ralviToTypeItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null && !StringUtils.isEmpty(v.getTag())) {
            // The cast expects the tag to be the Integer stored in onBindViewHolder.
            int position = (int) v.getTag();
            if (position < types.size()) {
                RalviToTypeListBean btb = types.get(position);
                if (types != null) {
                    clickListener.onTypeClick(v, btb);
                }
            }else{
                // Listeners must accept a null entry, which is sent when the tag points past the
                // end of the current list.
                clickListener.onTypeClick(v,null);
            }
        }
    }

    public interface OnTypeClickListener {
        public abstract void onTypeClick(View view, RalviToTypeListBean btb);
    }
}
