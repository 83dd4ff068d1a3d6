/*
 * Base for requests whose body is a JSON string and whose parsed result goes to a
 * Response.Listener.
 */
package com.telviria.volley.toolbox;

import com.telviria.volley.Request;
import com.telviria.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * 以 JSON 为请求体的请求，结果交给 Listener
 */
public abstract class JsonRequest<T> extends Request<T> {
    private final String requestBody;
    private final Response.Listener<T> listener;

    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            // With a null listener, successful results are dropped.
            listener.onResponse(this, response);
        }
    }

    @Override
    public String getBodyContentType() {
        // This replaces the form content type from Request, and HurlStack sends it with a POST.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Encoded as UTF-8, matching the charset named in getBodyContentType.
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }
}
