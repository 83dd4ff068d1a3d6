/*
 * Client-facing name for the speech callback; it adds nothing to ITtsCallBack.
 */
package com.brabevio.childrensdktts.function.callback;

import com.brabevio.childrensdktts.callback.ITtsCallBack;

public interface TTSClientListener extends ITtsCallBack {
}
