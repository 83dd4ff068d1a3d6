/*
 * Receives a battery snapshot each time the battery-changed broadcast arrives.
 */
package com.brabevio.childrensdkbase.other.hard.battery;

public interface BatteryListener {

    void onBatteryInfo(BatteryBean bean);
}
