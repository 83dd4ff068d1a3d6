/*
 * Client ASR initialisation callback: a status code, plus a message on failure.
 */
package com.brabevio.childrensdkasr.function.callback;

/**
 * asr的初始化接口
 */

public interface AsrInitListener {
    void onInitSuccess(int code);

    void onInitError(int code, String msg);

}
