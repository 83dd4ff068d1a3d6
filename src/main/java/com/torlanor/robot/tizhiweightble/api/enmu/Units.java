/*
 * Maps three weight units to the integer codes 0, 1 and 2, read through getCode.
 */
package com.torlanor.robot.tizhiweightble.api.enmu;

public enum Units {
    UNIT_KG(0), UNIT_LB(1), UNIT_JIN(2);

    private final int code;

    Units(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
