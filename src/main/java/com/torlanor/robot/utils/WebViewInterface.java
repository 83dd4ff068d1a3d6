/*
 * Keeps the Activity that hosts the web page; it is given once at construction and never replaced.
 */
package com.torlanor.robot.utils;

import android.app.Activity;

/**
 * 健康网页的JS交互接口，以 androidInterface 注册到 WebView
 */
public class WebViewInterface {
    private final Activity activity;

    public WebViewInterface(Activity activity) {
        this.activity = activity;
    }
}
