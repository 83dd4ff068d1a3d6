/*
 * Bound service that owns the GATT connection to the scale. A client binds, takes the service from
 * LocalBinder, then calls initialize and connect. The callback broadcasts each connection change
 * and starts service discovery, discovery turns on notifications, and each notified value is
 * broadcast as lowercase hex under EXTRA_DATA. enableNotification and writeCharacteristic do
 * nothing until the scale's service has been discovered, and unbinding closes the connection.
 */
package com.torlanor.robot.tizhiweightble.api.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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

import com.torlanor.robot.tizhiweightble.api.constant.BluetoolUtil;

/**
 * 体脂秤的BLE连接：连接、发现服务、打开通知，秤发来的数据以十六进制字符串广播
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set to STATE_CONNECTING in connect; after that it changes only in the GATT callback, to
     * connected or disconnected.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing here releases the connection once clients unbind; afterwards characteristic()
        // finds no GATT, so writes and notification setup do nothing.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Must run before connect, which returns false while the adapter is null.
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
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false makes a direct connection attempt; the result arrives later in
        // mGattCallback, so true here means only that the attempt started.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    public int getmConnectionState() {
        return mConnectionState;
    }

    /**
     * 打开秤的测量数据通知
     */
    public void enableNotification() {
        BluetoothGattCharacteristic notify = characteristic(BluetoolUtil.NOTIFY_UUID);
        if (notify == null) {
            return;
        }
        // Two steps are needed: the local flag routes changes to onCharacteristicChanged, and
        // writing ENABLE_NOTIFICATION_VALUE to the config descriptor tells the scale to send them.
        mBluetoothGatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor descriptor = notify.getDescriptor(BluetoolUtil.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public boolean writeCharacteristic(byte[] value) {
        BluetoothGattCharacteristic write = characteristic(BluetoolUtil.WRITE_UUID);
        if (write == null) {
            return false;
        }
        write.setValue(value);
        // Returns false when the characteristic is missing or the write cannot be started; the
        // write's completion is not reported by this method.
        return mBluetoothGatt.writeCharacteristic(write);
    }

    private BluetoothGattCharacteristic characteristic(java.util.UUID uuid) {
        // Null when not connected or before the scale's service has been found, which both callers
        // treat as nothing to do.
        BluetoothGattService service = mBluetoothGatt == null ? null : mBluetoothGatt.getService(BluetoolUtil.SERVICE_UUID);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
                // Discovery must finish before any characteristic can be looked up.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mConnectionState = STATE_DISCONNECTED;
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Notifications are turned on here, so clients get data without calling
                // enableNotification themselves.
                enableNotification();
                sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            StringBuilder hex = new StringBuilder();
            for (byte b : characteristic.getValue()) {
                // Each byte is masked and padded, so 0x0f becomes "0f" and -1 becomes "ff"; this
                // lowercase form is what BleHelper's prefix checks expect.
                hex.append(String.format("%02x", b & 0xff));
            }
            sendBroadcast(new Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_DATA, hex.toString()));
        }
    };
}
