package com.brabevio.childrensdktts.function.bean;

/**
 * 错误码与说明
 */
public class TTSErrorMessage {
    private final int code;
    private final String message;

    /**
     * Fixed error code and message passed to speech callbacks. toString joins them with a colon,
     * so code 1 with message failed prints 1:failed.
     */
    public TTSErrorMessage(int code, String message) {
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
