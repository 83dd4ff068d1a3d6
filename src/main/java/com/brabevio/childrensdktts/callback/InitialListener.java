/*
 * Reports the outcome of engine setup; an error carries the failure message and the engine, which
 * may be null.
 */
package com.brabevio.childrensdktts.callback;

import com.brabevio.childrensdktts.core.engine.BaseTtsEngine;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;

public interface InitialListener {
    void onInitialSuccess();

    void onInitialError(TTSErrorMessage ttsErrorMessage, BaseTtsEngine engine);
}
