/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk.avchat;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/** A call connects at once when the caller is logged in (the media itself is not rebuilt) and ends on hang-up. */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();
    private static long nextChatId = 1000;
    private AVChatData current;
    private boolean audioMuted;
    private boolean videoMuted;

    public static AVChatManager getInstance() {
        return instance;
    }

    public void call(final String account, final AVChatType type, final AVChatCallback<AVChatData> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    callback.onFailed(408);
                } else if (account == null || account.isEmpty()) {
                    callback.onFailed(404);
                } else {
                    current = new AVChatData(nextChatId++, account, type);
                    callback.onSuccess(current);
                }
            }
        });
    }

    public AVChatData getCurrentChat() {
        return current;
    }

    public void hangUp(AVChatCallback<Void> callback) {
        current = null;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return audioMuted;
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return videoMuted;
    }
}
