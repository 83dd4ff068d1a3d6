/*
 * Registers the story scene as a module with a fixed code and app key. Each request runs through a
 * new StoryFunction, whose three story events are forwarded to the module listener as start,
 * finish and client error. Stopping goes through the shared scene manager's music stop, because
 * the StoryFunction is not kept.
 */
package com.lc.moduleSceneApi.secen.story;

import android.content.Context;

import com.lc.moduleSceneApi.secen.SecenAppModuleManager;
import com.lc.moduleSceneApi.secen.base.AbstractModule;
import com.lc.moduleSceneApi.secen.base.AbstractModuleListener;

public class StoryModule implements AbstractModule {




    private static StoryModule instance;

    /**
     * Created on the first call and reused by later calls.
     */
    public static StoryModule getInstance() {
        if (instance == null) {
            instance = new StoryModule();
        }
        return instance;
    }

    @Override
    public int getCode() {
        return 200201;
    }

    @Override
    public String getAppKey() {
        return "os.sys.story";
    }

    @Override
    public void executeSceneAction(Context context, String content,final AbstractModuleListener listener) {
        StoryFunction fun = new StoryFunction(context);
        // Each StorySceneListener event is forwarded only when the module listener is non-null.
        fun.handlerAndExcAction(content, new StorySceneListener() {
            @Override
            public void onStoryStart(String result) {
                if (listener != null) {
                    listener.onActionStartCallbak(result);
                }
            }

            @Override
            public void onStoryFinish(String result) {
                if (listener != null) {
                    listener.onActionFinishCallback(result);
                }
            }

            @Override
            public void onStoryError(String error) {
                if (listener != null) {
                    listener.onSecenClientError(error);
                }
            }
        });
    }

    @Override
    public void stopSceneAction(Context context) {
        // Holds no per-request state, so stopping relies only on the shared manager's music stop.
        SecenAppModuleManager.getInstance().stopSecenMusic();
    }

    /**
     * Writes the static flag shared by all StoryFunction instances. It takes effect for any
     * response that arrives afterwards, including responses to requests already sent.
     */
    public void setPlayMusic(boolean isPlayMusic){
        StoryFunction.isPlayMusic = isPlayMusic;
    }


}
