/*
 * Started service that drives the speech engine through EventBus messages rather than direct
 * calls. onStartCommand registers with the default EventBus and binds to the external speech
 * manager. When the connection arrives it registers the shared SpeechCallback and starts Chinese
 * recognition at once. Results return as FirstEvent posts from SpeechCallback, and other
 * components reply by posting "reagain" to listen again or "xxspContent" with text to speak, which
 * onMessageEventBackgroundThread turns into recognize() or speak(). onDestroy unbinds, posts
 * "xxvoiceservicedead" and leaves the bus.
 */
package com.torlanor.robot.xxvoicemanager;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gingertek.rbt.speech.business.app.ISpeechManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXVoiceService extends Service {
    private ISpeechManager mManager;
    private boolean mBind = false;

    private SpeechCallback mSpeechCallback = new SpeechCallback();

    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Unlike VoiceService, a disconnect here only logs; mManager and mBind keep their old
            // values.
            Log.d(TAG, "onServiceConnected()");
            mManager = ISpeechManager.Stub.asInterface(service);
            mBind = true;
            registCallback();
            // Recognition starts as soon as the callback is registered, so the first listen needs
            // no event.
            recognize();//开始语音识别
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected()");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
    }

    private String TAG = "XXVoiceService";
    //重新识别、监听语音合成信息的分发

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEventBackgroundThread(FirstEvent event) {
        // BACKGROUND mode runs this off the main thread, on the posting thread if that is not main
        // and otherwise on the EventBus background executor, so the remote calls below do not
        // block the UI.
        String mType = event.getType();
        // Any other type, including the four that SpeechCallback posts, falls through and is
        // ignored; getType() must be non-null or equals throws.
        if (mType.equals("reagain")) {
            recognize();
        } else if (mType.equals("xxspContent")) {
            // Both branches pass the text through unchanged, so an empty message is spoken as "";
            // a null message would throw on equals.
            if (!event.getMsg().equals("")) {
                speak(event.getMsg());
            } else {
                speak("");
            }
        }
    }

    private void connect() {
        Log.d(TAG, "connect()");
        Intent intent = new Intent();
        intent.setPackage("com.gingertek.rbt");
        intent.setAction("gingertek.intent.action.SPEECH_OUTSIDE");
        bindService(intent, mConn, Context.BIND_AUTO_CREATE);
    }
    private void disConnect() {
        Log.d(TAG, "disConnect()");
        unregistCallback();
        unbindService(mConn);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //在服务中开启监听
        if (!EventBus.getDefault().isRegistered(this)) {
            // The check prevents a second registration on repeated start commands, which EventBus
            // would reject with an exception.
            EventBus.getDefault().register(this);
        }
        // Binds on every start command, not only the first one.
        connect();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients can only control this service through start intents and
        // EventBus posts.
        return null;
    }

    private void registCallback() {
        Log.d(TAG, "registCallback()");
        if (mBind) {
            try {
                mManager.registerCallback(mSpeechCallback);
            } catch (RemoteException e) {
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
    public void speechClew(Context context, String text) {
        // Needs no binding: it only broadcasts the text under the "speak" extra with action
        // speech_speak_intent.
        Log.d(TAG, "speechClew()");
        Intent it = new Intent();
        it.setAction("speech_speak_intent");
        it.putExtra("speak", text);
        context.sendBroadcast(it);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        disConnect();
        // Posted after disconnecting but before unregistering, so other subscribers learn the
        // service has stopped; this service ignores that type itself.
        EventBus.getDefault().post(new FirstEvent("xxvoiceservicedead", ""));
        // Pairs with the registration in onStartCommand.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
