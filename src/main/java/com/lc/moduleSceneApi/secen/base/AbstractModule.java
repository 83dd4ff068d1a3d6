/*
 * A scene module reports its code and app key, runs an action on content with a listener, and can
 * stop it.
 */
package com.lc.moduleSceneApi.secen.base;

import android.content.Context;

/**
 * 场景模块：以语义的意图code区分
 */
public interface AbstractModule {
    int getCode();

    String getAppKey();

    void executeSceneAction(Context context, String content, AbstractModuleListener listener);

    void stopSceneAction(Context context);
}
