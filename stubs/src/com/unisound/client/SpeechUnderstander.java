/* Stand-in for the Unisound speech recogniser (a speech engine no registry serves): only the members the app calls. */
package com.unisound.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Starts and stops "recording" (events 1101 and 1105) and reports its options; it recognises nothing. */
public class SpeechUnderstander {
    private final Map<Integer, Object> options = new HashMap<>();
    private SpeechUnderstanderListener listener;

    public SpeechUnderstander(Context context, String appKey, String secret) {
    }

    public void setListener(SpeechUnderstanderListener listener) {
        this.listener = listener;
    }

    public void setOption(int key, Object value) {
        options.put(key, value);
    }

    public Object getOption(int key) {
        return options.containsKey(key) ? options.get(key) : 0;
    }

    public int init(String jsonConfig) {
        return 0;
    }

    public void start() {
        event(1101);
    }

    public void stop() {
        event(1105);
    }

    private void event(final int type) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(type, 0);
                }
            }
        });
    }
}
