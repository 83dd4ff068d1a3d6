/*
 * Main keypad screen. onCreate fills the shared AppContext lists with twelve keys and two sliders,
 * defaults overlaid by saved records, shows the keys in a grid and starts a BLE scan. The first
 * device with the keypad name prefix ends the scan, its address is kept, and the service is bound,
 * initialized and told to connect. onResume saves the key list for that address, and onDestroy
 * stops the scan, disconnects and unbinds.
 */
package com.quavaria.bluetoothcommunication.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.quavaria.bluetoothcommunication.AppContext;
import com.quavaria.bluetoothcommunication.adapter.ButtonAdapter;
import com.quavaria.bluetoothcommunication.db.DatabaseManager;
import com.quavaria.bluetoothcommunication.object.ButtonInfo;
import com.quavaria.bluetoothcommunication.object.IntervalInfo;
import com.quavaria.bluetoothcommunication.service.BluetoothLeService;
import com.quavaria.bluetoothcommunication.util.GattAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘工具的入口：列出按键（已保存的按键带着它的数据），搜索并连接键盘设备，
 * 进入按键设置、滑块范围、串口终端、关于和使用说明
 */
public class KeypadActivity extends Activity implements View.OnClickListener {
	private static final int KEY_COUNT = 12;
	private static final int SEEKBAR_COUNT = 2;
	/**
	 * Empty until the scan finds a device; it keys database reads and saves and is passed to the
	 * slider settings page.
	 */
	private String mDeviceAddress;
	private ButtonAdapter mAdapter;
	private DatabaseManager mDatabaseManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeService mBluetoothLeService;
	private TextView mTvState;
	private Button mBtnKeySet;
	/**
	 * True while key settings mode is on; the key set button flips it.
	 */
	private boolean mSetMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypad_activity);
		mDatabaseManager = DatabaseManager.getInstance(this);
		mTvState = (TextView) findViewById(R.id.tv_device_state);
		mBtnKeySet = (Button) findViewById(R.id.btn_key_set);
		mBtnKeySet.setOnClickListener(this);
		findViewById(R.id.btn_seekbar_set).setOnClickListener(this);
		findViewById(R.id.btn_access_port).setOnClickListener(this);
		findViewById(R.id.btn_about).setOnClickListener(this);
		findViewById(R.id.btn_guide).setOnClickListener(this);
		// Keys must be loaded first, because the adapter is built on AppContext.mButtonInfoList.
		loadKeys();
		mAdapter = new ButtonAdapter(this, AppContext.mButtonInfoList, mDeviceAddress);
		((GridView) findViewById(R.id.gv_keys)).setAdapter(mAdapter);
		mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		mTvState.setText("正在搜索设备...");
		mBluetoothAdapter.startLeScan(mScanCallback);
	}

	/**
	 * 按键与滑块的初值，再用数据库中保存的记录覆盖
	 */
	private void loadKeys() {
		List<ButtonInfo> keys = new ArrayList<ButtonInfo>();
		for (int i = 0; i < KEY_COUNT; i++) {
			// Each default key gets id i and the text K1 through K12 for i = 0 to 11.
			keys.add(new ButtonInfo(i, false, null, "K" + (i + 1), false));
		}
		for (ButtonInfo stored : mDatabaseManager.selectButtonInfo(mDeviceAddress)) {
			// A stored id is used as a list index, so it must lie in 0..11 or get throws; if two
			// records share an id, the later one wins.
			ButtonInfo key = keys.get(stored.getId());
			key.setmPressData(stored.getmPressData());
			key.setmUpData(stored.getmUpData());
			key.setmPressMessage(stored.getmPressData());
			key.setmUpMessage(stored.getmUpData());
			key.setmIsSet(stored.ismIsSet());
			key.setRocker(stored.isRocker());
		}
		AppContext.mButtonInfoList = keys;
		List<IntervalInfo> intervals = new ArrayList<IntervalInfo>();
		for (int i = 0; i < SEEKBAR_COUNT; i++) {
			IntervalInfo info = new IntervalInfo();
			info.setId(i);
			intervals.add(info);
		}
		for (IntervalInfo stored : mDatabaseManager.selectSeekbarInfo(mDeviceAddress)) {
			// Only the hex maximum is copied from stored slider records, and ids must be 0 or 1 by
			// the same index rule.
			intervals.get(stored.getId()).setMaxHex(stored.getMaxHex());
		}
		AppContext.mIntervalList = intervals;
	}

	/**
	 * 从按键设置页回来时保存按键并刷新
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate and on each return from another page, so edits in
		// AppContext.mButtonInfoList are saved for the current address.
		mDatabaseManager.commitTransDatabase(AppContext.mButtonInfoList, mDeviceAddress);
		mAdapter.notifyDataSetChanged();
	}

	private final BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Devices with no name, or a name that does not start with the prefix, are ignored.
			if (device.getName() == null || !device.getName().startsWith(GattAttributes.DEVICE_NAME_PREFIX)) {
				return;
			}
			// Stopping the scan here means the first matching device is the one used.
			mBluetoothAdapter.stopLeScan(this);
			// The views and bindService are run through runOnUiThread so they happen on the main
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mDeviceAddress = device.getAddress();
					mTvState.setText(device.getName());
					bindService(new Intent(KeypadActivity.this, BluetoothLeService.class), mServiceConnection,
							Context.BIND_AUTO_CREATE);
				}
			});
		}
	};

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			// connect is attempted only when initialize found an adapter.
			if (mBluetoothLeService.initialize()) {
				mBluetoothLeService.connect(mDeviceAddress);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// With this null, onDestroy skips disconnect and unbind.
			mBluetoothLeService = null;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_key_set:
				// 设置模式下按下按键进入按键设置页
				mSetMode = !mSetMode;
				for (ButtonInfo key : AppContext.mButtonInfoList) {
					key.setmIsSan(mSetMode);
				}
				mBtnKeySet.setText(mSetMode ? "完成设置" : "按键设置");
				break;
			case R.id.btn_seekbar_set:
				// The slider page opens on slider id 0 with the current device address.
				startActivity(new Intent(this, SeekBarSetActivity.class).putExtra("id", 0).putExtra("address", mDeviceAddress));
				break;
			case R.id.btn_access_port:
				startActivity(new Intent(this, AccessPortActivity.class));
				break;
			case R.id.btn_about:
				// About and guide use one page, told apart by flag 1 or 2.
				startActivity(new Intent(this, AboutVersionActivity.class).putExtra("flag", 1));
				break;
			case R.id.btn_guide:
				startActivity(new Intent(this, AboutVersionActivity.class).putExtra("flag", 2));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		mBluetoothAdapter.stopLeScan(mScanCallback);
		// Disconnect runs before unbind, so the GATT link and the shared connection in
		// GattAttributes are closed while the service is still reachable.
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
			unbindService(mServiceConnection);
		}
		super.onDestroy();
	}
}
