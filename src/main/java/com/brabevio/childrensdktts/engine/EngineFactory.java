/*
 * Hands out one shared factory whose createEngine builds a new Sinovoice engine on every call and
 * keeps the latest one in a field.
 */
package com.brabevio.childrensdktts.engine;

import android.content.Context;

import com.brabevio.childrensdktts.core.engine.BaseTtsEngine;

public final class EngineFactory {
    private static EngineFactory instance = new EngineFactory();

    private BaseTtsEngine engine;

    public static EngineFactory getInstance() {
        return instance;
    }

    /**
     * 创建TTS引擎
     */
    public final BaseTtsEngine createEngine(Context context) {
        engine = new SinovoiceTtsEngine(context);
        return engine;
    }
}
