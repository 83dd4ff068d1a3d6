/*
 * Static helpers that read the charset and the cache lifetime from a response's headers.
 */
package com.telviria.volley.toolbox;

import com.telviria.volley.Cache;
import com.telviria.volley.NetworkResponse;

import java.util.Map;

/**
 * 解析响应头
 */
public class HttpHeaderParser {
    /**
     * Content-Type 中的 charset，没有时用默认值
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // The lookup uses the exact key Content-Type; null headers or a missing key give the
        // default.
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                // For "application/json; charset=UTF-8", the second part splits into charset and
                // UTF-8, so UTF-8 is returned; a part like "charset=" yields one piece and is
                // skipped.
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * 由响应头生成缓存项(ETag、Date、Cache-Control 的 max-age)
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        long now = System.currentTimeMillis();
        long maxAge = 0;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        // A malformed number is ignored and maxAge keeps its earlier value, which
                        // starts at 0.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.serverDate = now;
        // ttl counts from the local clock: max-age=60 gives now plus 60000 ms, and no max-age
        // gives now itself.
        entry.ttl = now + maxAge * 1000;
        entry.softTtl = entry.ttl;
        entry.responseHeaders = headers;
        return entry;
    }
}
