/*
 * Callback contract for a scene action: start, finish and error, each delivering one string.
 */
package com.lc.moduleSceneApi.function.listener;

public interface SceneClientListener {
    void onActionFinishCallback( String clientScene);
    void onActionStartCallbak( String clientScene);
    void onSecenClientError(String error);
}
