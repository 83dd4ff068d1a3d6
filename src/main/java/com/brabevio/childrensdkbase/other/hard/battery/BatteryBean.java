/*
 * Holds one battery reading as a current level and the full scale it is measured against, for
 * example level 45 on scale 100.
 */
package com.brabevio.childrensdkbase.other.hard.battery;

/**
 * 电量：当前值与满格值
 */
public class BatteryBean {
    private int level;
    private int scale;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
