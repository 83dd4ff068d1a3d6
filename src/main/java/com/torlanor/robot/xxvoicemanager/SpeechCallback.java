/*
 * Receives speech-engine callbacks over Binder and republishes them as FirstEvent posts on the
 * default EventBus. Each Binder method only enqueues a message on mainHandler, and handleMessage
 * then posts the event from the main looper in arrival order. Subscribers tell the four event
 * types apart by getType(): speakOver, speechResult, startRecognize and stopRecognize.
 */
package com.torlanor.robot.xxvoicemanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.gingertek.rbt.speech.business.app.ISpeechCallback;

import org.greenrobot.eventbus.EventBus;

public class SpeechCallback extends ISpeechCallback.Stub{

    private final String TAG = "SpeechCallback";
    private final String mId = "tangxiaohu001";
    private final String mfocus ="tangxiaohu";

    /**
     * Message codes used only between the Binder methods and mainHandler; none of them leave this
     * class.
     */
    private static final int SPEAK_OVER = 0x00;
    private static final int SPEAK_RESULT = 0X01;
    private static final int START_RECOGNIZE = 0X02;
    private static final int STOP_RECOGNIZE = 0X03;

    @Override
    public boolean handleResult(String focus) throws RemoteException {
        // Only the exact string in mfocus is claimed, and a null focus gives false because equals
        // is called on the field.
        if(mfocus.equals(focus)){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public String getName() throws RemoteException {
        return mId;
    }

    @Override
    public void speakOver() throws RemoteException {
        Log.d(TAG,"speakOver()");
        mainHandler.sendEmptyMessage(SPEAK_OVER);
    }

    @Override
    public boolean speechMode(int mode, String rawtxt, String command, String json, String lang) throws RemoteException {
        Log.d(TAG,"speechMode(),mode=" + mode + ",rawtxt=" + rawtxt+ ",command="+command+",json="+json+",lang="+lang);
        Message msg = mainHandler.obtainMessage();
        msg.what=SPEAK_RESULT;
        // Only the raw recognized text is forwarded to subscribers; mode, command, json and lang
        // are logged and then dropped.
        msg.obj=rawtxt;
        mainHandler.sendMessage(msg);
        return false;
    }

    @Override
    public boolean speechStatus(int mode, int status, int volume) throws RemoteException {
        Log.d(TAG,"speechStatus(),mode=" + mode + ",status=" + status + ",volume=" + volume);
        // Only status 1 and status 2 produce events; any other status, and the volume, is logged
        // only.
        if(status==1)
            mainHandler.sendEmptyMessage(START_RECOGNIZE);
        if(status==2)
            mainHandler.sendEmptyMessage(STOP_RECOGNIZE);
        return false;
    }

    /**
     * Built on the main looper, so events reach EventBus from the main thread even though the
     * engine calls in on Binder threads.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SPEAK_OVER:
                    EventBus.getDefault().post(new FirstEvent("speakOver",""));
                    break;
                case SPEAK_RESULT:
                    // rawtxt must be non-null here, since toString() is called on it.
                    EventBus.getDefault().post(new FirstEvent("speechResult",msg.obj.toString()));
                    break;
                case START_RECOGNIZE:
                    EventBus.getDefault().post(new FirstEvent("startRecognize",""));
                    break;
                case STOP_RECOGNIZE:
                    EventBus.getDefault().post(new FirstEvent("stopRecognize",""));
                    break;
            }

        }
    };
}
