/*
 * Stand-in for the robot's speech service (gingertek, a host program on the robot, outside this app):
 * it takes the app's callbacks, says what it is asked to (kept in spoken), and hands what the user
 * says (hear) to the callback that last started recognition. Installed into Robolectric's binding
 * table under the intent the app binds to.
 */
package robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import com.gingertek.rbt.speech.business.app.ISpeechCallback;
import com.gingertek.rbt.speech.business.app.ISpeechManager;

import java.util.ArrayList;
import java.util.List;

public class RobotSpeech extends ISpeechManager.Stub {
    public static RobotSpeech current;
    public final List<ISpeechCallback> callbacks = new ArrayList<>();
    public final List<String> spoken = new ArrayList<>();
    private ISpeechCallback listening;
    private String language;

    public static RobotSpeech install(Application app) {
        current = new RobotSpeech();
        Intent intent = new Intent("gingertek.intent.action.SPEECH_OUTSIDE").setPackage("com.gingertek.rbt");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.gingertek.rbt", "com.gingertek.rbt.SpeechService"), current);
        return current;
    }

    public void registerCallback(ISpeechCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(ISpeechCallback callback) {
        callbacks.remove(callback);
        if (listening == callback) {
            listening = null;
        }
    }

    public void startSpeak(ISpeechCallback callback, String text) throws RemoteException {
        spoken.add(text);
        callback.speakOver();
    }

    public void startRecognize(ISpeechCallback callback, int mode, String language) throws RemoteException {
        listening = callback;
        this.language = language;
        callback.speechStatus(mode, 1, 0);
    }

    /** The user speaks: the recognised text goes to the recogniser's callback, once; false if none listens. */
    public boolean hear(String text) throws RemoteException {
        ISpeechCallback callback = listening;
        if (callback == null) {
            return false;
        }
        listening = null;
        callback.speechStatus(6, 2, 0);
        callback.speechMode(6, text, "", "", language);
        return true;
    }
}
