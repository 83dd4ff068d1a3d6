/*
 * Bound service that connects to an external speech manager and exposes speak and recognize calls
 * to clients in the same process. onCreate starts the bind. When onServiceConnected stores the
 * ISpeechManager proxy and sets mBind, the shared SpeechCallback is registered, and later calls
 * pass that same callback so results arrive as FirstEvent posts. Clients reach the instance
 * through MyBinder.getService(), and each public request is skipped without error until the
 * connection is up.
 */
package com.torlanor.robot.xxvoicemanager;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gingertek.rbt.speech.business.app.ISpeechManager;

public class VoiceService extends Service {
    private static final String TAG = "VoiceService";

    private ISpeechManager mManager;
    /**
     * Set true on the first connection and checked before every call through mManager, so nothing
     * is sent to a null proxy.
     */
    private boolean mBind = false;

    /**
     * One callback instance serves registration, speaking and recognition, so the engine reports
     * all of them through the same Binder object.
     */
    private SpeechCallback mSpeechCallback = new SpeechCallback();

    private MyBinder mBinder = new MyBinder();

    /**
     * Local binder: a client in the same process casts the IBinder from onBind and calls
     * getService() to use this instance directly.
     */
    public class MyBinder extends Binder {
        public VoiceService getService() {
            return VoiceService.this;
        }
    }

    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected()");
            mManager = ISpeechManager.Stub.asInterface(service);
            mBind = true;
            // Must come after mManager and mBind are set, because registCallback skips the call
            // while mBind is false.
            registCallback();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected()");
            // Binds again with the same intent and connection object.
            connect();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        connect();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // disConnect unregisters the callback before unbinding, while the proxy can still be
        // called.
        disConnect();
    }

    private void connect() {
        Log.d(TAG, "connect()");
        Intent intent = new Intent();
        // Setting the package makes the intent explicit, which bindService requires.
        intent.setPackage("com.gingertek.rbt");
        intent.setAction("gingertek.intent.action.SPEECH_OUTSIDE");
        bindService(intent, mConn, Context.BIND_AUTO_CREATE);
    }

    private void disConnect() {
        Log.d(TAG, "disConnect()");
        unregistCallback();
        unbindService(mConn);
    }

    private void registCallback() {
        Log.d(TAG, "registCallback()");
        if (mBind) {
            try {
                mManager.registerCallback(mSpeechCallback);
            } catch (RemoteException e) {
                // The exception is printed and swallowed, so a failed registration leaves the
                // service bound but without callbacks.
                e.printStackTrace();
            }
        }
    }

    private void unregistCallback() {
        Log.d(TAG, "unregistCallback()");
        if (mBind) {
            try {
                mManager.unregisterCallback(mSpeechCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void speak(String speakText) {
        Log.d(TAG, "speak()");
        // Before the connection exists the text is dropped, with no queueing or error.
        if (mBind) {
            try {
                //speakText:说话内容
                mManager.startSpeak(mSpeechCallback, speakText);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void recognize() {
        Log.d(TAG, "recognize()");
        if (mBind) {
            try {
                //6：识别模式
                //"zh_cn"：语言
                mManager.startRecognize(mSpeechCallback, 6, "zh_cn");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void recognizeEnglish() {
        Log.d(TAG, "recognizeEnglish()");
        if (mBind) {
            try {
                //6：识别模式
                //"en_us"：语言
                mManager.startRecognize(mSpeechCallback, 6, "en_us");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    //设置提示音
    public static void speechClew(Context context, String text) {
        // Static and independent of the binding: it only broadcasts the text under the "speak"
        // extra with action speech_speak_intent.
        Log.d(TAG, "speechClew()");
        Intent it = new Intent();
        it.setAction("speech_speak_intent");
        it.putExtra("speak", text);
        context.sendBroadcast(it);
    }

}
