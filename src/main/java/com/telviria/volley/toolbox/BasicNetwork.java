/*
 * Turns a request into a NetworkResponse by running it on the HttpStack, copying the headers and
 * reading the whole body into memory. Statuses outside 200 to 299 become ServerError. A socket
 * timeout goes to the request's RetryPolicy, and the loop tries again if retry returns; other I/O
 * failures become NoConnectionError.
 */
package com.telviria.volley.toolbox;

import com.telviria.volley.AuthFailureError;
import com.telviria.volley.Network;
import com.telviria.volley.NetworkResponse;
import com.telviria.volley.NoConnectionError;
import com.telviria.volley.Request;
import com.telviria.volley.RetryPolicy;
import com.telviria.volley.ServerError;
import com.telviria.volley.TimeoutError;
import com.telviria.volley.VolleyError;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 经 HttpStack 执行请求；超时按请求的 RetryPolicy 重试，非 2xx 响应为 ServerError
 */
public class BasicNetwork implements Network {
    private final HttpStack stack;

    public BasicNetwork(HttpStack stack) {
        this.stack = stack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // The loop repeats only after a timeout whose policy.retry call returned normally; every
        // other path returns or throws.
        while (true) {
            try {
                HttpResponse httpResponse = stack.performRequest(request, Collections.<String, String>emptyMap());
                Map<String, String> headers = new HashMap<>();
                for (Header header : httpResponse.getAllHeaders()) {
                    // A HashMap keeps one value per name, so a repeated header keeps the last
                    // value read.
                    headers.put(header.getName(), header.getValue());
                }
                InputStream in = httpResponse.getEntity() == null ? null : httpResponse.getEntity().getContent();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, len);
                    }
                    in.close();
                }
                int status = httpResponse.getStatusLine().getStatusCode();
                NetworkResponse response = new NetworkResponse(status, bytes.toByteArray(), headers);
                // For example 204 returns normally, while 304 or 404 throws ServerError carrying
                // the response and its body.
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (SocketTimeoutException e) {
                RetryPolicy policy = request.getRetryPolicy();
                if (policy == null) {
                    throw new TimeoutError();
                }
                policy.retry(new TimeoutError());
            } catch (AuthFailureError e) {
                throw e;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            }
        }
    }
}
