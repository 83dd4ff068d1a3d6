/*
 * Shows a web page whose URL arrives in the launching intent, and turns the page's first download
 * request into a start command for DownLoadService. onCreate reads the URL, sets up the WebView
 * and registers the activity with MyApp. Links open inside the WebView, and later download
 * requests in the same activity are ignored.
 */
package com.torlanor.robot.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.torlanor.robot.MyApp;

public class JpushWebActivity extends Activity {
    WebView webview;
    String url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_web_layout);
        getIntentInData();
        initValue();
        MyApp.addDestoryActivity(this, "JpushWebActivity");
    }

    //获取intent中的值
    public void getIntentInData() {
        // Expects the URL inside a nested bundle named BUNDLE; when that bundle is missing, the
        // next line throws NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        url = bundle.getString("INTRODUCE_URL");
        Log.i("AAA", "url=" + url);
    }


    public void initValue() {
        webview = (WebView) findViewById(R.id.webview);
        // With a null or empty URL the WebView is left unconfigured and blank.
        if (url != null && !url.equals("")) {
            webview.requestFocusFromTouch();
            WebSettings mSettings = webview.getSettings();
            mSettings.setJavaScriptEnabled(true);
            mSettings.setBuiltInZoomControls(true); //可以缩放
            mSettings.setSupportZoom(true);
            mSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
            mSettings.setLoadWithOverviewMode(true);
            mSettings.setAllowFileAccess(true);
            mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //不使用缓存
            mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.loadUrl(url);

            //这里的作用是点击 网页里面的链接 还是在当前的webview里面跳转，如果不设置 跳到系统的浏览器中
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            //添加监听
            webview.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype, long contentLength) {

                    //只处理第一次下载请求
                    if (isFirst) {
                        Toast.makeText(JpushWebActivity.this, "企业健康工作站开始下载，请稍后点击安装!", Toast.LENGTH_SHORT).show();
                        // The download is always saved under this fixed APK name, whatever the URL
                        // is.
                        FileInfo mFileInfo = new FileInfo(0, url, "galrivex_n.apk", 0, 0);
                        // 启动服务
                        Intent serveice = new Intent(JpushWebActivity.this, DownLoadService.class);
                        serveice.setAction("DOWNLOAD_START");
                        serveice.putExtra("fileinfo", mFileInfo);
                        // The service does the download; this activity only sends the FileInfo
                        // with the DOWNLOAD_START action.
                        startService(serveice);
                        // Flips to false, so every later download request is ignored for the rest
                        // of this activity instance.
                        isFirst = !isFirst;
                    }
                }
            });

        }
    }

    /**
     * Kept per instance, so a recreated activity accepts one more download.
     */
    private boolean isFirst = true;

}
