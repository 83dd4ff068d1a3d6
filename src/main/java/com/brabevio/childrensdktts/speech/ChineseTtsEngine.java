package com.brabevio.childrensdktts.speech;

import com.brabevio.childrensdktts.callback.ITtsCallBack;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;

public class ChineseTtsEngine extends BaseSpeechEngine {
    private static final String TAG2 = ChineseTtsEngine.class.getSimpleName();
    private static ChineseTtsEngine instance = new ChineseTtsEngine();

    public static ChineseTtsEngine getInstance() {
        return instance;
    }

    /**
     * Static and works on the shared engine, so initEngine must have run first; with no engine
     * the callback fails at once and must not be null.
     */
    public static void speak(String content, final ITtsCallBack ttsCallBack) {
        if (engine != null) {
            engine.setTtsCallBack(ttsCallBack);
            engine.setContent(content);
        } else {
            ttsCallBack.onSpeakFailed(new TTSErrorMessage(0, "all asrEngine initial fail"));
        }
    }

    public static void stop() {
        // Stop is only forwarded while the engine reports it is playing, so calling this when idle
        // does nothing.
        if (engine != null && engine.isPlaying()) {
            engine.stop();
        }
    }
}
