/*
 * Queries the story resource service on a new background thread and converts the reply through
 * TransToMusic into MusicResourceBean JSON. doQuery takes a keyword from the content and builds a
 * GET URL from the query base, the app id, the service key and the encoded keyword. On success it
 * reads the whole body before converting it. Every outcome, including a status other than 200,
 * reaches the listener on that background thread.
 */
package com.lc.moduleSceneApi.gb.http;

import android.content.Context;

import com.lc.moduleSceneApi.gb.constants.GBAppConstants;
import com.lc.moduleSceneApi.gb.constants.GBURLConstants;
import com.lc.moduleSceneApi.gb.data.TransToMusic;
import com.lc.moduleSceneApi.gb.listener.GbResourceHttpListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向故事资源服务查询音频，结果转为 MusicResourceBean 的 JSON
 */
public class GBHttpUtil {

    /**
     * @param content 场景内容：语义参数的JSON（取其中的 name），或直接是故事名
     */
    public static void doQuery(Context context, final String content, final GbResourceHttpListener listener) {
        // One plain thread per call, since Android forbids network access on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String keyword = content;
                    try {
                        // A JSON object without name falls back to the whole content. For example,
                        // {"name":"Snow"} queries Snow, while the plain text Snow is used as is.
                        keyword = new JSONObject(content).optString("name", content);
                    } catch (Exception notJson) {
                        // 不是JSON时整段作为故事名
                    }
                    // URLEncoder encodes the keyword as UTF-8, so spaces become + and Chinese
                    // characters become percent escapes.
                    URL url = new URL(GBURLConstants.QUERY_URL + "appid=" + GBAppConstants.IDADDY_APPID
                            + "&appkey=" + GBAppConstants.IDADDY_SERVICE_KEY + "&kw=" + URLEncoder.encode(keyword, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 10 seconds; a timeout throws and is reported by the catch
                    // below.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Any status but 200, including 204 and redirects, is a failure that carries
                    // the status number.
                    if (conn.getResponseCode() != 200) {
                        listener.onGBHttpError("查询故事失败：" + conn.getResponseCode());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    // Reads 4096-byte chunks until read returns -1, because the body length is not
                    // known in advance.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    // An exception from the conversion or from onGBHttpSuccess itself also lands
                    // in the catch and is reported as an error.
                    listener.onGBHttpSuccess(TransToMusic.trantoMusic(out.toString("UTF-8")));
                } catch (Exception e) {
                    listener.onGBHttpError("查询故事失败：" + e.getMessage());
                }
            }
        }).start();
    }
}
