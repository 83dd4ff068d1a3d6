/*
 * Plain holder of three strings (a data value, a danWei value and a tips title) with getters and
 * setters; nothing is checked or defaulted, so unset fields read as null.
 */
package com.torlanor.robot.tizhiweightble.api.bean;

public class WeightDataBean {
    private String dataValue;
    private String danWeiValue;
    private String tipsTitle;

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDanWeiValue() {
        return danWeiValue;
    }

    public void setDanWeiValue(String danWeiValue) {
        this.danWeiValue = danWeiValue;
    }
}
