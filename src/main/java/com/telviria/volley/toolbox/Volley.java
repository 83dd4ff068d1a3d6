/*
 * Builds a request queue that runs requests through BasicNetwork on top of HurlStack.
 */
package com.telviria.volley.toolbox;

import android.content.Context;

import com.telviria.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(new BasicNetwork(new HurlStack()));
    }
}
