/*
 * Reports whether a lexicon update succeeded or, with an ASRErrorMessage, why it failed.
 */
package com.brabevio.childrensdkasr.callback;

import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;

/**
 * LexiconUpdate时的回调
 */

public interface LexiconUpdateListener {
    void onUpdateSuccess();

    void onUpdateFail(ASRErrorMessage asrErrorMessage);
}
