/*
 * Checks Bluetooth LE support and power state, and scans for a scale. initBleScaner returns a
 * scanner that reports the first device whose name starts with a scale prefix to a Handler, and it
 * stops itself on a match or on timeout. makeGattUpdateIntentFilter lets one receiver hear all
 * four BluetoothLeService broadcasts.
 */
package com.torlanor.robot.tizhiweightble.api.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.torlanor.robot.tizhiweightble.api.bean.BluetoothLeDevice;
import com.torlanor.robot.tizhiweightble.api.constant.BluetoolUtil;

/**
 * 蓝牙状态与体脂秤扫描
 */
public class BluetoothUtils {
    private final Context context;
    private final BluetoothAdapter adapter;

    public BluetoothUtils(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothLeSupported() {
        return adapter != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    public void askUserToEnableBluetoothIfNeeded() {
        // The Activity check limits startActivity to contexts that can launch it without
        // FLAG_ACTIVITY_NEW_TASK.
        if (isBluetoothLeSupported() && !isBluetoothOn() && context instanceof Activity) {
            context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /**
     * 扫描到秤时发 101(obj 为 BluetoothLeDevice)，超时未找到发 6
     */
    public BluetoothLeScannerInterface initBleScaner(final Handler handler) {
        return new BluetoothLeScannerInterface() {
            private boolean found;
            private final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    String name = device.getName();
                    // found blocks duplicate reports when callbacks arrive after the first match;
                    // devices without a name can never match.
                    if (found || name == null) {
                        return;
                    }
                    for (String prefix : BluetoolUtil.SCALE_NAME_PREFIXES) {
                        // Names are lowercased before comparison, so "DL Scale 01" matches the
                        // prefix "dl scale".
                        if (name.toLowerCase().startsWith(prefix)) {
                            found = true;
                            adapter.stopLeScan(this);
                            handler.obtainMessage(101, new BluetoothLeDevice(device)).sendToTarget();
                            return;
                        }
                    }
                }
            };
            private final Runnable timeout = new Runnable() {
                @Override
                public void run() {
                    adapter.stopLeScan(callback);
                    // The scan always stops at timeout, but message 6 is sent only if nothing was
                    // found.
                    if (!found) {
                        handler.sendEmptyMessage(6);
                    }
                }
            };

            @Override
            public void scanLeDevice(int duration, boolean enable) {
                // Removing the old timeout first keeps an earlier scan's timer from stopping or
                // reporting on this one; enabling also resets found so a new match can be
                // reported.
                handler.removeCallbacks(timeout);
                if (enable) {
                    found = false;
                    handler.postDelayed(timeout, duration);
                    adapter.startLeScan(callback);
                } else {
                    adapter.stopLeScan(callback);
                }
            }
        };
    }

    /**
     * Covers all four actions BluetoothLeService broadcasts: connect, disconnect, discovery and
     * data.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        return filter;
    }
}
