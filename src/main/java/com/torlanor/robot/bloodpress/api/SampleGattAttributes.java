/*
 * Holds the meter's GATT identifiers and writes command bytes to it. BluetoothLeService uses the
 * same identifiers to find the data characteristic and enable its notifications. sendMessage
 * writes to that same characteristic, so commands go out and readings come back on one
 * characteristic.
 */
package com.torlanor.robot.bloodpress.api;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * 血压计的GATT服务与特征值：数据特征值既接收指令也以通知返回数据
 */
public class SampleGattAttributes {
    public static final UUID BP_SERVICE = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID BP_DATA = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    /**
     * Client configuration descriptor; BluetoothLeService writes ENABLE_NOTIFICATION_VALUE to it.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Returns false when gatt or bytes is null, or when the service or characteristic has not been
     * discovered yet. A true result comes from writeCharacteristic and only means the write was
     * accepted for sending.
     */
    public static boolean sendMessage(BluetoothGatt gatt, byte[] bytes) {
        if (gatt == null || bytes == null) {
            return false;
        }
        BluetoothGattService service = gatt.getService(BP_SERVICE);
        BluetoothGattCharacteristic data = service == null ? null : service.getCharacteristic(BP_DATA);
        if (data == null) {
            return false;
        }
        // The bytes are stored on the shared characteristic object before the write, so the last
        // setValue wins if two sends overlap.
        data.setValue(bytes);
        return gatt.writeCharacteristic(data);
    }
}
