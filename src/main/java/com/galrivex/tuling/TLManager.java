/*
 * Process-wide singleton that initialises the semantic, text-to-speech and speech-recognition
 * clients in a chain, then exposes thin pass-through calls for semantics, recording, speech
 * synthesis, speech settings and music playback. init stores the caller's callback and starts
 * semantic init. Each step's success listener starts the next one, in the order semantics, TTS,
 * ASR. Only ASR success calls onSuccess, while a failure at any step calls onError and ends the
 * chain. The pass-through methods do not check whether the chain has finished, so callers wait for
 * onSuccess before using them.
 */
package com.galrivex.tuling;

import android.app.Activity;
import android.content.Context;

import com.brabevio.childrensdkasr.function.ability.TuringClientASRManager;
import com.brabevio.childrensdkasr.function.callback.ASRClientListener;
import com.brabevio.childrensdkasr.function.callback.AsrInitListener;
import com.brabevio.childrensdkasr.function.init.TuringClientASRInit;
import com.brabevio.childrensdkbase.bean.AppKeyBean;
import com.brabevio.childrensdkbase.other.music.TuringMusic;
import com.brabevio.childrensdkbase.other.music.TuringMusicListManager;
import com.brabevio.childrensdkbase.other.music.callback.MusicStatusListener;
import com.brabevio.childrensdktts.function.ability.TuringClientTtsManager;
import com.brabevio.childrensdktts.function.callback.TTSClientListener;
import com.brabevio.childrensdktts.function.callback.TTsInitListener;
import com.brabevio.childrensdktts.function.config.TtsClientConfig;
import com.brabevio.childrensdktts.function.init.TuringClientTTSInit;
import com.brabevio.sdksemantics.function.ability.TuringClientSemanticManager;
import com.brabevio.sdksemantics.function.callback.SemanticClientListener;
import com.brabevio.sdksemantics.function.callback.SemanticsInitListener;
import com.brabevio.sdksemantics.function.init.TuringClientSemanticsInit;

/**
 * Tuling Manager.
 */

public class TLManager {

    private static final String TAG = TLManager.class.getSimpleName();
    /**
     * Read by every listener in the init chain at the moment it fires, not captured when init
     * starts.
     */
    private InitCallback mInitCallback;

    private TLManager() {
    }

    public static TLManager getInstance() {
        return TuringManagerHolder.INSTANCE;
    }

    /**
     * Lazy holder, so the instance is created once on the first getInstance call.
     */
    private static class TuringManagerHolder {
        private static final TLManager INSTANCE = new TLManager();
    }

    /**
     * 初始化.
     *
     * @param context
     * @param appkey
     * @param secret
     */
    public void init(Activity context, String appkey, String secret) {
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
        // Stored before the chain starts. A later init call replaces it for listeners of an
        // earlier chain that are still pending.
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
        // Step one of the chain. Success passes the same context and key bean on to initTts.
        TuringClientSemanticsInit.getInstance().init(context, bean, new SemanticsInitListener() {
            @Override
            public void onSuccess(int code) {
                Logger.d(Logger.TAG, TAG + ">>initUserId>>" + "onInitSuccess()");
                initTts(context, bean);
            }

            @Override
            public void onError(int code, String message) {
                Logger.d(Logger.TAG, TAG + ">>initUserId>>" + "onInitError():" + message);
                // Failure here skips TTS and ASR entirely, so onSuccess is never called for this
                // init.
                if (mInitCallback != null) {
                    mInitCallback.onError("初刷化语义识别模块失败");
                }
            }
        });
    }

    /**
     * 初始化 文字转语音.
     *
     * @param context
     * @param bean
     */
    private void initTts(final Context context, final AppKeyBean bean) {
        // Step two, reached only after semantic init has succeeded.
        TuringClientTTSInit.getInstance().init(context, bean, new TTsInitListener() {
            @Override
            public void onInitError(int code, String message) {
                Logger.d(Logger.TAG, TAG + ">>initTts>>" + "onInitError():" + message);
                if (mInitCallback != null) {
                    mInitCallback.onError("初刷化文字转语音模块失败");
                }
            }

            @Override
            public void onInitSuccess(int code) {
                Logger.d(Logger.TAG, TAG + ">>initTts>>" + "onInitSuccess()");
                // Failure in TTS init stops the chain before ASR is started.
                initAsr(context, bean);
            }
        });
    }

