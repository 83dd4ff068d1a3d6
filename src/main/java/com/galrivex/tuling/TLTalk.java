/*
 * Runs a spoken conversation loop. Recognized speech is sent for semantic analysis, the reply text
 * is spoken, and the end of speech starts recognition again, until stopTalk. The three inner
 * listeners are handed to TLManager and start each other's steps, and they share the isStopTalk
 * flag, which stops any new step once set. Each callback is also passed on to an optional outside
 * listener of the same type, and OnTalkListener sees both sides of the talk. Error texts from
 * recognition, speech and semantics are spoken, so the loop continues after a failure unless it
 * has been stopped.
 */
package com.galrivex.tuling;

import android.text.TextUtils;
import android.util.Log;

import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;
import com.brabevio.childrensdkasr.function.callback.ASRClientListener;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;
import com.brabevio.childrensdktts.function.callback.TTSClientListener;
import com.brabevio.sdksemantics.function.bean.OSDataTransformUtil;
import com.brabevio.sdksemantics.function.bean.response.OSIntentBean;
import com.brabevio.sdksemantics.function.bean.response.OSResultsBean;
import com.brabevio.sdksemantics.function.bean.response.OsEmotion;
import com.brabevio.sdksemantics.function.callback.SemanticClientListener;

import java.util.List;
import java.util.Map;

public class TLTalk {
    public static final int ERROR_MODEL_SHOW = 0;
    public static final int ERROR_MODEL_IGNORE = 1;
    private static final String TAG = TLTalk.class.getSimpleName();

    private OnTalkListener mOnTalkListener;
    private SemanticClientListener mSemanticListener;
    private TTSClientListener mTtsListener;
    private ASRClientListener mAsrListener;

    /**
     * Set by stopTalk and cleared by startTalk; every callback checks it before starting the next
     * TTS, ASR or semantic step, so callbacks that arrive after stopTalk end the loop instead of
     * restarting it.
     */
    private boolean isStopTalk = false;
    private boolean isTts = false;
    private boolean isAsr = false;
    private boolean isSemantic = false;

    private String mAsrMultiEmptyTips = "";             // 语音输入 识别空 提示
    private int mAsrShowTipsCount = 3;                  // 出现几次空 弹出提示
    /**
     * Counts empty recognition results in a row; it is reset to 0 by a non-empty result and when
     * the tip is spoken.
     */
    private int mAsrEmptyCount = 0;

    private int mErrorModel = ERROR_MODEL_IGNORE;

    public void setOnTalkListener(OnTalkListener listener){
        this.mOnTalkListener = listener;
    }

    public void setSemanticClientListener(SemanticClientListener listener){
        this.mSemanticListener = listener;
    }

    public void setTTSClientListener(TTSClientListener listener){
        this.mTtsListener = listener;
    }

    public void setASRClientListener(ASRClientListener listener){
        this.mAsrListener = listener;
    }

    public void setAsrMultiEmptyTips(String tips) {
        mAsrMultiEmptyTips = tips;
    }

    /**
     * A count below 1 falls back to 3, so 0 or -5 both give 3; a count of 1 speaks the tip after
     * every empty result.
     */
    public void setAsrShowTipsCount(int count) {
        mAsrShowTipsCount = count;

        if(mAsrShowTipsCount < 1) {
            mAsrShowTipsCount = 3;
        }
    }

    public void startTalk(){
        startTalk("");
    }

    /**
     * A null or empty welcome goes straight to ASR; otherwise the welcome is spoken first, and
     * onSpeakCompleted then starts ASR.
     */
    public void startTalk(String welcomeString){
        isStopTalk = false;
        if(TextUtils.isEmpty(welcomeString)){
            TLManager.getInstance().startAsr(asrListener);
        }else{
            TLManager.getInstance().startTts(welcomeString,ttsListener);
        }

    }
    /**
     * The flag is set before the engines are stopped, so callbacks arriving from this point on do
     * not start a new step.
     */
    public void stopTalk(){
        isStopTalk = true;
        TLManager.getInstance().stopTts();
        TLManager.getInstance().stopAsr();

        if(mOnTalkListener != null) {
            mOnTalkListener.stopTalk();
        }
    }

