/*
 * Singleton that registers a broadcast receiver for battery-change intents and passes each
 * intent's charge level and scale to a single BatteryListener. registerReceiver stores the
 * listener before registering, and unregisterReceiver removes the receiver. Both use the Context
 * captured by the first getInstance call.
 */
package com.brabevio.childrensdkbase.other.hard.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class TuringBatteryManager {

    private static TuringBatteryManager sInstance;
    private Context context;
    private static final String TAG = "TuringBatteryManager";
    BatteryListener listener;


    private TuringBatteryManager() {

    }

    public static synchronized TuringBatteryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TuringBatteryManager();
            // Only the first caller's Context is kept, and contexts passed in later are ignored.
            sInstance.context = context;
        }
        return sInstance;
    }

    public void registerReceiver(BatteryListener listener) {
        this.listener = listener;
        try {
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is normally called at
            // once with the current battery state.
            context.registerReceiver(mBatteryReceiver, batteryFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(mBatteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Level is measured against scale and is not a percentage: level 45 with scale 100 is
            // 45%. A missing scale is taken as 100 and a missing level as 0.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            BatteryBean bean = new BatteryBean();
            bean.setLevel(level);
            bean.setScale(scale);
            if (null != listener) {
                listener.onBatteryInfo(bean);
            }
        }
    };
}
