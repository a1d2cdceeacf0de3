/*
 * Fills a ListView with one text row per organisation, showing its title. The list given to the
 * constructor or to setOrgs is held by reference, and getView reuses rows through a holder stored
 * in the view tag.
 */
package business.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;

import java.util.ArrayList;

/**
 * Title: BusinessOrgAdapter
 * Description: 组织列表
 */
public final class BusinessOrgAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BusinessMineInfoBean.Org> orgs = new ArrayList<>();

    /**
     * items must not be null, because getCount reads its size directly.
     */
    public BusinessOrgAdapter(Context ctx, ArrayList<BusinessMineInfoBean.Org> items) {
        context = ctx;
        this.orgs = items;
    }

    public void setOrgs(ArrayList<BusinessMineInfoBean.Org> items) {
        this.orgs = items;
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
    public View getView(int position, View view, ViewGroup parent) {
        OrgViewHolder holder;
        // Only newly inflated rows look up the TextView, and recycled rows reuse the cached
        // holder. The text is reset on every call so no earlier row's title remains.
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.business_company_item, null);
            holder = new OrgViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.business_usercompany);
            view.setTag(holder);
        } else {
            holder = (OrgViewHolder) view.getTag();
        }

        holder.nameView.setText(orgs.get(position).getTitle());
        return view;
    }

    final class OrgViewHolder {
        TextView nameView;
    }
}
