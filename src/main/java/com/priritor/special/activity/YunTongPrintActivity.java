/*
 * Shows a waybill number from the launching intent with its barcode and lists the Bluetooth
 * devices PrinterManager reports. Tapping a device whose name fits the B3_ pattern connects to it
 * and hides the list. Tapping send takes a snapshot of the print layout, sends it to the printer
 * and asks whether printing worked. Confirming returns RESULT_OK with hasPrint = 1. Once printing
 * has started, back is refused with a toast, and the printer is disconnected when the screen is
 * destroyed.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.views.CustomDialog;
import com.priritor.special.views.adapter.BluetoothDeviceAdapter;
import com.priritor.special.views.bean.BluetoothDeviceInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import printer.PrinterManager;

import redpacket.BarcodeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class YunTongPrintActivity extends RightSwipeActivity implements
		View.OnClickListener {
	private String barCode;
	private ImageView barCodeImage;
	private PrinterManager printerManager;
	private List<BluetoothDeviceInfo> devices;
	private ListView deviceList;
	private RelativeLayout printLayout;
	private TextView titleView;
	/** 是否已打印 */
	private boolean printed;
	private CustomDialog rePrintDialog;

	/**
	 * The caller gets RESULT_OK with the extra "hasPrint" set to 1 only after the user confirms a
	 * successful print.
	 */
	public static void invokeForResult(Activity act, String bar_code,
			int requestCode) {
		Intent intent = new Intent(act, YunTongPrintActivity.class);
		intent.putExtra("bar_code", bar_code);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate has already filled devices, so this only retries when the earlier scan found
		// none, for example after the user pairs a printer and comes back.
		if (devices.isEmpty()) {
			loadDevices();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuntong_print);
		barCode = getIntent().getStringExtra("bar_code");
		titleView = (TextView) findViewById(R.id.title_textview);
		ImageButton imgback = (ImageButton) findViewById(R.id.goBack);
		imgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				onBackPressed();
			}
		});
		initTitleBar(R.id.rl_titlebar);
		PstripStyles.setTitleStyle(titleView);
		titleView.setText("选择要连接的打印机");
		TextView sendBtn = (TextView) findViewById(R.id.tv_send);
		sendBtn.setOnClickListener(this);
		barCodeImage = (ImageView) findViewById(R.id.iv_bar_code);
		TextView barCodeView = (TextView) findViewById(R.id.tv_bar_code_num);
		printLayout = (RelativeLayout) findViewById(R.id.rl_print_layout);
		barCodeView.setText("运单号：" + barCode);
		// The barcode bitmap is drawn at 272 by 81 pixels from the waybill number.
		Bitmap bar = BarcodeUtils.createBarcode(barCode, 272,
				81, false);
		barCodeImage.setImageBitmap(bar);
		loadDevices();

	}

	@Override
	public void onBackPressed() {
		if (printed) {
			ToastUtils.showShort(YunTongPrintActivity.this,
					"请确认运单是否打印成功");
		} else {
			super.onBackPressed();
		}
	}

	private void loadDevices() {
		// Created lazily on the first load and kept for later retries and for disconnecting in
		// onDestroy.
		if (printerManager == null) {
			printerManager = new PrinterManager(context);
		}
		// Rebuilt on every call from name and address pairs. When the list is empty, no adapter or
		// click handler is set.
		devices = new ArrayList<>();
		for (int i = 0; i < printerManager.getDevices().size(); i++) {
			devices.add(new BluetoothDeviceInfo(printerManager.getDevices().get(i)
					.getName(), printerManager.getDevices().get(i)
					.getAddress()));
		}
		// 遍历所有设备，获取Name和Mac地址。

		if (!devices.isEmpty()) {
			deviceList = (ListView) findViewById(R.id.list_view);
			final View fl_printer_layout = findViewById(R.id.fl_printer_layout);
			deviceList.setVisibility(View.VISIBLE);
			BluetoothDeviceAdapter bluetoothDeviceAdapter = new BluetoothDeviceAdapter(
					devices, context);
			deviceList.setAdapter(bluetoothDeviceAdapter);
			deviceList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {
							Toast.makeText(context, "开始连接", Toast.LENGTH_SHORT)
									.show();
							// A device whose name does not fit the pattern gets only the "开始连接"
							// toast and no connection attempt.
							if (isSupported(devices.get(position).getName())) {
								if (printerManager.connect(devices.get(position)
										.getAddress())) {
									Toast.makeText(context, "连接成功",
											Toast.LENGTH_SHORT).show();
									fl_printer_layout.setVisibility(View.GONE);
									titleView.setText("打印运单");
								} else {
									Toast.makeText(context, "连接失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		}
	}

	public boolean isSupported(String name) {
		// Allows "B3_" followed by exactly four digits and an optional trailing L: "B3_1234" and
		// "B3_1234L" match, "B3_123" and "B3_1234X" do not.
		return Pattern.compile("^B3_\\d{4}[L]?$").matcher(name).matches();
	}

	@Override
	protected void onDestroy() {
		if (printerManager != null) {
			try {
				// Called on the class, and only if a manager was ever created; any exception is
				// printed so destruction still finishes.
				PrinterManager.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_send:

			// 打印运单
			printed = true;
			capturePrint();
			showRePrintDialog();
			break;
		}

	}

	/**
	 * 打印
	 */
	private boolean capturePrint() {
		RelativeLayout vListpic = printLayout;
		// The copy is made before the cache is disabled, because disabling it can release the
		// cached bitmap. If no cache is built, null is passed to printImage.
		vListpic.setDrawingCacheEnabled(true);
		vListpic.buildDrawingCache(true);
		// 获取视图快照
		Bitmap drawingCache = vListpic.getDrawingCache();
		Bitmap bitmap = null;
		if (drawingCache != null) {
			bitmap = Bitmap.createBitmap(drawingCache);
			vListpic.setDrawingCacheEnabled(false);
		}

		return PrinterManager.printImage(bitmap, 0, 0, 500,
				600, 0, 1);
	}

	/**
	 * 重新打印界面
	 */
	public void showRePrintDialog() {
		// Built once and reused. Its cancel button is relabelled as reprint and takes a new
		// snapshot, while the confirm button sets the result and closes the screen.
		if (rePrintDialog == null) {
			rePrintDialog = new CustomDialog(context,
					R.layout.customer_dialog);

			Button cancelbtn = (Button) rePrintDialog
					.findViewById(R.id.dialog_cancel);
			rePrintDialog.setCanceledOnTouchOutside(false);
			cancelbtn.setText("重新打印");
			cancelbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					capturePrint();
				}
			});
			TextView info = (TextView) rePrintDialog
					.findViewById(R.id.dialog_message_info);
			info.setText("运单是否打印成功?");
			Button sureButton = (Button) rePrintDialog
					.findViewById(R.id.dialog_confirm);
			sureButton.setText("成功");
			sureButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 打印成功，返回结果
					rePrintDialog.dismiss();
					Intent intent = new Intent();
					intent.putExtra("hasPrint", 1);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});

		}
		rePrintDialog.show();
	}

}
