/*
 * Binds circle member rows, each showing an avatar, a nickname and a check box. Check states come
 * from the static checkedStates map, which is keyed by member id and shared by every instance.
 * This adapter only reads the map, so a row shows a changed selection only after the map is
 * updated and the row is bound again.
 */
package app.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;
import com.veldania.priritor.circle.model.CircleMemberItem;
import com.veldania.priritor.im.util.DefaultImageOptions;
import com.veldania.priritor.im.util.PhotoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子成员列表适配器，带勾选状态
 */
public final class MemberListAdapter extends BaseAdapter {
	private List<CircleMemberItem> members;
	private Context context;
	public static Map<Long, Boolean> checkedStates = new HashMap<Long, Boolean>();

	public MemberListAdapter(Context context, List<CircleMemberItem> members) {
		this.context = context;
		// The adapter keeps the caller's list itself rather than a copy, so changes to that list
		// appear after notifyDataSetChanged.
		this.members = members;
	}

	public final int getCount() {
		// A null list counts as empty.
		return members == null ? 0 : members.size();
	}

	public final Object getItem(int position) {
		// Positions past the end return null instead of throwing.
		return members.size() > position ? members.get(position) : null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		CircleMemberItem person = (CircleMemberItem) getItem(position);
		MemberViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_friend_list_view_row, null);
			holder = new MemberViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.row_iv_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.row_tv_title);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		// Both branches set the image, so a recycled row never keeps the previous member's avatar.
		// An empty URL shows the default icon without a network load.
		if (TextUtils.isEmpty(person.getImage())) {
			holder.avatar.setImageResource(R.drawable.im_friendsicon);
		} else {
			PhotoUtils.loadImage(PhotoUtils.UriType.HTTP, person.getImage(), holder.avatar,
					DefaultImageOptions.create(R.drawable.im_friendsicon));// 服务器的图片为http
		}
		holder.nameView.setText(person.getNickname());
		// A missing entry counts as unchecked, and setting false explicitly clears a state left
		// over in a recycled row.
		if (checkedStates.get(person.getMember_id()) != null && checkedStates.get(person.getMember_id())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		return convertView;
	}

	public static final class MemberViewHolder {
		ImageView avatar;
		TextView nameView;
		public CheckBox checkBox;
	}
}
