/*
 * Callbacks a scene module fires when an action starts, finishes or hits a client error.
 */
package com.lc.moduleSceneApi.secen.base;

/**
 * 场景模块执行的开始、结束和出错回调
 */
public interface AbstractModuleListener {
    void onActionStartCallbak(String result);

    void onActionFinishCallback(String result);

    void onSecenClientError(String error);
}
