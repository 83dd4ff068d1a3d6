/* Stand-in for the NetEase IM SDK (sign-in, IM and video-call service; no registry serves it): only the members the app calls. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    final List<Observer<AttachmentProgress>> progressObservers = new ArrayList<>();
    final List<Observer<IMMessage>> statusObservers = new ArrayList<>();

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        progressObservers.remove(observer);
        if (register) {
            progressObservers.add(observer);
        }
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        statusObservers.remove(observer);
        if (register) {
            statusObservers.add(observer);
        }
    }
}
