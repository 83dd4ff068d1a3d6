/*
 * Drives TTS start-up: init checks the context and keys, stores the keys globally, then either
 * starts the ChineseTtsEngine at once or first runs an HTTP initialisation and starts the engine
 * when that succeeds. Engine and HTTP outcomes both end in onSuccess or onError, which record the
 * TTS status in InitStatusUtil and call the caller's listener on the main thread. The singleton
 * keeps the latest context and listener, so each init call replaces those of the previous call.
 */
package com.brabevio.childrensdktts.function.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brabevio.childrensdkbase.bean.AppKeyBean;
import com.brabevio.childrensdkbase.constants.AppConstant;
import com.brabevio.childrensdkbase.constants.InitConstant;
import com.brabevio.childrensdkbase.data.InitStatusUtil;
import com.brabevio.childrensdkbase.http.HttpInitalFunction;
import com.brabevio.childrensdkbase.http.callback.HttpInitialCallback;
import com.brabevio.childrensdktts.core.engine.BaseTtsEngine;
import com.brabevio.childrensdktts.speech.ChineseTtsEngine;
import com.brabevio.childrensdktts.callback.InitialListener;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;
import com.brabevio.childrensdktts.function.callback.TTsInitListener;

public class TuringClientTTSInit {
    private static TuringClientTTSInit instance;

    private TuringClientTTSInit() {
    }

    public static TuringClientTTSInit getInstance() {
        if (instance == null) {
            instance = new TuringClientTTSInit();
        }
        return instance;
    }

    private Context context;
    TTsInitListener initClientListener;

    /**
     * The listener is stored before validation so that parameter errors still reach the caller
     * through onError.
     */
    public void init(Context context, AppKeyBean keyBean,
                     TTsInitListener initListener) {
        this.initClientListener = initListener;
        this.context = context;

        if (!isParam(context, keyBean)) {
            return;
        }
        setAppkey(keyBean);
        // When InitStatusUtil already reports a valid user id, the HTTP initialisation round trip
        // is skipped and the engine starts directly.
        if (InitStatusUtil.isUserIdEffect()) {
            initTTs();
        } else {
            new HttpInitalFunction().initHttp(context, keyBean.getApikey(), keyBean.getSecret(),
                    initHttpCallback);
        }
    }

    /**
     * Bridges the HTTP initialisation result: success continues to engine start-up, and failure is
     * reported as a TTS init error.
     */
    private HttpInitialCallback initHttpCallback = new HttpInitialCallback() {
        @Override
        public void onSuccess() {
            initTTs();

        }

        @Override
        public void onError(String error) {
            TuringClientTTSInit.this.onError(error);
        }
    };

    //验证参数
    private boolean isParam(Context context, AppKeyBean keyBean) {
        // Checks run in order and stop at the first failure, so only one error is reported; for
        // example a null context with a null keyBean yields only the context error.
        if (context == null) {
            onError("context不能为null");
            return false;
        }
        if (keyBean == null) {
            onError("AppKeyBean不能为空");
            return false;
        }
        if (TextUtils.isEmpty(keyBean.getApikey())) {
            onError("apikey不能为空");
            return false;
        }
        if (TextUtils.isEmpty(keyBean.getSecret())) {
            onError("secret不能为空");
            return false;
        }
        return true;
    }

    private void setAppkey(AppKeyBean keyBean) {
        AppConstant.setApiKey(keyBean.getApikey());
        AppConstant.setSecret(keyBean.getSecret());

    }

    //启动tts
    final void initTTs() {
        // Does nothing when no context has been stored, so no result is reported to the listener
        // in that case.
        if (context != null) {
            // The listener is set before initEngine so the engine's result can reach
            // initTtsListener.
            ChineseTtsEngine.getInstance().setInitialListener(initTtsListener);
            ChineseTtsEngine.getInstance().initEngine(context);

        }
    }

    private InitialListener initTtsListener = new InitialListener() {
        @Override
        public void onInitialSuccess() {
            onSuccess();
        }

        @Override
        public void onInitialError(TTSErrorMessage error, BaseTtsEngine engine) {
            onError(error.toString());
        }
    };


    private void handlerHttpSuccess() {
        //继续tts
        initTTs();
    }

    private void handlerHttpError(String error) {
        onError(error);
    }


    /**
     * Posting to the main Looper means the status update and listener call run on the main thread,
     * whichever thread reported the error.
     */
    final void onError(final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InitStatusUtil.setTtsError();
                if (initClientListener != null) {
                    initClientListener.onInitError(InitConstant.INIT_ERROR_TTS, error);
                }
            }
        });

    }

    final void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InitStatusUtil.setTtsSuccess();
                if (initClientListener != null) {
                    initClientListener.onInitSuccess(InitConstant.INIT_SUCCESS_TTS);
                }
            }
        });
    }
}
