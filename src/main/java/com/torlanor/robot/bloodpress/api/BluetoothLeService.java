/*
 * Keeps one Bluetooth LE connection to a blood-pressure meter and reports its events as
 * broadcasts. A client binds, gets the service through LocalBinder, calls initialize and then
 * connect. The GATT callback broadcasts the connection and starts service discovery. On discovery
 * it turns on notifications for the data characteristic and broadcasts again. Each notification is
 * then broadcast with its raw bytes. mBluetoothGatt is shared with getGatt, so
 * SampleGattAttributes.sendMessage can write commands, and onUnbind closes it.
 */
package com.torlanor.robot.bloodpress.api;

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

/**
 * 血压计的BLE连接：连接、发现服务、打开数据通知，每个通知以字节数组广播
 */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_NOTIFY_DATA = "com.example.bluetooth.le.EXTRA_NOTIFY_DATA";

    /**
     * The same binder is returned to every client, so all bound clients reach this one service
     * instance and share its single GATT connection.
     */
    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set by connect and cleared by onUnbind; stays null until connect succeeds.
     */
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

    @Override
    public boolean onUnbind(Intent intent) {
        if (mBluetoothGatt != null) {
            // Closing releases the connection resources, and nulling it makes getGatt return null
            // so later sendMessage calls return false.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Must run before connect; connect returns false while the adapter is null, for example when
     * the device has no Bluetooth manager.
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
        // autoConnect false asks for a direct connection attempt, not a background reconnect;
        // getRemoteDevice throws IllegalArgumentException for a malformed address string.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    public BluetoothGatt getGatt() {
        return mBluetoothGatt;
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
                // Discovery is started only here, so services and characteristics exist only after
                // a connect and are looked up afresh on every reconnection.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SampleGattAttributes.BP_SERVICE);
            BluetoothGattCharacteristic data = service == null ? null : service.getCharacteristic(SampleGattAttributes.BP_DATA);
            if (data != null) {
                // Notifications need two steps: setCharacteristicNotification only routes them on
                // this side, and the descriptor write tells the meter to send them.
                gatt.setCharacteristicNotification(data, true);
                BluetoothGattDescriptor descriptor = data.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
            }
            // Sent even when the service or characteristic was not found, so receiving it does not
            // prove notifications are on.
            sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The extra holds the characteristic's bytes as they were when this notification
            // arrived, with no parsing.
            sendBroadcast(new Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_NOTIFY_DATA, characteristic.getValue()));
        }
    };
}