    ASRClientListener asrListener = new ASRClientListener() {

        @Override
        public void onStartRecord() {
            Log.i(TAG,"onStartRecord");
            isAsr = true;
            if(mAsrListener != null){
                mAsrListener.onStartRecord();
            }
        }

        @Override
        public void onEndOfRecord() {
            Log.i(TAG,"onEndOfRecord");
            if(mAsrListener != null){
                mAsrListener.onEndOfRecord();
            }
        }

        // The first result is trimmed, so a result made only of spaces counts as empty; results
        // must be non-null because it is logged and sized. clientTalk is called even with empty
        // text or after a stop. With the default count of 3, the first two empty results just
        // restart ASR, and the third resets the counter and speaks the tip, after which
        // onSpeakCompleted listens again.
        @Override
        public void onResults(List results) {
            Log.i(TAG,"result="+results.toString());
            isAsr = false;

            String text = "";
            if (results.size() > 0) {
                if (!TextUtils.isEmpty(results.get(0).toString().trim())) {
                    //去除前后的空格符
                    text = results.get(0).toString().trim();
                }
            }

            if(mOnTalkListener != null) {
                mOnTalkListener.clientTalk(text);
            }

            // Only a non-empty text reaches doSemantic; the semantic reply then drives the next
            // TTS step.
            if(!isStopTalk){
                if(TextUtils.isEmpty(text)){
                    mAsrEmptyCount++;
                    if(mAsrEmptyCount >= mAsrShowTipsCount) {
                        mAsrEmptyCount = 0;
                        TLManager.getInstance().startTts(mAsrMultiEmptyTips,ttsListener);
                    } else {
                        TLManager.getInstance().startAsr(asrListener);
                    }
                }else{
                    mAsrEmptyCount = 0;
                    isSemantic = true;
                    TLManager.getInstance().doSemantic(text, semanticListener);
                }

            }
            if(mAsrListener != null){
                mAsrListener.onResults(results);
            }
        }

        // The error message is spoken instead of ending the loop; when that speech completes, ASR
        // starts again.
        @Override
        public void onError(ASRErrorMessage errorMessage) {
            Log.i(TAG,"onError = "+errorMessage.getMessage());
            isAsr = false;
            if(!isStopTalk){
                TLManager.getInstance().startTts(errorMessage.getMessage(),ttsListener);
            }

            if(mAsrListener != null){
                mAsrListener.onError(errorMessage);
            }
        }

        @Override
        public void onVolumeChange(int volume) {
            Log.i(TAG,"onVolumeChange = "+volume);
            if(mAsrListener != null){
                mAsrListener.onVolumeChange(volume);
            }
        }
    };


    TTSClientListener ttsListener = new TTSClientListener() {

        // robotTalk receives the text the engine reports here, which includes welcomes, tips,
        // replies and spoken errors.
        @Override
        public void onSpeakBegin(String s) {
            Log.i(TAG,"onSpeakBegin = "+s);
            isAsr = true;
            if(mOnTalkListener != null) {
                mOnTalkListener.robotTalk(s);
            }
            if(mTtsListener != null){
                mTtsListener.onSpeakBegin(s);
            }
        }

        @Override
        public void onSpeakPaused() {
            Log.i(TAG,"onSpeakPaused");
            if(mTtsListener != null){
                mTtsListener.onSpeakPaused();
            }
        }

        @Override
        public void onSpeakResumed() {
            Log.i(TAG,"onSpeakResumed");
            if(mTtsListener != null){
                mTtsListener.onSpeakResumed();
            }
        }

        // This is the step that turns each finished utterance back into listening, which closes
        // the loop.
        @Override
        public void onSpeakCompleted() {
            Log.i(TAG,"onSpeakCompleted");
            isTts = false;
            if(!isStopTalk){
                TLManager.getInstance().startAsr(asrListener);
            }
            if(mTtsListener != null){
                mTtsListener.onSpeakCompleted();
            }
        }

        // The failure text is spoken with the same listener, so if that speech succeeds the loop
        // resumes listening through onSpeakCompleted.
        @Override
        public void onSpeakFailed(TTSErrorMessage error) {
            Log.i(TAG,"onSpeakFailed = "+error.getMessage());
            isTts = false;
            if(!isStopTalk){
                TLManager.getInstance().startTts(error.getMessage(),ttsListener);
            }
            if(mTtsListener != null){
                mTtsListener.onSpeakFailed(error);
            }
        }
    };

