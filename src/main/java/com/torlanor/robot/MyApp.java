/*
 * Application class that stores itself in instance, sets up the image loader once with memory and
 * disk caching as defaults, and keeps named activities that destoryAllActivity finishes together.
 */
package com.torlanor.robot;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyApp extends Application {
    public static MyApp instance;

    public static DisplayImageOptions displayOptions;

    private static final Map<String, Activity> destoryMap = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // ImageLoader must be initialized before any image is shown, so this happens in the
        // application's onCreate.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayOptions).build());
    }

    /**
     * 添加到销毁队列
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        // Adding under a name already present replaces the earlier activity but keeps its original
        // place.
        destoryMap.put(activityName, activity);
    }

    /**
     * 销毁队列中的所有Activity
     */
    public static void destoryAllActivity() {
        for (Activity activity : destoryMap.values()) {
            // Activities finish in the order they were first added, and then the map is emptied.
            activity.finish();
        }
        destoryMap.clear();
    }
}
