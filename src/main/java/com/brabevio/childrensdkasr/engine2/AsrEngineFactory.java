/*
 * Builds AsrEngine instances; each createEngine call returns a new SpeechUnderstanderEngine bound
 * to the Context given at construction.
 */
package com.brabevio.childrensdkasr.engine2;

import android.content.Context;

import com.brabevio.childrensdkasr.engine.SpeechUnderstanderEngine;

public final class AsrEngineFactory {

    private final Context context;

    public AsrEngineFactory(Context context) {
        this.context = context;
    }

    public final AsrEngine createEngine() {
        return new SpeechUnderstanderEngine(context);
    }
}
