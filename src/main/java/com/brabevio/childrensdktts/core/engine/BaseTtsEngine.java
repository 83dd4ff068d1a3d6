/*
 * Base for speech engines. It keeps the init listener and the speaking callback that subclasses
 * fire, and declares the speak, status and stop operations they implement. Both listeners start
 * null.
 */
package com.brabevio.childrensdktts.core.engine;

import com.brabevio.childrensdktts.callback.ITtsCallBack;
import com.brabevio.childrensdktts.callback.InitialListener;

/**
 * 语音合成引擎：初始化结果交给 InitialListener，播报过程交给 ITtsCallBack
 */
public abstract class BaseTtsEngine {
    protected InitialListener initialListener;
    protected ITtsCallBack ttsCallBack;

    public void setInitialListener(InitialListener initialListener) {
        this.initialListener = initialListener;
    }

    public void setTtsCallBack(ITtsCallBack ttsCallBack) {
        this.ttsCallBack = ttsCallBack;
    }

    /**
     * 开始播报这段文字
     */
    public abstract void setContent(String content);

    public abstract boolean isPlaying();

    public abstract void stop();
}
