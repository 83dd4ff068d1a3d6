/*
 * Controls speech by sending broadcast intents with the action "KLE_IN". KleRecord sends type
 * "speakSwitch" with an action code that turns recognition on (1) or off (0). kleSpeak sends type
 * "kleTTS" with the text to speak. Neither method gets a result back.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 机器人语音合成以及语音控制管理类
 */
public class KleManager {

    public static void KleRecord(Context mContext, int actionCode) {
        Intent intentStopKle = new Intent();
        intentStopKle.setAction("KLE_IN");
        Bundle bundle = new Bundle();
        bundle.putString("type", "speakSwitch");
        /*actionCode 指令类型：
         *             1: 开启语音识别
		 *             0，关闭语音识别
		 */
        bundle.putInt("actionCode", actionCode);
        intentStopKle.putExtras(bundle);
        // sendBroadcast returns at once and does not wait for any receiver to handle the intent.
        mContext.sendBroadcast(intentStopKle);
    }

    public static void kleSpeak(Context mContext, String speakContent) {
        Intent kleSpeakintent = new Intent();
        kleSpeakintent.setAction("KLE_IN");
        Bundle bundle = new Bundle();
        bundle.putString("type", "kleTTS");
        bundle.putString("speak", speakContent);//文本形式
        kleSpeakintent.putExtras(bundle);
        mContext.sendBroadcast(kleSpeakintent);
    }
}
