package com.torlanor.robot.utils;

import android.content.Context;

/**
 * 语音播报：交给机器人的KLE语音系统
 */
public class SpeechUtil {
    public static void startSpeech(String text, Context context) {
        KleManager.kleSpeak(context, text);
    }

    /**
     * 播报空文本以打断正在进行的播报
     */
    public static void stopTalking(Context context) {
        KleManager.kleSpeak(context, "");
    }
}
