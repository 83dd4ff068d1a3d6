/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk.msg.model;

public class AttachmentProgress {
    private final long transferred;
    private final long total;

    public AttachmentProgress(long transferred, long total) {
        this.transferred = transferred;
        this.total = total;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }
}
