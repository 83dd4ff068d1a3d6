/*
 * Static entry points that pass scene requests and stop requests to the SecenAppModuleManager
 * singleton. doSceneAction wraps the caller's SceneClientListener in an AbstractModuleListener
 * that forwards the start, finish and error callbacks, so the caller's listener may be null.
 */
package com.lc.moduleSceneApi.function;

import android.content.Context;

import com.lc.moduleSceneApi.function.listener.SceneClientListener;
import com.lc.moduleSceneApi.secen.SecenAppModuleManager;
import com.lc.moduleSceneApi.secen.base.AbstractModuleListener;

public class SceneFunctionManager {

    /**
     * Passes the context, dialog id and scene JSON through unchanged; each forwarded callback
     * checks listener first, so with a null listener the results are dropped.
     */
    public static void doSceneAction(Context context, int dialogID, String sceneJsonStr, final SceneClientListener listener){
        SecenAppModuleManager.getInstance().handlerSecenResult(context, dialogID, sceneJsonStr, new AbstractModuleListener() {
            @Override
            public void onActionStartCallbak(String result) {
                if(listener != null){
                    listener.onActionStartCallbak(result);
                }
            }

            @Override
            public void onActionFinishCallback(String s) {
                if (listener != null) {
                    listener.onActionFinishCallback(s);
                }
            }

            @Override
            public void onSecenClientError(String error) {
                if(listener != null){
                    listener.onSecenClientError(error);
                }
            }
        });
    }

    public static void stopSceneAction(Context context, int actionType){
        SecenAppModuleManager.getInstance().stopSecenAction(context,actionType);
    }

    /**
     * The context argument is unused, since stopSecenMusic takes no arguments.
     */
    public static void stopMusic(Context context){
        SecenAppModuleManager.getInstance().stopSecenMusic();
    }
}
