/*
 * Singleton that initializes the semantics SDK. init validates the context and AppKeyBean, creates
 * a SemanticsCloudClient for a fixed server URL and stores the apikey and secret in AppConstant.
 * If InitStatusUtil reports the user id as still effective, it reports success at once; otherwise
 * it runs HttpInitalFunction authorization and reports that result. Every outcome goes through
 * onSuccessCallback or onErrorCallback, which post to the main looper, so the listener runs on the
 * main thread after init has returned. getHttp returns null until an init call passes validation.
 */
package com.brabevio.sdksemantics.function.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brabevio.childrensdkbase.bean.AppKeyBean;
import com.brabevio.childrensdkbase.constants.AppConstant;
import com.brabevio.childrensdkbase.data.InitStatusUtil;
import com.brabevio.childrensdkbase.http.HttpInitalFunction;
import com.brabevio.childrensdkbase.http.callback.HttpInitialCallback;
import com.brabevio.sdksemantics.cloud.SemanticsCloudClient;
import com.brabevio.sdksemantics.function.callback.SemanticsInitListener;

public class TuringClientSemanticsInit {
    private static TuringClientSemanticsInit instance = new TuringClientSemanticsInit();
    /**
     * Read when each posted Runnable runs, not when it is posted, so a later init call receives
     * results still pending from an earlier one.
     */
    SemanticsInitListener clientCallback;

    private TuringClientSemanticsInit() {

    }

    public static TuringClientSemanticsInit getInstance() {
        return instance;
    }

    private SemanticsCloudClient httpImpl;

    public void init(final Context ctx, final AppKeyBean config, SemanticsInitListener clientCallback) {
        // Set before validation so that isParam's errors reach this listener.
        this.clientCallback=clientCallback;
        if (isParam(ctx, config)) {
            setHttp(ctx);
            setAppkey(config);


            // Skips the network authorization when the stored status is still effective.
            if (InitStatusUtil.isUserIdEffect()) {
                onSuccessCallback();
            }else{
                //获取鉴权信息
                new HttpInitalFunction().initHttp(ctx, config.getApikey(), config.getSecret(), httpInitialCallback);
            }
        }
    }

    private HttpInitialCallback httpInitialCallback = new HttpInitialCallback(){
        @Override
        public void onSuccess() {
            onSuccessCallback();
        }

        @Override
        public void onError(String message) {
            onErrorCallback(message);
        }
    };

    /**
     * Checks run in order and report only the first failure. For example, a null config gives a
     * single "AppKeyBean" error. TextUtils.isEmpty treats both null and "" as empty.
     */
    private boolean isParam(Context ctx, AppKeyBean config) {
        // Context判断
        if (ctx == null) {
            onErrorCallback("context不能为null");
            return false;
        }

        if (config == null) {
            onErrorCallback("AppKeyBean不能为空");
            return false;
        }


        if (TextUtils.isEmpty(config.getApikey())) {
            onErrorCallback("apikey不能为空");
            return false;
        }

        if (TextUtils.isEmpty(config.getSecret())) {
            onErrorCallback("secret不能为空");
            return false;
        }

        return true;
    }


    private void setAppkey(AppKeyBean config) {
        AppConstant.setApiKey(config.getApikey());
        AppConstant.setSecret(config.getSecret());
    }




    private void setHttp(Context ctx) {
        // Each init call replaces any previous client.
        httpImpl = new SemanticsCloudClient(ctx);
        httpImpl.setServerUrl("https://semantics-ai.example/projectapi/osapi");
    }

    public SemanticsCloudClient getHttp() {
        return httpImpl;
    }


    /**
     * Every error uses code 1210; only the message varies.
     */
    final void onErrorCallback(final String message){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null!=clientCallback) {
                    clientCallback.onError(1210,message);
                }
            }
        });
    }

    /**
     * Success is always reported with code 1200.
     */
    final void onSuccessCallback(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(null!=clientCallback){
                    clientCallback.onSuccess(1200);
                }
            }
        });
    }
}
