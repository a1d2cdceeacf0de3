/*
 * Lists Bluetooth devices in an AdapterView, one row per device showing its name. Rows are
 * recycled through convertView. A holder is stored as the view tag, so the name TextView is looked
 * up only when a row is first inflated.
 */
package com.priritor.special.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priritor.special.views.bean.BluetoothDeviceInfo;
import com.veldania.priritor.R;

import java.util.List;

/**
 * 功能：蓝牙设备适配器
 *  
 */

public final class BluetoothDeviceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BluetoothDeviceInfo> devices;

	public BluetoothDeviceAdapter(List<BluetoothDeviceInfo> bluetoothDeviceList, Context context) {
		this.devices = bluetoothDeviceList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
		return devices == null ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices == null ? null : devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder;
		BluetoothDeviceInfo device = devices.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blue_device_item, null);
			holder = new DeviceViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_blue_name);
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}
		// A null name is shown as an empty string. Every bind sets the text, so a recycled row
		// never keeps the previous device's name.
		holder.nameText.setText(device.getName() == null ? "" : device.getName());
		return convertView;
	}

	private final class DeviceViewHolder {
		public TextView nameText;
	}
}
