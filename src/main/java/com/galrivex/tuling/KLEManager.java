/*
 * Wraps the semantic recognition client in a process-wide singleton. init stores an optional
 * callback, packs the key and secret into an AppKeyBean and starts the asynchronous semantic init,
 * whose listener later reports success or failure through that stored callback. doSemantic and
 * getResult are static and do not check whether init has finished. doSemantic posts text to the
 * semantic manager, and getResult pulls the reply text out of a raw result string.
 */
package com.galrivex.tuling;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brabevio.childrensdkbase.bean.AppKeyBean;
import com.brabevio.sdksemantics.function.ability.TuringClientSemanticManager;
import com.brabevio.sdksemantics.function.bean.OSDataTransformUtil;
import com.brabevio.sdksemantics.function.bean.response.OSResultsBean;
import com.brabevio.sdksemantics.function.callback.SemanticClientListener;
import com.brabevio.sdksemantics.function.callback.SemanticsInitListener;
import com.brabevio.sdksemantics.function.init.TuringClientSemanticsInit;

/**
 * Tuling Manager.
 */

public class KLEManager {

    private static final String TAG = KLEManager.class.getSimpleName();
    /**
     * Callback from the latest init call. The init listener reads it only when it fires, so a
     * second init before the first finishes redirects the first outcome to the newer callback.
     */
    private InitCallback mInitCallback;

    private KLEManager() {
    }

    public static KLEManager getInstance() {
        return KLEManagerHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class KLEManagerHolder {
        private static final KLEManager INSTANCE = new KLEManager();
    }

    /**
     * 初始化.
     *
     * @param context
     * @param appkey
     * @param secret
     */
    public void init(Activity context, String appkey, String secret) {
        // With a null callback the init outcome is only logged.
        init(context, appkey, secret, null);
    }

    /**
     * 初始化（带回调）.
     *
     * @param context
     * @param appkey
     * @param secret
     * @param callback
     */
    public void init(Activity context, String appkey, String secret, InitCallback callback) {
        // Set before starting init because the asynchronous listener reads this field when it
        // fires.
        mInitCallback = callback;
        //构造初始化对象.
        AppKeyBean bean = new AppKeyBean();
        bean.setSecret(secret);
        bean.setApikey(appkey);
        //初始化SDK.
        initSDK(context, bean);
    }

    /**
     * 初始化SDK.
     *
     * @param context
     * @param bean
     */
    private void initSDK(Context context, AppKeyBean bean) {
        initSemantics(context, bean);
    }

    /**
     * 初始化 语义.
     *
     * @param context
     * @param bean
     */
    private void initSemantics(final Context context, final AppKeyBean bean) {
        // Returns at once, and the listener fires later, so success is known only when
        // InitCallback.onSuccess is called.
        TuringClientSemanticsInit.getInstance().init(context, bean, new SemanticsInitListener() {
            @Override
            public void onSuccess(int code) {
                Logger.d(Logger.TAG, TAG + ">>initUserId>>" + "onInitSuccess()");
                if (mInitCallback != null) {
                    mInitCallback.onSuccess();
                }

            }

            @Override
            public void onError(int code, String message) {
                Logger.d(Logger.TAG, TAG + ">>initUserId>>" + "onInitError():" + message);
                if (mInitCallback != null) {
                    // A fixed message is passed on, so the SDK's code and message text appear only
                    // in the debug log above.
                    mInitCallback.onError("初刷化语义识别模块失败");
                }
            }
        });
    }


    /**
     * 执行语义.
     *
     * @param context
     * @param value
     */
    public static void doSemantic(Context context, final String value, SemanticClientListener listener) {
        Log.i("doSemantic", "");
        // The manager's context is set on every call before posting, because this static method
        // keeps no state of its own.
        TuringClientSemanticManager.getInstance().setContext(context);
        TuringClientSemanticManager.getInstance().doPost(value, listener);
    }

    /**
     * 获取语义结果.
     *
     * @param data
     * @return
     */
    public static String getResult(String data) {
        // An empty string comes back when parsing fails, when there is no values map, or when its
        // text entry is null or empty, so callers cannot tell these cases apart.
        String result = "";
        // Any exception from parsing is caught, and its stack trace is printed, leaving the result
        // empty.
        try {
            OSResultsBean bean = OSDataTransformUtil.getResultBean(data);
            if (bean != null && bean.getValues() != null) {
                // Only the text key of the values map is read, and other entries in the result are
                // ignored.
                String robot_text = bean.getValues().get("text");
                if (!TextUtils.isEmpty(robot_text)) {
                    result = robot_text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Ends the asynchronous init. onError gets a fixed message, not the SDK's error code.
     */
    public interface InitCallback {
        void onSuccess();

        void onError(String msg);
    }
}
