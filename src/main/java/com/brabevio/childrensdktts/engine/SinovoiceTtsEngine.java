/*
 * Speech engine built on Android's TextToSpeech, set to Chinese. The engine finishes starting
 * asynchronously in onInit, and the init listener may be set before or after that. Both paths
 * therefore call report, which fires only when the result and the listener are both present.
 * setContent applies rate and pitch from TtsParams and speaks, replacing anything queued, and
 * progress events are forwarded to ttsCallBack.
 */
package com.brabevio.childrensdktts.engine;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.brabevio.childrensdkbase.constants.InitConstant;
import com.brabevio.childrensdktts.callback.InitialListener;
import com.brabevio.childrensdktts.core.engine.BaseTtsEngine;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;
import com.brabevio.childrensdktts.text.TtsParams;

import java.util.Locale;

/**
 * 中文语音合成：使用系统的 TextToSpeech 引擎，语速和音调取自 TtsParams(5 为正常)
 */
public class SinovoiceTtsEngine extends BaseTtsEngine {
    private final TextToSpeech tts;
    /**
     * Stays null until onInit runs, then holds true or false, so report can tell "not yet" apart
     * from "failed".
     */
    private Boolean initialized;
    private String content;

    public SinovoiceTtsEngine(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                initialized = status == TextToSpeech.SUCCESS;
                if (initialized) {
                    tts.setLanguage(Locale.CHINESE);
                }
                report();
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (ttsCallBack != null) {
                    // content holds the text of the latest setContent, which is the utterance that
                    // flushing leaves playing.
                    ttsCallBack.onSpeakBegin(content);
                }
            }

            @Override
            public void onDone(String utteranceId) {
                if (ttsCallBack != null) {
                    ttsCallBack.onSpeakCompleted();
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (ttsCallBack != null) {
                    ttsCallBack.onSpeakFailed(new TTSErrorMessage(1, "合成失败"));
                }
            }
        });
    }

    @Override
    public void setInitialListener(InitialListener initialListener) {
        super.setInitialListener(initialListener);
        // Covers a listener set after onInit has already run; while init is still pending, onInit
        // reports instead.
        report();
    }

    /**
     * 初始化结果可能先于监听到达，两者都有时才回调
     */
    private void report() {
        // Both callers reach this method, so setting a listener again after init delivers the
        // result again.
        if (initialized == null || initialListener == null) {
            return;
        }
        if (initialized) {
            initialListener.onInitialSuccess();
        } else {
            initialListener.onInitialError(new TTSErrorMessage(InitConstant.INIT_ERROR_TTS, "语音合成引擎初始化失败"), this);
        }
    }

    @Override
    public void setContent(String content) {
        this.content = content;
        // 5 maps to the normal rate 1.0; speed 10 gives 2.0 and speed 3 gives 0.6. Pitch is mapped
        // the same way.
        tts.setSpeechRate(TtsParams.speed / 5f);
        tts.setPitch(TtsParams.pitch / 5f);
        // QUEUE_FLUSH drops whatever is queued or speaking. A non-null utterance id is needed for
        // the progress listener to receive events.
        tts.speak(content, TextToSpeech.QUEUE_FLUSH, null, "tts" + System.currentTimeMillis());
    }

    @Override
    public boolean isPlaying() {
        return tts.isSpeaking();
    }

    @Override
    public void stop() {
        tts.stop();
    }
}
