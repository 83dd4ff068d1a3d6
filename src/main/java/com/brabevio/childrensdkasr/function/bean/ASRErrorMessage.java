/*
 * Holds a fixed error code and message. toString joins them with a colon, so code 3 with message
 * busy prints 3:busy.
 */
package com.brabevio.childrensdkasr.function.bean;

/**
 * 错误码与说明
 */
public class ASRErrorMessage {
    private final int code;
    private final String message;

    public ASRErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}
