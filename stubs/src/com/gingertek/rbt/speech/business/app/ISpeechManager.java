/*
 * Stand-in for the robot's speech service interface (gingertek, a host program outside this app),
 * shaped as the AIDL interface the app binds to. Only the members the app calls; in-process only
 * (asInterface hands back the local service, there is no cross-process proxy).
 */
package com.gingertek.rbt.speech.business.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISpeechManager extends IInterface {

    void registerCallback(ISpeechCallback callback) throws RemoteException;

    void unregisterCallback(ISpeechCallback callback) throws RemoteException;

    void startSpeak(ISpeechCallback callback, String text) throws RemoteException;

    void startRecognize(ISpeechCallback callback, int mode, String language) throws RemoteException;

    abstract class Stub extends Binder implements ISpeechManager {
        private static final String DESCRIPTOR = "com.gingertek.rbt.speech.business.app.ISpeechManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpeechManager asInterface(IBinder binder) {
            // A remote binder gives null here, whereas generated AIDL code wraps it in a proxy.
            return binder == null ? null : (ISpeechManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
