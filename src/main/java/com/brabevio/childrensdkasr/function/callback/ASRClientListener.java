package com.brabevio.childrensdkasr.function.callback;

import com.brabevio.childrensdkasr.callback.ASRListener;

/**
 * asr中回调接口
 */

public interface ASRClientListener extends ASRListener {
}
