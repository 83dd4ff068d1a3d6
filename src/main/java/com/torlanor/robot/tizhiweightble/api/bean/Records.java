/*
 * Immutable result of one weighing, built by BleHelper.parse: a formatted time string plus weight
 * and the derived body-composition values, exposed only through getters.
 */
package com.torlanor.robot.tizhiweightble.api.bean;

/**
 * 一次称量的身体成分
 */
public class Records {
    /**
     * Filled from the "yyyy-MM-dd HH:mm" pattern in BleHelper, so it is display text, not a
     * timestamp.
     */
    private String recordTime;
    private float rweight;
    private float rbmi;
    private float rbone;
    private float rbodyfat;
    private float rmuscle;
    private float rbodywater;
    private float rvisceralfat;
    private float rbmr;

    /**
     * All eight values after the time are floats in a fixed order, so swapping two arguments still
     * compiles; BleHelper passes BMR already rounded to a whole number.
     */
    public Records(String recordTime, float rweight, float rbmi, float rbone, float rbodyfat, float rmuscle,
                   float rbodywater, float rvisceralfat, float rbmr) {
        this.recordTime = recordTime;
        this.rweight = rweight;
        this.rbmi = rbmi;
        this.rbone = rbone;
        this.rbodyfat = rbodyfat;
        this.rmuscle = rmuscle;
        this.rbodywater = rbodywater;
        this.rvisceralfat = rvisceralfat;
        this.rbmr = rbmr;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public float getRweight() {
        return rweight;
    }

    public float getRbmi() {
        return rbmi;
    }

    public float getRbone() {
        return rbone;
    }

    public float getRbodyfat() {
        return rbodyfat;
    }

    public float getRmuscle() {
        return rmuscle;
    }

    public float getRbodywater() {
        return rbodywater;
    }

    public float getRvisceralfat() {
        return rvisceralfat;
    }

    public float getRbmr() {
        return rbmr;
    }
}