    /**
     * 初始化 语音转文字.
     *
     * @param context
     * @param bean
     */
    private void initAsr(Context context, AppKeyBean bean) {
        // Last step. Its parameters need not be final because this listener does not use them.
        TuringClientASRInit.getInstance().init(context, bean, new AsrInitListener() {
            @Override
            public void onInitError(int code, String message) {
                Logger.d(Logger.TAG, TAG + ">>initAsr>>" + "onInitError():" + message);
                if (mInitCallback != null) {
                    mInitCallback.onError("初刷化语音转文字模块失败");
                }
            }

            @Override
            public void onInitSuccess(int code) {
                Logger.d(Logger.TAG, TAG + ">>initAsr>>" + "onInitSuccess()");
                // The only place that reports success, which happens once all three clients have
                // finished init.
                if (mInitCallback != null) {
                    mInitCallback.onSuccess();
                }
            }
        });
    }

    /**
     * 执行语义.
     *
     * @param value
     */
    public void doSemantic(final String value, SemanticClientListener listener) {
        // Unlike KLEManager.doSemantic, this does not call setContext on the semantic manager
        // before posting.
        TuringClientSemanticManager.getInstance().doPost(value, listener);
    }

    /**
     * 开启识别.
     */
    public void startAsr(ASRClientListener listener) {
        // Recognition results arrive through the listener. stopAsr ends the recording started
        // here.
        TuringClientASRManager.getInstance().startRecord(listener);
    }

    /**
     * 停止识别.
     */
    public void stopAsr() {
        TuringClientASRManager.getInstance().stop();
    }

    /**
     * Tts 开始合成语音流并播放.
     *
     * @param value
     */
    public void startTts(String value, TTSClientListener listener) {
        TuringClientTtsManager.getInstance().start(value, listener);
    }

    /**
     * Tts 停止合成语音流并停止播放.
     */
    public void stopTts() {
        TuringClientTtsManager.getInstance().stop();
    }

    /**
     * Tts 设置语速.
     *
     * @param speed
     */
    public void setTtsSpeed(int speed) {
        // Speed, volume and pitch are written to the static TTS config as given, with no range
        // check in this class.
        TtsClientConfig.setTtsSpeed(speed);
    }

    /**
     * Tts 设置音量.
     *
     * @param volume
     */
    public void setTtsVolume(int volume) {
        TtsClientConfig.setTtsVolume(volume);
    }

    /**
     * Tts 设置音调.
     *
     * @param pitch
     */
    public void setTtsPitch(int pitch) {
        TtsClientConfig.setTtsPitch(pitch);
    }

    /**
     * Tts 设置音效.
     *
     * @param type 1：reverb，2：echo，3：chorus，4：nearfar，5：robot，其他：base.
     */
    public void setTtsEffect(int type) {
        // Any code outside 1 to 5, such as 0 or -1, takes the default branch and yields base,
        // matching this initial value.
        String effect = "base";
        switch (type) {
            case 1:
                effect = "reverb";
                break;
            case 2:
                effect = "echo";
                break;
            case 3:
                effect = "chorus";
                break;
            case 4:
                effect = "nearfar";
                break;
            case 5:
                effect = "robot";
                break;
            default:
                effect = "base";
        }
        // The effect is set through the static config rather than per startTts call.
        TtsClientConfig.setTtsEffect(effect);
    }

    /**
     * Music 开始播放网络歌曲.
     *
     * @param context
     * @param url
     * @param listener
     */
    public void startMusic(Context context, String url, MusicStatusListener listener) {
        // The two startMusic overloads differ only in source: a URL string here, a raw resource id
        // in the int version.
        TuringMusic.getInstance().startMusic(context, url, listener);
    }

    /**
     * Music 开始播本地歌曲.
     *
     * @param context
     * @param raw
     * @param listener
     */
    public void startMusic(Context context, int raw, MusicStatusListener listener) {
        TuringMusic.getInstance().startMusic(context, raw, listener);
    }

    /**
     * Music 停止播放歌曲.
     */
    public void stopMusic() {
        TuringMusic.getInstance().stopMusic();
    }

    /**
     * Music 暂停播放歌曲.
     */
    public void pauseMusic() {
        TuringMusic.getInstance().pauseMusic();
    }

    /**
     * Music 暂停恢复放歌曲.
     */
    public void resumeMusic() {
        TuringMusic.getInstance().resumeMusic();
    }

    /**
     * Music 设置播放模式.
     * 取值 1~3，超出范围时使用 1.
     *
     * @param context
     * @param model
     */
    public void setMusicPlayMode(Context context, int model) {
        // Out-of-range values are clamped to 1, e.g. 0 or 4 become 1, while 2 stays 2.
        if (model < 1 || model > 3) {
            model = 1;
        }
        TuringMusicListManager.getInstance(context).setPlayMode(model);
    }

    /**
     * Separate from KLEManager.InitCallback though identical in shape. onError gets a fixed
     * message that names the step that failed.
     */
    public interface InitCallback {
        void onSuccess();

        void onError(String msg);
    }
}
