/*
 * Stand-in for the robot's speech service callback interface (gingertek, a host program outside
 * this app), shaped as the AIDL interface the app implements. Only the members the app uses.
 */
package com.gingertek.rbt.speech.business.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISpeechCallback extends IInterface {

    boolean handleResult(String focus) throws RemoteException;

    String getName() throws RemoteException;

    void speakOver() throws RemoteException;

    boolean speechMode(int mode, String rawtxt, String command, String json, String lang) throws RemoteException;

    boolean speechStatus(int mode, int status, int volume) throws RemoteException;

    /**
     * Unlike generated AIDL stubs, this has no onTransact, so binder transactions reach no method.
     */
    abstract class Stub extends Binder implements ISpeechCallback {
        private static final String DESCRIPTOR = "com.gingertek.rbt.speech.business.app.ISpeechCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
