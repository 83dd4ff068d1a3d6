/*
 * Thin wrapper over the adapter's legacy LE scan that forwards each result's device and signal
 * strength to the listener and discards the scan record.
 */
package com.velveria.pclinklibrary.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.velveria.pclinklibrary.interfaces.BleUtilsListener;

/**
 * Bluetooth LE scan that reports each device it sees to the listener.
 */
public class BleUtils {
    private final BluetoothAdapter mAdapter;
    private final BleUtilsListener mListener;
    private BluetoothAdapter.LeScanCallback mScanCallback;

    public BleUtils(BluetoothAdapter adapter, BleUtilsListener listener) {
        mAdapter = adapter;
        mListener = listener;
    }

    /**
     * Must run before scanLeDevice, which does nothing until then; stopLeScan only stops a scan
     * started with the same callback object, so run this once before starting.
     */
    public void initScanner() {
        mScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                mListener.onScanned(device, rssi);
            }
        };
    }

    public void scanLeDevice(boolean enable) {
        // A missing adapter or callback makes both starting and stopping a scan do nothing,
        // without an error.
        if (mAdapter == null || mScanCallback == null) {
            return;
        }
        if (enable) {
            mAdapter.startLeScan(mScanCallback);
        } else {
            mAdapter.stopLeScan(mScanCallback);
        }
    }
}
