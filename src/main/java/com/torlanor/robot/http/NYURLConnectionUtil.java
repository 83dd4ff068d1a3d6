/*
 * Static HTTP helpers built on HttpURLConnection. open applies the configured timeouts and caller
 * headers to each request. The GET helper returns a live connection that the caller must
 * disconnect. The POST and upload helpers send a JSON or multipart body, read it through
 * readResponse, and disconnect in finally. Failures are logged and return null instead of
 * throwing.
 */
package com.torlanor.robot.http;

import android.util.Log;

import com.torlanor.robot.http.util.NYJsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具类 post 请求
 */
public class NYURLConnectionUtil {

    /**
     * 返回已连接的 get 请求 HttpURLConnection对象，响应码不是200时返回null
     */
    public static HttpURLConnection getHttpURLConnection(String urlPath, HashMap<String, String> heads) {
        HttpURLConnection conn = null;
        try {
            conn = open(urlPath, heads);
            conn.connect();
            // Only 200 counts as success; a 201 or 204 is treated like a failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The caller now owns this connection and must pass it to disconnect once done
                // reading it.
                return conn;
            }
        } catch (Exception e) {
            Log.e("NYURLConnectionUtil", "get " + urlPath + " failed", e);
        }
        // Reached on a non-200 reply or an exception; conn is null if open threw, which disconnect
        // allows.
        disconnect(conn);
        return null;
    }

    private static HttpURLConnection open(String urlPath, HashMap<String, String> heads) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
        // Timeouts come from NYHttpEnvironment and are in milliseconds.
        conn.setConnectTimeout(NYHttpEnvironment.connection_timeout);
        conn.setReadTimeout(NYHttpEnvironment.read_timeout);
        // A null heads map adds no headers.
        if (heads != null) {
            for (Map.Entry<String, String> head : heads.entrySet()) {
                conn.setRequestProperty(head.getKey(), head.getValue());
            }
        }
        return conn;
    }

    public static void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * post 请求，参数以json 提交，返回响应字符串，失败时返回null
     */
    public static String postRequestStr(String urlPath, HashMap<String, Object> params, HashMap<String, String> heads) {
        HttpURLConnection conn = null;
        try {
            conn = open(urlPath, heads);
            conn.setRequestMethod(NYHttpEnvironment.requestTypeMethod.name());
            conn.setDoOutput(true);
            // Set after the caller's headers, so it replaces any Content-Type passed in heads.
            conn.setRequestProperty("Content-Type", "application/json; charset=" + NYHttpEnvironment.charsetName);
            OutputStream out = conn.getOutputStream();
            // A null params map is serialised as an empty map.
            out.write(NYJsonParser.object2Json(params == null ? new HashMap<String, Object>() : params)
                    .getBytes(NYHttpEnvironment.charsetName));
            out.close();
            // Reading the response code inside readResponse is what sends the request and waits
            // for the reply.
            return readResponse(conn);
        } catch (Exception e) {
            Log.e("NYURLConnectionUtil", "post " + urlPath + " failed", e);
            return null;
        } finally {
            // The finally block runs after readResponse has copied the body into a string, so
            // disconnecting loses nothing.
            disconnect(conn);
        }
    }

    /**
     * 上传文件 (multipart/form-data)
     */
    public static String uploadFile(String urlPath, HashMap<String, Object> params, HashMap<String, String> heads,
                                    String fileKey, String filePath) {
        // Built from the current time; the boundary text must not appear inside any part's
        // content.
        String boundary = "----NYBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = open(urlPath, heads);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    // Each param becomes one form-data part; values are joined with string
                    // concatenation, so a null value is sent as the text null.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes(NYHttpEnvironment.charsetName));
                }
            }
            // A missing file makes FileInputStream throw, which is caught, logged and returned as
            // null.
            File file = new File(filePath);
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(NYHttpEnvironment.charsetName));
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The leading CRLF ends the file bytes, and the trailing -- marks the last part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(NYHttpEnvironment.charsetName));
            out.close();
            return readResponse(conn);
        } catch (Exception e) {
            Log.e("NYURLConnectionUtil", "upload " + urlPath + " failed", e);
            return null;
        } finally {
            disconnect(conn);
        }
    }

    private static String readResponse(HttpURLConnection conn) throws Exception {
        // A non-200 reply returns null, the same result as a thrown failure.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        in.close();
        // The body is decoded with NYHttpEnvironment.charsetName, the same charset used to encode
        // request text.
        return bytes.toString(NYHttpEnvironment.charsetName);
    }
}
