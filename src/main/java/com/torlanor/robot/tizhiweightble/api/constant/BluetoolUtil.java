/*
 * Constants for talking to the scale: the GATT service, notify and write characteristic UUIDs, the
 * notification config descriptor, a kilogram unit code and the scanner's name prefixes.
 */
package com.torlanor.robot.tizhiweightble.api.constant;

import java.util.UUID;

public class BluetoolUtil {
    /**
     * Equals Units.UNIT_KG's code, 0.
     */
    public static final int UNIT_KG = 0;

    /**
     * 秤的服务与特征值
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 广播名以这些前缀开头的设备是体脂秤
     */
    public static final String[] SCALE_NAME_PREFIXES = {"heal", "dl scale"};
}
