/*
 * Supplies a ListView with community rows showing a logo from the shared image loader, the
 * organisation name and member text, all read from the list on each getView call. Rows are reused
 * through a view holder kept in the view tag. Each row's background is chosen by its place in the
 * list so the rows together form one rounded block.
 */
package business.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.utils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 *
 * @Description: 社区列表
 *
 */
public final class BusinessCommunityAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BusinessMineInfoBean.Org> orgs = new ArrayList<>();

    public BusinessCommunityAdapter(Context pContext) {
        this.context = pContext;
    }

    /**
     * Keeps the caller's list by reference and refreshes all rows.
     */
    public void setOrgs(ArrayList<BusinessMineInfoBean.Org> data) {
        this.orgs = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return orgs.size();
    }

    @Override
    public Object getItem(int position) {
        return orgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityViewHolder holder;

        // On first use the row is inflated and its three child views are cached in a holder stored
        // as the tag. Recycled rows read the holder back instead of searching the view tree again.
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.business_community_item, null);
            holder = new CommunityViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.mine_head_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.business_username);
            holder.companyView = (TextView) convertView.findViewById(R.id.business_usercompany);
            convertView.setTag(holder);
        } else {
            holder = (CommunityViewHolder) convertView.getTag();
        }

        //社区logo
        ImageLoaderUtils.IMAGE_LOADER.displayImage(orgs.get(position).getOrg_logo(), holder.logoView, ImageLoaderUtils.DEFAULT_OPTIONS);
        holder.nameView.setText(orgs.get(position).getOrgName());
        holder.companyView.setText(orgs.get(position).getMember());
        //按位置设置圆角背景
        if(orgs.size()>1){
            if(position==0){
                convertView.setBackgroundResource(R.drawable.rect_corner_top_default_f0f0f2);
            }else if(position==orgs.size()-1){
                convertView.setBackgroundResource(R.drawable.rect_corner_bottom_default_f0f0f2);
            }else{
                convertView.setBackgroundResource(R.drawable.rect_corner_middle_default_f0f0f2);
            }
        }else{
            convertView.setBackgroundResource(R.drawable.ydy_sign_in_adapter_bg);
        }
        return convertView;
    }

    final class CommunityViewHolder {
        ImageView logoView;
        TextView nameView;
        TextView companyView;
    }

}
