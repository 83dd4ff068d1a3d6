/*
 * Chooses an HTTP client by number. 0 returns the shared VolleyHttpClient built from this
 * manager's context; any other value returns null, so callers must check the result.
 */
package com.brabevio.sdksemantics.http;

import android.content.Context;

import com.brabevio.sdksemantics.http.request.VolleyHttpClient;

public class HttpManager2 {
    private Context context;


    public HttpManager2(Context context) {
        this.context = context;
    }

    /**
     * 0: 使用Volley实现网络请求，其他值返回null
     *
     * @param impl
     */
    public BaseHttpClient getHttpClient(int impl) {
        BaseHttpClient instance = null;
        switch (impl) {
            case 0://VolleyHttpClient
                // The singleton keeps the context of the first call anywhere, so this context may
                // be ignored.
                instance = VolleyHttpClient.getInstance(context);
                break;
            default:
                break;

        }
        return instance;
    }


}
