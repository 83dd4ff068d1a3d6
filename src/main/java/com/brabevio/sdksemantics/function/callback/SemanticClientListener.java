/*
 * Callback pair receiving either a result string or an error string.
 */
package com.brabevio.sdksemantics.function.callback;

public interface SemanticClientListener {

    void onSuccessMessage(String result);

    void onErrorMessage(String error);
}
