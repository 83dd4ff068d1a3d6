/*
 * Volley singleton client. post builds a JsonObjectRequest carrying the caller's tag, disables
 * caching, gives it a new DefaultRetryPolicy and queues it. Volley reports back through the shared
 * jsonListener or errorListener. These wrap either the body text or the status code and message,
 * together with the request tag, in a ResponseInfo or ErrorMessage. The result goes to the single
 * listener set through setListener, so the tag is the only way a receiver can match replies to
 * requests. The timeout field is set to 0 after queueing and to 1 when an error arrives.
 */
package com.brabevio.sdksemantics.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.brabevio.childrensdkbase.util.LT;
import com.brabevio.sdksemantics.http.BaseHttpClient;
import com.brabevio.sdksemantics.http.bean.ErrorMessage;
import com.brabevio.sdksemantics.http.bean.ResponseInfo;
import com.telviria.volley.Request;
import com.telviria.volley.RequestQueue;
import com.telviria.volley.Response;
import com.telviria.volley.VolleyError;
import com.telviria.volley.toolbox.JsonObjectRequest;
import com.telviria.volley.toolbox.Volley;

import org.json.JSONObject;

public class VolleyHttpClient extends BaseHttpClient {
    private static final String TAG = VolleyHttpClient.class.getSimpleName();
    /**
     * Created by the first getInstance call, and that call's context is kept from then on.
     */
    private static VolleyHttpClient instance;
    private RequestQueue requestQueue;
    private StringResponseListener stringListener;
    private ErrorResponseListener errorListener;
    private JsonResponseListener jsonListener;

    private VolleyHttpClient(Context ctx) {
        super(ctx);
        initialize();
    }


    /**
     * ctx is used only on the first call; later calls return the existing instance unchanged.
     */
    public static VolleyHttpClient getInstance(Context ctx) {
        if (instance == null) {
            synchronized (VolleyHttpClient.class) {
                if (instance == null) {
                    instance = new VolleyHttpClient(ctx);
                }
            }
        }
        return instance;
    }

    private void initialize() {
        // A single queue, built from the stored context, serves every request.
        requestQueue = Volley.newRequestQueue(context);
        stringListener = new StringResponseListener();
        errorListener = new ErrorResponseListener();
        jsonListener = new JsonResponseListener();
        // The retry settings; each request gets a fresh policy of its own, so one request's
        // retries do not count against the next.
        retryPolicy = new DefaultRetryPolicy();

    }


    @Override
    @SuppressWarnings("unchecked")
    public void post(String url, String tag, JSONObject paramsJson) {
        // paramsJson is the POST body; a success goes to jsonListener and a failure to
        // errorListener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, paramsJson, jsonListener, errorListener);
        LT.d(TAG, "httpPostRequest" + request.toString());
        request.setTag(tag);
        request.setShouldCache(false);
        // The shared field only decides whether this step runs. The request gets its own policy,
        // with its count at 0, a 5000 ms timeout and one retry.
        if (this.retryPolicy != null) {
            request.setRetryPolicy(new DefaultRetryPolicy());
        }
        requestQueue.add(request);
        // add only queues the request, so this runs before any reply arrives.
        setTimeout(0);
    }


    private class StringResponseListener implements Response.Listener<String> {


        @Override
        public void onResponse(Request<String> request, String response) {
            deliverStringResponse(request, response);
        }

        public void deliverStringResponse(Request<String> request, String response) {

            setTimeout(0);
            // A null or empty body is dropped without calling the listener.
            if (!TextUtils.isEmpty(response)) {
                if (listener != null) {
                    listener.onSuccess(new ResponseInfo(response, request.getTag()));
                }
                LT.d(TAG, "getResponse:" + response);

            }
        }
    }

    private class JsonResponseListener implements Response.Listener<JSONObject> {


        @Override
        public void onResponse(Request<JSONObject> request, JSONObject jsonObject) {
            deliverJsonResponse(request, jsonObject);
        }

        public void deliverJsonResponse(Request<JSONObject> request, JSONObject jsonObject) {
            // A null JSON object is dropped without calling the listener; otherwise its text form
            // is delivered.
            if (jsonObject != null) {
                if (listener != null) {
                    listener.onSuccess(new ResponseInfo(jsonObject.toString(), request.getTag()));
                }
                LT.d(TAG, "postResponse:" + jsonObject);

            }
        }
    }


    private class ErrorResponseListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(Request<?> request, VolleyError volleyError) {
            // Marks that the last outcome was an error.
            setTimeout(1);
            if (volleyError != null) {
                if (listener != null) {
                    // Stays 0 when the failure carried no HTTP response, so there was no status
                    // code to read.
                    int eMessageCode = 0;
                    if (volleyError.networkResponse != null) {
                        eMessageCode = volleyError.networkResponse.statusCode;
                    }
                    // The request tag is passed back so the receiver can tell which request
                    // failed.
                    listener.onError(new ErrorMessage(eMessageCode, volleyError.getMessage(), request.getTag()));
                }
                LT.e(TAG, "ErrorResponse:" + volleyError.getMessage());
            }
        }
    }
}