    SemanticClientListener semanticListener = new SemanticClientListener() {

        @Override
        public void onSuccessMessage(String message) {
            isSemantic = false;

            // A reply that arrives after stopTalk is not spoken.
            if(!isStopTalk){
                operateHttpCallback(message);
            }
            if(mSemanticListener != null){
                mSemanticListener.onSuccessMessage(message);
            }
        }

        // Unlike onSuccessMessage, the outside listener is told first, and then the error text is
        // spoken so the loop can go on.
        @Override
        public void onErrorMessage(String error) {
            isSemantic = false;
            if(mSemanticListener != null){
                mSemanticListener.onErrorMessage(error);
            }
            if(!isStopTalk){
                TLManager.getInstance().startTts(error,ttsListener);
            }
        }
    };

    /**
     * Parses the raw semantic reply and speaks the "text" value from its values map. A missing
     * result, a missing map or an empty text all speak the same fixed fallback phrase, so every
     * parsed reply leads to TTS and then back to ASR. Any exception is only printed; if one is
     * thrown before startTts, no next step is started.
     */
    private void operateHttpCallback(String result) {
        try {
            OSResultsBean results = OSDataTransformUtil.getResultBean(result);
            // A result without a values map, or none at all, gets the fallback reply too, so the
            // loop still proceeds to ASR.
            if(results != null && results.getValues() != null){
                String robot_text = results.getValues().get("text");
                if (!TextUtils.isEmpty(robot_text)) {
                    TLManager.getInstance().startTts(robot_text,ttsListener);
                }else{
                    TLManager.getInstance().startTts("不知道尼在说什么",ttsListener);
                }
            }else{
                TLManager.getInstance().startTts("不知道尼在说什么",ttsListener);
            }

            OsEmotion emotion = OSDataTransformUtil.getOsEmotion(result);
            if (emotion != null) {
                String robot_e = String.valueOf(emotion.getRobotEmotion());
                String sentenceE = String.valueOf(emotion.getSentenceEmotion());
            }

            // The intent is read from the same raw reply and handed to checkMusic after speech has
            // already been started.
            OSIntentBean intent = OSDataTransformUtil.getIntent(result);
            if(intent != null){
                int code = intent.getCode();
                checkMusic(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Branches on the intent code and reads "name", and "author" as well for 200101, from the
     * parameters map, casting each one to String. A value that is not a String throws
     * ClassCastException, which the try block in operateHttpCallback catches. Other codes and a
     * null parameters map do nothing.
     */
    private void checkMusic(OSIntentBean json) {
        if (json != null) {
            if (json.getCode() == 200101) {
                if (json.getParameters() != null) {
                    Map<String, Object> mBean = json.getParameters();
                    if (mBean.get("name") != null) {
                        //音乐名称
                        String name = (String) mBean.get("name");
                    }
                    if (mBean.get("author") != null) {
                        //音乐歌手
                        String author = (String) mBean.get("author");
                    }
                }
            } else if (json.getCode() == 200201) {
                if (json.getParameters() != null) {
                    Map<String, Object> mBean = json.getParameters();
                    if (mBean.get("name") != null) {
                        //名称
                        String name = (String) mBean.get("name");
                    }
                }
            }
        }
    }

    /**
     * clientTalk receives the trimmed recognized text, which may be empty; robotTalk receives each
     * text as its speech begins; stopTalk is called once per stopTalk call.
     */
    public interface OnTalkListener{
        void stopTalk();                // 对话结束
        void robotTalk(String ttsText);  // 机器人说话
        void clientTalk(String recordText); // 客户端说话
    }
}
