/*
 * Callback contract for one utterance, reporting begin with a result string, pause, resume,
 * completion or failure.
 */
package com.brabevio.childrensdktts.callback;

import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;

public interface ITtsCallBack {
    void onSpeakBegin(String result);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakCompleted();

    void onSpeakFailed(TTSErrorMessage error);
}
