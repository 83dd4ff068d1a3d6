/*
 * One HTTP result as BasicNetwork builds it: status code, the whole body as bytes, and headers
 * with one value per name.
 */
package com.telviria.volley;

import java.util.Map;

/**
 * 服务器的响应：状态码、内容与响应头
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
