/*
 * Initialises speech recognition for a client: validate the context and key pair, store the key
 * pair globally, then start the recognizer, first running HTTP authorisation when no user id is
 * effective yet. Results from validation, HTTP and the recognizer all end in onSuccess or onError,
 * which post to the main looper, update the shared ASR status and then call the client's
 * AsrInitListener. The singleton keeps the last context and listener passed to init, so a second
 * init before the first finishes redirects its callbacks.
 */
package com.brabevio.childrensdkasr.function.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brabevio.childrensdkasr.callback.InitialListener;
import com.brabevio.childrensdkasr.engine.RecognizerManager;
import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;
import com.brabevio.childrensdkasr.function.callback.AsrInitListener;
import com.brabevio.childrensdkbase.bean.AppKeyBean;
import com.brabevio.childrensdkbase.constants.AppConstant;
import com.brabevio.childrensdkbase.constants.InitConstant;
import com.brabevio.childrensdkbase.data.InitStatusUtil;
import com.brabevio.childrensdkbase.http.HttpInitalFunction;
import com.brabevio.childrensdkbase.http.callback.HttpInitialCallback;

public class TuringClientASRInit {
    private Context context;
    private static TuringClientASRInit instance = new TuringClientASRInit();

    private TuringClientASRInit() {

    }

    public static TuringClientASRInit getInstance() {
        return instance;
    }

    /**
     * 客户使用到的asr初始化的功能
     *
     * @param context
     * @param appKeyBean
     * @param initClientListener
     */

    public void init(Context context, AppKeyBean appKeyBean, AsrInitListener initClientListener) {
        // Assigned before validation because isParam reports failures through onError, which reads
        // this field.
        this.initClientListener = initClientListener;
        this.context = context;
        /**
         * 检测参数是否正确，
         *如果不正确就回调，不然就初始化引擎或请求鉴权
         */
        if (isParam(context, appKeyBean)) {
            setAppkey(appKeyBean);
            if (InitStatusUtil.isUserIdEffect()) {
                initAsr();
            } else {
                // Authorisation must succeed before initAsr runs; initHttpCallback chains into it
                // or reports the HTTP error message.
                new HttpInitalFunction().initHttp(context, appKeyBean.getApikey(), appKeyBean
                        .getSecret(), initHttpCallback);
            }
        }


    }

    AsrInitListener initClientListener;

    /**
     * 判断参数是否正确
     * 返回参数错误的回调
     *
     * @param context
     * @param appKeyBean
     * @return true参数正确
     * @return false参数错误
     */
    private boolean isParam(Context context, AppKeyBean appKeyBean) {
        // Checks run in order and only the first failure is reported, e.g. a null AppKeyBean with
        // an empty secret yields just the AppKeyBean message.
        boolean isTrue = false;
        if (context == null) {
            onError("context不能为null");
        } else if (appKeyBean == null) {
            onError("AppKeyBean不能为空");
        } else if (TextUtils.isEmpty(appKeyBean.getApikey())) {
            onError("apikey不能为空");
        } else if (TextUtils.isEmpty(appKeyBean.getSecret())) {
            onError("secret不能为空");
        } else {
            isTrue = true;
        }
        return isTrue;

    }

    /**
     * 给apikey和secret设置值；
     *
     * @param appKeyBean
     */
    private void setAppkey(AppKeyBean appKeyBean) {
        AppConstant.setApiKey(appKeyBean.getApikey());
        AppConstant.setSecret(appKeyBean.getSecret());
    }

    /**
     * 初始化识别引擎
     */
    final void initAsr() {
        // Uses the context saved by init, so init must have run first.
        RecognizerManager.getInstance().init(context, initialListener);
    }


    private HttpInitialCallback initHttpCallback = new HttpInitialCallback() {
        @Override
        public void onSuccess() {
            handlerHttpSuccess();
        }

        @Override
        public void onError(String msg) {
            handlerHttpError(msg);
        }
    };

    /**
     * http鉴权成功回调
     */
    private void handlerHttpSuccess() {
        initAsr();
    }

    /**
     * http鉴权失败的回调
     */
    private void handlerHttpError(String msg) {
        onError(msg);
    }

    private InitialListener initialListener = new InitialListener() {


        @Override
        public void onInitialSuccess() {
            onSuccess();
        }

        @Override
        public void onInitialError(ASRErrorMessage asrErrorMessage) {
            // The error is flattened to its toString text because AsrInitListener carries only a
            // code and a string.
            onError(asrErrorMessage.toString());
        }
    };

    /**
     * 返回失败回调
     */
    final void onError(String msg) {
        // Posting means the client callback runs on the UI thread and never synchronously inside
        // the init call itself, even for validation failures.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The failure status is set before the client callback runs, so the callback sees
                // it.
                InitStatusUtil.setAsrError();
                if (initClientListener != null) {
                    // Every failure, whether parameter, HTTP or recognizer, reaches the client
                    // with the single code INIT_ERROR_ASR; only msg tells them apart.
                    initClientListener.onInitError(InitConstant.INIT_ERROR_ASR, msg);
                }
            }
        });
    }

    /**
     * 返回成功回调
     */
    final void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Status becomes effective before the client callback, which may start recording.
                InitStatusUtil.setAsrSuccess();
                if (initClientListener != null) {
                    initClientListener.onInitSuccess(InitConstant.INIT_SUCCESS_ASR);
                }

            }
        });

    }



}
