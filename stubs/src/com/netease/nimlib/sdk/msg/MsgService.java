/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    private final MsgServiceObserve observe;
    /** The messages sent, in order. */
    public final List<IMMessage> sent = new ArrayList<>();

    public MsgService(MsgServiceObserve observe) {
        this.observe = observe;
    }

    /** Sends the message; its attachment's upload is reported in two steps to the end, then its status. */
    public void sendMessage(final IMMessage message, boolean resend) {
        // resend is ignored and nothing is uploaded or delivered, unlike the SDK, which sends the
        // message to its server.
        sent.add(message);
        final long total = message.getFile() != null && message.getFile().length() > 0 ? message.getFile().length() : 1;
        Handler handler = new Handler(Looper.getMainLooper());
        for (final long transferred : new long[]{total / 2, total}) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Observer<AttachmentProgress> o : new ArrayList<>(observe.progressObservers)) {
                        o.onEvent(new AttachmentProgress(message.getUuid(), transferred, total));
                    }
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<IMMessage> o : new ArrayList<>(observe.statusObservers)) {
                    o.onEvent(message);
                }
            }
        });
    }
}
