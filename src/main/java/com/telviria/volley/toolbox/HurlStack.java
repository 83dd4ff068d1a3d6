/*
 * Runs one request over HttpURLConnection and wraps the status, body stream and headers in an
 * Apache HttpResponse for BasicNetwork.
 */
package com.telviria.volley.toolbox;

import com.telviria.volley.AuthFailureError;
import com.telviria.volley.Request;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 用 HttpURLConnection 执行请求
 */
public class HurlStack implements HttpStack {
    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        // One timeout covers both connecting and reading: the retry policy's current value, or
        // 5000 ms without a policy.
        int timeout = request.getRetryPolicy() == null ? 5000 : request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // These are set after the request's own headers, so on a shared name they replace them.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // getBody is called for every method but written only for POST; any other method keeps the
        // connection's default GET.
        byte[] body = request.getBody();
        if (request.getMethod() == Request.Method.POST) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // This is set after the request headers, so it overrides any Content-Type that
            // getHeaders returned.
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            OutputStream out = connection.getOutputStream();
            if (body != null) {
                out.write(body);
            }
            out.close();
        }
        int code = connection.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1),
                code, connection.getResponseMessage()));
        BasicHttpEntity entity = new BasicHttpEntity();
        // Error statuses are read from the error stream; when the stream is null, an empty one is
        // used, so BasicNetwork reads zero bytes instead of failing.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        entity.setContent(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in);
        entity.setContentLength(connection.getContentLength());
        response.setEntity(entity);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The null key holds the status line and is skipped; only the first value of each
            // header is kept.
            if (header.getKey() != null) {
                response.addHeader(header.getKey(), header.getValue().get(0));
            }
        }
        return response;
    }
}
