/*
 * Reports whether an engine initialisation succeeded or, with an ASRErrorMessage, why it failed.
 */
package com.brabevio.childrensdkasr.callback;

import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;

/**
 * 初始化的回调
 */

public interface InitialListener {
    void onInitialSuccess();

    void onInitialError(ASRErrorMessage asrErrorMessage);
}
