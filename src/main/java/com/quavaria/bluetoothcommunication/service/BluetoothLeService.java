/*
 * Bound service that owns one GATT connection to the keypad device. A client binds, calls
 * initialize and then connect. The GATT callback discovers services, turns on notifications for
 * the serial data characteristic and hands the connection to GattAttributes for writing. Link
 * changes, incoming values and signal strength go out as broadcasts.
 */
package com.quavaria.bluetoothcommunication.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.quavaria.bluetoothcommunication.util.GattAttributes;

/**
 * 键盘设备的BLE连接：连接、打开通知并把特征值交给 GattAttributes 发送；
 * 收到的数据(byte[])和信号强度(int)都以 EXTRA_DATA 广播
 */
public class BluetoothLeService extends Service {
	public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public static final String ACTION_GATT_RSSI = "com.example.bluetooth.le.ACTION_GATT_RSSI";
	public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	/**
	 * Returned from onBind so clients in the same process reach this instance through getService.
	 */
	private final IBinder mBinder = new LocalBinder();
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Must run before connect; it returns false when there is no Bluetooth manager or adapter, and
	 * connect then keeps returning false.
	 */
	public boolean initialize() {
		BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = manager == null ? null : manager.getAdapter();
		return mBluetoothAdapter != null;
	}

	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		// autoConnect is false, so a direct connection attempt is made; the callback below reports
		// the outcome.
		mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	public void disconnect() {
		// The shared connection is cleared first, so GattAttributes.sendMessage returns false from
		// now on instead of writing.
		GattAttributes.setConnection(null, null);
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
				// Services are discovered only once the link is up; onServicesDiscovered continues
				// the setup.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				GattAttributes.setConnection(null, null);
				sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattService service = gatt.getService(GattAttributes.SERIAL_SERVICE);
			// If the serial service or its data characteristic is missing, setup stops here and
			// nothing is given to GattAttributes.
			BluetoothGattCharacteristic data = service == null ? null : service.getCharacteristic(GattAttributes.SERIAL_DATA);
			if (data == null) {
				return;
			}
			// Notifications need both the local flag and the device's client configuration
			// descriptor written with the enable value.
			gatt.setCharacteristicNotification(data, true);
			BluetoothGattDescriptor descriptor = data.getDescriptor(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG);
			if (descriptor != null) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(descriptor);
			}
			GattAttributes.setConnection(gatt, data);
			sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
			gatt.readRemoteRssi();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// The value is cloned, so the broadcast keeps this notification's bytes even if the
			// characteristic changes later; each notification also starts a new RSSI read.
			sendBroadcast(new Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_DATA, characteristic.getValue().clone()));
			gatt.readRemoteRssi();
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			// EXTRA_DATA holds an int here but a byte array for ACTION_DATA_AVAILABLE, so
			// receivers must read it according to the action.
			sendBroadcast(new Intent(ACTION_GATT_RSSI).putExtra(EXTRA_DATA, rssi));
		}
	};
}
