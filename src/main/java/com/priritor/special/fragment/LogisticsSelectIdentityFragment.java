/*
 * Lets the user pick one identity from a grid and then continue to an authentication screen. The
 * choice is tracked in two places: selectedIndex holds the tapped position, and each
 * UserTypeBean's select flag drives the highlighted background in the adapter. A tap therefore
 * clears every flag before setting one. The next-step button reads selectedIndex: with nothing
 * chosen it shows a toast, otherwise it opens LogisticsAuthActivity for the chosen bean when
 * logged in, or the login page when not. setIdentities refills the shared list and resets the
 * index.
 */
package com.priritor.special.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.uil.ZSImageOptions;
import com.priritor.special.activity.LogisticsAuthActivity;
import com.priritor.special.models.LogisticsHomeInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.utils.WebLauncher;

import com.nostra13.universalimageloader.core.ImageLoader;

import login.LoginHelper;

import adapter.BaseListAdapter;

import java.util.ArrayList;

public class LogisticsSelectIdentityFragment extends BaseFragment implements OnClickListener{

	ArrayList<LogisticsHomeInfo.UserTypeBean> identities = new ArrayList<>();
	IdentityAdapter adapter;

	/**
	 * -1 means no identity is chosen; any other value is an index into identities.
	 */
	int selectedIndex = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_logistics_select_identity, container, false);
		adapter = new IdentityAdapter(getActivity());
		GridView gridView = (GridView) v.findViewById(R.id.gv_identity);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//清空之前的选中状态
				selectedIndex = position;
				// Keeps at most one bean flagged as selected. For example, tapping position 2
				// after position 0 clears 0 and sets 2, and the refresh repaints both cells.
				for (LogisticsHomeInfo.UserTypeBean item : identities) {
					item.setSelect(false);
				}
				LogisticsHomeInfo.UserTypeBean bean = identities.get(position);
				bean.setSelect(true);

				adapter.notifyDataSetChanged();
			}
		});
		v.findViewById(R.id.tv_next_step).setOnClickListener(this);

		return v;
	}

	public final void setIdentities(ArrayList<LogisticsHomeInfo.UserTypeBean> list) {
		identities.clear();
		// Reset because the old index would point into the replaced list. The new beans keep
		// whatever select flags they already carry.
		selectedIndex = -1;
		identities.addAll(list);
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_next_step:
				// With no tap yet, selectedIndex is still -1, so the user only sees the toast.
				if(selectedIndex != -1){
					LogisticsHomeInfo.UserTypeBean selected = identities.get(selectedIndex);
					if(LoginHelper.isLoggedIn()){
						LogisticsAuthActivity.invoke(getActivity(),selected);
					}else{
						// When not logged in, only the login page opens, and the chosen identity
						// is not passed to it.
						WebLauncher.toLogin(context);
					}
				}else{
					Toast.makeText(context,"请先选择您的身份",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	final class IdentityAdapter extends BaseListAdapter {

		public IdentityAdapter(Context context) {
			super(context, identities);
		}

		@Override
		protected final int getLayoutId() {
			return R.layout.item_identity;
		}

		/**
		 * As in the other adapter, these fields are overwritten on each bind.
		 */
		ImageView iconView;
		TextView nameView;
		LinearLayout itemLayout;

		@Override
		protected final void bindView(ViewHolder viewHolder, Object data, int position) {
			LogisticsHomeInfo.UserTypeBean item = (LogisticsHomeInfo.UserTypeBean) data;
			iconView = (ImageView) viewHolder.findView(R.id.iv_identity_icon);
			nameView = (TextView) viewHolder.findView(R.id.tv_identity_name);
			nameView.setText(item.getName());
			ImageLoader.getInstance().displayImage(item.getPic(), iconView, ZSImageOptions.withPlaceholder(LogisticsSelectIdentityFragment.this.context, R.drawable.default_head).options);

			itemLayout = (LinearLayout) viewHolder.findView(R.id.ll_item_identity);
			// The background is set in both branches because rows are reused. Without the else
			// branch, a reused cell could keep the highlight of a different item.
			if(item.isSelect()){
				itemLayout.setBackgroundColor(LogisticsSelectIdentityFragment.this.getResources().getColor(R.color.list_select_color));
			}else{
				itemLayout.setBackgroundColor(LogisticsSelectIdentityFragment.this.getResources().getColor(R.color.list_bg_color));
			}
		}
	}
}
