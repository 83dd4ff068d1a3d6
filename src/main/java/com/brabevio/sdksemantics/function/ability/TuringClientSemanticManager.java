/*
 * Singleton that sends text for semantic understanding and hands back the raw JSON reply. doPost
 * first checks the local validity period, then checks that the user id is valid and the HTTP
 * client exists; if either check fails it reports a message and stops. On success the reply is
 * parsed into the app state kept here, and that state goes out with the next request, so
 * consecutive calls carry one multi-turn conversation. setContext supplies the context used to
 * look up the user id.
 */
package com.brabevio.sdksemantics.function.ability;

import android.content.Context;

import com.brabevio.childrensdkbase.data.InitStatusUtil;
import com.brabevio.childrensdkbase.http.authority.AuthorityFunction;
import com.brabevio.childrensdkbase.http.userid.data.UserIdUtil;
import com.brabevio.sdksemantics.cloud.SemanticsCloudClient;
import com.brabevio.sdksemantics.cloud.entity.AppStateEntity;
import com.brabevio.sdksemantics.function.callback.SemanticClientListener;
import com.brabevio.sdksemantics.function.data.AppStateUtil;
import com.brabevio.sdksemantics.function.data.ErrorMsgUtil;
import com.brabevio.sdksemantics.function.init.TuringClientSemanticsInit;
import com.brabevio.sdksemantics.http.bean.ErrorMessage;
import com.brabevio.sdksemantics.http.bean.ResponseInfo;
import com.brabevio.sdksemantics.http.callback.HttpConnectionListener;

/**
 * 语义理解：有效期和初始化都通过后，把文字连同上一轮的应用状态发给语义服务
 */
public class TuringClientSemanticManager {
    private static TuringClientSemanticManager instance;
    private Context context;
    /**
     * Null until the first successful reply, then replaced by each reply's parsed state.
     */
    private AppStateEntity appState;

    private TuringClientSemanticManager() {
    }

    public static TuringClientSemanticManager getInstance() {
        if (instance == null) {
            instance = new TuringClientSemanticManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void doPost(String text, final SemanticClientListener listener) {
        if (!AuthorityFunction.doAuthorityLocalTimeEffect()) {
            listener.onErrorMessage(ErrorMsgUtil.timeOutSem().getMessage());
            return;
        }
        SemanticsCloudClient client = TuringClientSemanticsInit.getInstance().getHttp();
        if (!InitStatusUtil.isUserIdEffect() || client == null) {
            listener.onErrorMessage(ErrorMsgUtil.notUseSeman().getMessage());
            return;
        }
        // The listener is set on every call before sending, so this call's reply reaches this
        // call's listener.
        client.setListener(new HttpConnectionListener() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // The state is saved before the caller is told, so a doPost made from
                // onSuccessMessage already sends this reply's state.
                appState = AppStateUtil.parse(responseInfo.getJson());
                listener.onSuccessMessage(responseInfo.getJson());
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                listener.onErrorMessage(errorMessage.getMessage());
            }
        });
        // appState is null on the first turn.
        client.sendAppState(text, UserIdUtil.getUserID(context), appState);
    }
}
