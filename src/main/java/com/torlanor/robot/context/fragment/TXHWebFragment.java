/*
 * Hosts a WebView page built from a base URL plus the current user's id, and speaks a text aloud
 * on entry. initView creates the WebView in code, adds it to the injected container and sets back
 * handling. It then calls initWebView, which configures the view and starts loading the page.
 * RiskWebViewClient routes clicked links: video links go to other activities, same-host http or
 * https links stay in the view, and the rest go to external apps. onDestroyView tears the WebView
 * down before the base class runs.
 */
package com.torlanor.robot.context.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.context.main.VideoPlayActivity;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.utils.WebViewInterface;
import com.torlanor.robot.view.NYLoadingDialog;

public class TXHWebFragment extends BaseFragment {
    /**
     * Created in initView rather than injected, so it exists only between initView and
     * onDestroyView.
     */
    WebView webRisk;
    @InjectView(R.id.lo_webcontainer)
    FrameLayout loWebContainer;


    private String baseUrl, urlHttp;
    private WebViewInterface webViewInterface;
    private String sayText;
    private float endPoint;
    private float distance=0;
    private float startPoint;


    @Override
    public int getLayout() {
        return R.layout.risk_fragmentlayout;
    }


    @Override
    public void initView() {
        webRisk = new WebView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webRisk.setLayoutParams(params);
        // Adds the view to the injected container, so initView must run after injection.
        loWebContainer.addView(webRisk);

        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(View.VISIBLE, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                // Speech stops before either branch. Back first walks the page history and leaves
                // the fragment only when there is no history, returning to a new MainFragmentPage.
                SpeechUtil.stopTalking(activity);
                if (webRisk.canGoBack()) {
                    webRisk.goBack();
                    SpeechUtil.stopTalking(activity);
                } else {
                    MainFragmentPage mainFragmentPage = new MainFragmentPage();
                    backFragment(TXHWebFragment.this,mainFragmentPage);
                }

            }
        });
        // Both arguments default to empty strings. With an empty baseUrl, urlHttp ends up as just
        // the user id.
        baseUrl = getArguments().getString("baseUrl", "");
        sayText = getArguments().getString("sayText", "");
        initWebView();
        // Speech starts while the page is still loading, because initWebView only queues the load.
        SpeechUtil.startSpeech(sayText, activity);

    }


    //直接加载图片
    private void showFullImage(WebView v, String picurl) {
        String htmlData = "<html><head></head><body style=\"padding:0;margin:0\"><video " + "style=\"width:100%\" src=\"" + picurl + "\"/></body></html>";//字符串拼接
        v.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }


    private void initWebView() {

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings mSettings = webRisk.getSettings();
        mSettings.setJavaScriptEnabled(true);      //设置支持JS
        mSettings.setBuiltInZoomControls(false);
        mSettings.setUseWideViewPort(true);        //将图片调整到适合webView的大小
        mSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mSettings.setAllowFileAccess(true);
        mSettings.setSupportZoom(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setMediaPlaybackRequiresUserGesture(false);

        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setDefaultTextEncodingName("UTF-8");
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setAppCacheMaxSize(1024 * 1024 * 8);


        webViewInterface = new WebViewInterface(activity);
        // Page scripts reach WebViewInterface under the name androidInterface, so renaming either
        // side breaks calls from the page.
        webRisk.addJavascriptInterface(webViewInterface, "androidInterface");

        // For example, a baseUrl ending in uid= and user id 42 give that URL followed by 42.
        // urlHttp is also the reference host for isBaseHost, so it is set here before any link can
        // be clicked.
        urlHttp = baseUrl + DataUtil.user.tcur_userid;
        webRisk.setWebViewClient(new RiskWebViewClient());                     //加载页面
        webRisk.setWebChromeClient(new RiskWebChromeClient());
        // Returns false so touches still reach the WebView for scrolling and clicks.
        webRisk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){

                }

                if(motionEvent.getAction()==MotionEvent.ACTION_MOVE){

                }

                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){

                }
                return false;
            }
        });



        webRisk.loadUrl(urlHttp);


    }


    /**
     * True only when both hosts exist, the target scheme is http or https, and the hosts match
     * ignoring case. A same-host link over https passes even if urlHttp used http, while a mailto
     * link or a link to another host fails.
     */
    private boolean isBaseHost(String url) {
        Uri target = Uri.parse(url);
        String baseHost = Uri.parse(urlHttp).getHost();
        String scheme = target.getScheme();
        return baseHost != null && target.getHost() != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && baseHost.equalsIgnoreCase(target.getHost());
    }


    @Override
    public void onDestroyView() {
        // The view is detached first, then stopped and destroyed. Both references are then cleared
        // so the destroyed WebView is not touched again, and super runs last.
        loWebContainer.removeView(webRisk);
        webRisk.stopLoading();
        webRisk.removeAllViews();
        webRisk.destroy();
        loWebContainer = null;
        webRisk = null;

        super.onDestroyView();
    }


    class RiskWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //用外部应用打开 v.qq 视频链接
            if (url.startsWith("https://v.qq")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {

                }
            }else if(url.contains(".mp4")){
                //txh h5的视频播放——页面
                Intent intent=new Intent();
                intent.putExtra("url",url);
                intent.setClass(activity,VideoPlayActivity.class);
                startActivity(intent);
                return true;
            }
            if (isBaseHost(url)) {
                view.loadUrl(url);//在当前WebView中加载
                return true;
            }
            //其他站点的链接用外部应用打开
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {

            }
            // Every branch returns true, so the WebView's default navigation is never used.
            // Same-host pages load only through the explicit loadUrl above.
            return true;
        }



        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Pairs with the show call in onPageStarted, so the loading dialog covers each page
            // load, including the same-host pages this client loads itself.
            NYLoadingDialog.dismissLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            NYLoadingDialog.showLoadingDialog(getContext());
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }


    class RiskWebChromeClient extends WebChromeClient {



        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Returning false declines every new-window request, even though scripts are allowed
            // to open windows.
            return false;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }



    }



}
