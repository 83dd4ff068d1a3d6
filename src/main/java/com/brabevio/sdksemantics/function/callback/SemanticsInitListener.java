/*
 * TuringClientSemanticsInit calls onSuccess with 1200, and onError with 1210 and a message.
 */
package com.brabevio.sdksemantics.function.callback;

public interface SemanticsInitListener {

    void onSuccess(int code);

    void onError(int errorCode, String message);


}
