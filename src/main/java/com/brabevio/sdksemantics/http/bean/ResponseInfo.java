/*
 * Fixed success result holding the reply JSON text and the caller's tag, so a listener can tell
 * which request it answers.
 */
package com.brabevio.sdksemantics.http.bean;

/**
 * 请求成功：返回的 JSON 和请求的标记
 */
public class ResponseInfo {
    private final String json;
    private final Object tag;

    public ResponseInfo(String json, Object tag) {
        this.json = json;
        this.tag = tag;
    }

    public String getJson() {
        return json;
    }

    public Object getTag() {
        return tag;
    }
}
