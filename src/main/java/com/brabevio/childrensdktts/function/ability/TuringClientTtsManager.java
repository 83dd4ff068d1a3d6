/*
 * Gates speech requests and relays engine events to a single client listener. start stores the
 * listener, checks the local time authority and then whether TTS is enabled, and on success passes
 * the text and an internal callback to the shared ChineseTtsEngine. A failed check reaches the
 * listener as onSpeakFailed. The internal callback keeps isSpeaker in step with begin, completed
 * and failed events, and isSpeaking reports that flag.
 */
package com.brabevio.childrensdktts.function.ability;

import com.brabevio.childrensdkbase.data.InitStatusUtil;
import com.brabevio.childrensdkbase.http.authority.AuthorityFunction;
import com.brabevio.childrensdktts.callback.ITtsCallBack;
import com.brabevio.childrensdktts.speech.ChineseTtsEngine;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;
import com.brabevio.childrensdktts.function.callback.TTSClientListener;
import com.brabevio.childrensdktts.function.data.TTSErrorMsgUtil;

public class TuringClientTtsManager {
    /**
     * Overwritten on every start call, so events from an earlier utterance go to the most recent
     * caller's listener.
     */
    TTSClientListener clientListener;
    protected boolean isSpeaker = false;
    private static TuringClientTtsManager instance = null;


    private TuringClientTtsManager() {
    }

    public static TuringClientTtsManager getInstance() {
        if (instance == null) {
            instance = new TuringClientTtsManager();
        }
        return instance;
    }

    public void start(String speaker, TTSClientListener listener) {
        clientListener = listener;
        // The listener is stored before the checks so onErrorCallback can report them. The time
        // check runs first, so a timed-out authority is reported even when TTS is disabled.
        if (!AuthorityFunction.doAuthorityLocalTimeEffect()) {
            onErrorCallback(TTSErrorMsgUtil.timeOut());
        } else if (InitStatusUtil.isTTSEffect()) {
            ChineseTtsEngine.getInstance();
            ChineseTtsEngine.speak(speaker, iTtsCallBack);
        } else {
            onErrorCallback(TTSErrorMsgUtil.notUseTTs());
        }

    }

    /**
     * The flag is cleared only when TTS is enabled, and ChineseTtsEngine.stop acts only when an
     * engine exists and is playing.
     */
    public void stop() {
        if (InitStatusUtil.isTTSEffect()) {
            isSpeaker = false;
            ChineseTtsEngine.getInstance();
            ChineseTtsEngine.stop();
        }
    }

    public boolean isSpeaking() {
        return isSpeaker;
    }

    /**
     * Paused and resumed events leave isSpeaker unchanged. A failure clears it and goes through
     * onErrorCallback, the same path the start checks use.
     */
    private ITtsCallBack iTtsCallBack = new ITtsCallBack() {
        @Override
        public void onSpeakBegin(String result) {
            isSpeaker = true;
            if (clientListener != null) {
                clientListener.onSpeakBegin(result);
            }
        }

        @Override
        public void onSpeakPaused() {
            if (clientListener != null) {
                clientListener.onSpeakPaused();
            }
        }

        @Override
        public void onSpeakResumed() {
            if (clientListener != null) {
                clientListener.onSpeakResumed();
            }
        }

        @Override
        public void onSpeakCompleted() {
            isSpeaker = false;
            if (clientListener != null) {
                clientListener.onSpeakCompleted();
            }
        }

        @Override
        public void onSpeakFailed(TTSErrorMessage error) {
            isSpeaker = false;
            onErrorCallback(error);
        }
    };

    /**
     * With no listener set, the error is dropped.
     */
    final void onErrorCallback(TTSErrorMessage error) {
        if (clientListener != null) {
            clientListener.onSpeakFailed(error);
        }
    }
}
