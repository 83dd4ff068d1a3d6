/*
 * Routes text to speech. The static MainActivity.kle flag picks KleManager.kleSpeak; otherwise a
 * FirstEvent tagged "xxspContent" is posted on the default EventBus for its subscribers.
 */
package com.torlanor.robot.utils;

import android.content.Context;

import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.xxvoicemanager.FirstEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音播报：交给机器人的KLE语音系统，KLE未运行时交给机器人的语音服务(XXVoiceService)
 */
public class SpeechUtil {
    public static void startSpeech(String text, Context context) {
        if (MainActivity.kle) {
            KleManager.kleSpeak(context, text);
        } else {
            EventBus.getDefault().post(new FirstEvent("xxspContent", text));
        }
    }

    /**
     * 播报空文本以打断正在进行的播报
     */
    public static void stopTalking(Context context) {
        // Takes the same routing, so the flag at call time decides which path receives the empty
        // text.
        startSpeech("", context);
    }
}
