/*
 * Routes a scene to the module registered for its intent code. The map is built once in the
 * private constructor, where only StoryModule is registered, under its own code.
 * handlerSecenResult runs the module's action or reports an unsupported code to the listener, and
 * stopSecenAction ignores unknown codes. getInstance is synchronized, so concurrent first calls
 * still build one instance.
 */
package com.lc.moduleSceneApi.secen;

import android.content.Context;

import com.brabevio.childrensdkbase.other.music.TuringMusic;
import com.lc.moduleSceneApi.secen.base.AbstractModule;
import com.lc.moduleSceneApi.secen.base.AbstractModuleListener;
import com.lc.moduleSceneApi.secen.story.StoryModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 按意图code把场景交给对应的模块
 */
public class SecenAppModuleManager {
    private static SecenAppModuleManager instance;
    private final Map<Integer, AbstractModule> modules = new HashMap<>();

    private SecenAppModuleManager() {
        AbstractModule story = StoryModule.getInstance();
        // Keys come from each module's getCode; two modules with the same code would leave only
        // the last one registered.
        modules.put(story.getCode(), story);
    }

    public static synchronized SecenAppModuleManager getInstance() {
        if (instance == null) {
            instance = new SecenAppModuleManager();
        }
        return instance;
    }

    public void handlerSecenResult(Context context, int code, String content, AbstractModuleListener listener) {
        AbstractModule module = modules.get(code);
        if (module == null) {
            // The error text ends with the unmatched code number.
            listener.onSecenClientError("不支持的场景：" + code);
            return;
        }
        module.executeSceneAction(context, content, listener);
    }

    public void stopSecenAction(Context context, int code) {
        AbstractModule module = modules.get(code);
        if (module != null) {
            module.stopSceneAction(context);
        }
    }

    public void stopSecenMusic() {
        // Stops the shared TuringMusic player, whichever module started the music.
        TuringMusic.getInstance().stopMusic();
    }
}
