/*
 * Plain holder for three int status codes, one each for TTS, ASR and user id; each stays 0 until
 * its setter is called.
 */
package com.brabevio.childrensdkbase.bean;

/**
 * 此类描述的是 tts asr userid 的状态信息
 */

public class InitStatusBean {
    private int ttscode;
    private int asrcode;
    private int useridcode;

    public int getTtscode() {
        return ttscode;
    }

    public void setTtscode(int ttscode) {
        this.ttscode = ttscode;
    }

    public int getAsrcode() {
        return asrcode;
    }

    public void setAsrcode(int asrcode) {
        this.asrcode = asrcode;
    }

    public int getUseridcode() {
        return useridcode;
    }

    public void setUseridcode(int useridcode) {
        this.useridcode = useridcode;
    }
}
