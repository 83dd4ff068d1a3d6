/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private int kickedClientType;

    /** Logs in when an account and token are given (the service itself is not rebuilt); answers on the main thread. */
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        return new AbortableFuture<LoginInfo>() {
            private boolean aborted;

            @Override
            public void setCallback(final RequestCallback<LoginInfo> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (aborted || callback == null) {
                            return;
                        }
                        // Any non-empty account and token succeed; the SDK checks them with its
                        // server.
                        if (info.getAccount() == null || info.getAccount().isEmpty()
                                || info.getToken() == null || info.getToken().isEmpty()) {
                            callback.onFailed(302);
                        } else {
                            NIMClient.setStatus(StatusCode.LOGINED);
                            callback.onSuccess(info);
                        }
                    }
                });
            }

            @Override
            public boolean abort() {
                aborted = true;
                return true;
            }
        };
    }

    public void logout() {
        NIMClient.setStatus(StatusCode.UNLOGIN);
    }

    /** The service logs this device out because the account logged in on another client. */
    public void kickOut(int clientType) {
        kickedClientType = clientType;
        NIMClient.setStatus(StatusCode.KICKOUT);
    }

    public int getKickedClientType() {
        return kickedClientType;
    }
}
