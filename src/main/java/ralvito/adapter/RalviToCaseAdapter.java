/*
 * Binds a list of case entries to RecyclerView rows, each showing a rounded image, a type name, a
 * title and a red price. During binding the row's adapter position is stored as the item view's
 * tag. The adapter itself is the click listener for every row, so onClick reads that tag back to
 * find the entry and hands it to the registered OnCaseClickListener. setItems replaces the whole
 * list and triggers a full redraw.
 */
package ralvito.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.facebook.drawee.uil.ZSImageOptions;
import com.veldania.priritor.R;
import com.veldania.priritor.ralvito.module.RalviToCaseListBean;
import com.veldania.priritor.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 业务列表适配器
 */
public final class RalviToCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    private ArrayList<RalviToCaseListBean> items;

    private Context context;

    public RalviToCaseAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so getItemCount works before setItems is called.
        items = new ArrayList<>();
    }

    public void setItems(ArrayList<RalviToCaseListBean> datas) {
        // Keeps the caller's list object itself; it must not be null, because getItemCount calls
        // size on it.
        this.items = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ralvito_item_case, parent, false);
        CaseViewHolder viewHolder = new CaseViewHolder(itemView);
        viewHolder.image.setAspectRatio(2.5f);
        // One shared listener serves all rows; which entry was tapped is recovered from the tag
        // set in onBindViewHolder.
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CaseViewHolder contentViewHolder = (CaseViewHolder) holder;
        RalviToCaseListBean bean = items.get(position);
        contentViewHolder.image.setImageUrl(bean.getPhoto(), ZSImageOptions.withRoundedCorners(context, R.drawable.default_small, 10f));
        contentViewHolder.typeName.setText(bean.getType_name());
        contentViewHolder.title.setText(bean.getTitle());
        float money = bean.getMoney();
        // The pattern ".00" always prints two decimals and requires no integer digit, e.g. 12.5
        // becomes "12.50" and 0.5 becomes ".50"; the result is wrapped in a red font tag for
        // Html.fromHtml.
        String time = "<font color='#eb141f'>"+"￥ "+new DecimalFormat(".00").format(money)+"</font>";
        contentViewHolder.price.setText(Html.fromHtml(time));
        // Refreshed on every bind so that a recycled row reports its current position when
        // clicked.
        contentViewHolder.itemView.setTag(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class CaseViewHolder extends RecyclerView.ViewHolder {
        private ZSImageView image;
        private TextView typeName;
        private TextView title;
        private TextView price;

        public CaseViewHolder(View itemView) {
            super(itemView);
            image = (ZSImageView)itemView.findViewById(R.id.iv_item);
            typeName = (TextView) itemView.findViewById(R.id.tv_title);
            title = (TextView) itemView.findViewById(R.id.tv_content);
            price = (TextView) itemView.findViewById(R.id.tv_price);

        }
    }

    private OnCaseClickListener clickListener;

    public void setOnItemClickListener(OnCaseClickListener businessOrganClickListener) {
        this.clickListener = businessOrganClickListener;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a listener is registered and the tag passes StringUtils.isEmpty;
        // the bounds check skips taps on a row whose stored position lies past the end of a list
        // swapped in since binding.
        if (clickListener != null && !StringUtils.isEmpty(v.getTag())) {
            int position = (int) v.getTag();
            if (position < items.size()) {
                RalviToCaseListBean btb = items.get(position);
                if (items != null) {
                    clickListener.onCaseClick(v, btb);
                }
            }
        }
    }

    public interface OnCaseClickListener {
        public abstract void onCaseClick(View view, RalviToCaseListBean btb);
    }
}
