/*
 * Engine lifecycle: init reports to an InitialListener, startRecord streams to an ASRListener,
 * then stop and release.
 */
package com.brabevio.childrensdkasr.engine2;

import com.brabevio.childrensdkasr.callback.ASRListener;
import com.brabevio.childrensdkasr.callback.InitialListener;

public interface AsrEngine {
    void init(InitialListener initialListener);

    void startRecord(ASRListener listener);

    void stop();
    void release();
}
