/*
 * Lists search tip strings in a RecyclerView and reports which tip was tapped. Each holder
 * registers itself as its row's click listener. On a click it passes the row view, its position
 * and the tip at that position to the adapter's OnTipClickListener.
 */
package cloud.rallazo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.priritor.R;

import java.util.List;

/**
 * 联盟供求搜索提示
 */
public final class CloudChainSearchTipAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> tips;
    private OnTipClickListener listener;

    public CloudChainSearchTipAdapter(Context context, List<String> data) {
        this.context = context;
        this.tips = data;
    }

    /**
     * Set this before rows are created: onCreateViewHolder hands the current listener to each new
     * holder, which keeps it, so a later call does not reach existing holders.
     */
    public final void setOnTipClickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public interface OnTipClickListener {
        void onTipClick(View tv, int position, String tip);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_cloud_chain_search_tip, null);
        return new TipViewHolder(view, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TipViewHolder h = ((TipViewHolder) holder);
        // Tips are shown as given, from the list held by reference since construction.
        h.tipText.setText(tips.get(position));
    }

    @Override
    public final int getItemCount() {
        return tips.size();
    }

    public final class TipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tipText;
        private OnTipClickListener listener;

        public TipViewHolder(View itemView, OnTipClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            tipText = (TextView) itemView.findViewById(R.id.tv_tip);

        }

        @Override
        public final void onClick(View v) {
            // Called with no null check on the listener, so one must be set before any row is
            // created.
            listener.onTipClick(v, this.getPosition(), tips.get(getPosition()));
        }

    }

}
