/*
 * Runs each added request on a pool of four worker threads: the Network fetches the response and
 * the request parses it. The outcome is then posted to the main thread for delivery.
 */
package com.telviria.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：在后台线程经 Network 执行请求，结果在主线程交付
 */
public class RequestQueue {
    private final Network network;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(Network network) {
        this.network = network;
    }

    /**
     * Returns the same request at once; with four threads, results may arrive in a different order
     * from the one requests were added in.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = request.parseNetworkResponse(network.performRequest(request));
                } catch (VolleyError error) {
                    // A VolleyError from the network becomes an error response, so it reaches
                    // deliverError like any other failure.
                    response = Response.error(error);
                }
                final Response<T> result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccess()) {
                            request.deliverResponse(result.result);
                        } else {
                            request.deliverError(result.error);
                        }
                    }
                });
            }
        });
        return request;
    }
}
