/*
 * Holds the keypad's GATT identifiers and the single connection that BluetoothLeService publishes,
 * and writes hex text to it. Every access to the shared pair goes through the class lock.
 */
package com.quavaria.bluetoothcommunication.util;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * 键盘设备的串口服务：连接后记下收发特征值，十六进制文本经 EncodeUtil 编码后写出
 */
public class GattAttributes {
	public static final String DEVICE_NAME_PREFIX = "Keypad";
	public static final UUID SERIAL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID SERIAL_DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private static BluetoothGatt sGatt;
	private static BluetoothGattCharacteristic sCharacteristic;

	/**
	 * Passing null for both, as disconnect does, makes sendMessage refuse to write.
	 */
	public static synchronized void setConnection(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		sGatt = gatt;
		sCharacteristic = characteristic;
	}

	/**
	 * @return false 时未连接、内容为空或写出失败
	 */
	public static synchronized boolean sendMessage(String hex) {
		if (sGatt == null || sCharacteristic == null || hex == null || hex.isEmpty()) {
			return false;
		}
		sCharacteristic.setValue(EncodeUtil.encodeMessage(EncodeUtil.hexToBytes(hex)));
		// The result only says whether the write was started, not whether the device received it.
		return sGatt.writeCharacteristic(sCharacteristic);
	}

	/**
	 * 十六进制字符数对应的字节数，奇数个字符按补零后的字节计
	 */
	public static int getLength(int hexChars) {
		// For example 4 characters give 2 bytes, 5 give 3, and 0 gives 0.
		return (hexChars + 1) / 2;
	}
}
