/*
 * Client-facing entry point for recording: startRecord checks the local authority time limit, then
 * the ASR init status, before handing an internal relay listener to RecognizerManager. The relay
 * forwards each engine callback to the most recently registered client listener, and errors from
 * the checks or the engine arrive through onErrorCallback.
 */
package com.brabevio.childrensdkasr.function.ability;

import com.brabevio.childrensdkasr.callback.ASRListener;
import com.brabevio.childrensdkasr.engine.RecognizerManager;
import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;
import com.brabevio.childrensdkasr.function.callback.ASRClientListener;
import com.brabevio.childrensdkasr.function.data.AsrErrorMsgUtil;
import com.brabevio.childrensdkbase.data.InitStatusUtil;
import com.brabevio.childrensdkbase.http.authority.AuthorityFunction;

import java.util.List;

/**
 * 此类描述的是客户使用到的asr功能
 */

public class TuringClientASRManager {
    /**
     * Created on the first getInstance call and then reused, so every caller shares one client
     * listener field.
     */
    private static TuringClientASRManager instance = null;
    ASRClientListener asrClientListener;

    private TuringClientASRManager() {

    }


    public static TuringClientASRManager getInstance() {
        if (instance == null) {
            instance = new TuringClientASRManager();
        }
        return instance;
    }

    /**
     * 返回识别录音结果波形和最终结果
     *
     * @param asrClientListener
     */
    public void startRecord(ASRClientListener asrClientListener) {
        // Stored before the checks so their failures can still be reported; a later call replaces
        // it for any session still running, because the relay reads this field at callback time.
        this.asrClientListener = asrClientListener;
        if(!AuthorityFunction.doAuthorityLocalTimeEffect()){
            // The time limit is checked first, so an expired SDK reports the TIME_OUT message even
            // when ASR is also uninitialised; both errors carry code 400.
            onErrorCallback(AsrErrorMsgUtil.timeOutASR());
            return;
        }
        if (InitStatusUtil.isASREffect()) {
            RecognizerManager.getInstance().start(listener);
        } else {
            onErrorCallback(AsrErrorMsgUtil.notUseASR());
        }

    }


    /**
     * 停止录音
     */
    public void stop() {
        // Without a successful ASR init there is nothing to stop, so the call is silently ignored.
        if (InitStatusUtil.isASREffect()) {
            RecognizerManager.getInstance().stop();
        }

    }



    private ASRListener listener = new ASRListener() {
        @Override
        public void onResults(List<String> results) {
            if (asrClientListener != null) {
                asrClientListener.onResults(results);
            }
        }

        @Override
        public void onStartRecord() {
            if (asrClientListener != null) {
                asrClientListener.onStartRecord();
            }
        }

        @Override
        public void onEndOfRecord() {
            if (asrClientListener != null) {
                asrClientListener.onEndOfRecord();
            }
        }

        @Override
        public void onError(ASRErrorMessage asrErrorMessage) {
            // Engine errors take the same null-checked path as the local check failures.
            onErrorCallback(asrErrorMessage);

        }

        @Override
        public void onVolumeChange(int volume) {
            if (asrClientListener != null) {
                asrClientListener.onVolumeChange(volume);
            }
        }
    };

    final void onErrorCallback(ASRErrorMessage asrErrorMessage) {
        if (asrClientListener != null) {
            asrClientListener.onError(asrErrorMessage);
        }
    }
}
