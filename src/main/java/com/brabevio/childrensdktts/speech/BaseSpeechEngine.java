/*
 * Holds the init listener and builds the engine that all subclasses share through a static field,
 * so each initEngine call replaces it for every instance. setInitialListener must run before
 * initEngine, because initEngine hands the engine the listener stored at that moment and a later
 * setInitialListener call does not reach it. A null engine is reported as a TTS init error with a
 * null engine.
 */
package com.brabevio.childrensdktts.speech;

import android.content.Context;

import com.brabevio.childrensdkbase.constants.InitConstant;
import com.brabevio.childrensdkbase.util.LT;
import com.brabevio.childrensdktts.callback.InitialListener;
import com.brabevio.childrensdktts.engine.EngineFactory;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;

public class BaseSpeechEngine {
    private final String TAG = BaseSpeechEngine.class.getSimpleName();

    protected InitialListener listener;
    protected static com.brabevio.childrensdktts.core.engine.BaseTtsEngine engine;
    protected Context context;

    /**
     * 初始化监听回调
     */
    public final void setInitialListener(InitialListener initialListener) {
        this.listener = initialListener;

    }

    public final void initEngine(Context context) {
        LT.d("childrensdk", TAG + ">>initEngine(context)");
        this.context = context;
        engine = EngineFactory.getInstance().createEngine(this.context);
        if (engine != null) {
            engine.setInitialListener(listener);
        } else {
            LT.e("childrensdk", "Chinese Engine Not Found");
            if (listener != null) {
                listener.onInitialError(new TTSErrorMessage(InitConstant.INIT_ERROR_TTS, "语音合成引擎初始化失败"), null);
            }
        }

    }


}
