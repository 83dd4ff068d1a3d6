/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.util.UUID;

public class IMMessage {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final File file;
    private final long duration;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.file = file;
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public File getFile() {
        return file;
    }

    public long getDuration() {
        return duration;
    }
}
