/*
 * Fixed failure report for one HTTP request: the status code, the message and the caller's tag
 * object, which lets a listener match the failure to its request.
 */
package com.brabevio.sdksemantics.http.bean;

/**
 * 请求失败：状态码、说明和请求的标记
 */
public class ErrorMessage {
    private final int code;
    private final String message;
    private final Object tag;

    public ErrorMessage(int code, String message, Object tag) {
        this.code = code;
        this.message = message;
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getTag() {
        return tag;
    }
}
