/*
 * Base for the app's screens: onCreate makes the window fullscreen with no title, inflates the
 * subclass layout from bindLayout, injects views with ButterKnife and only then calls initView, so
 * subclasses can use injected views there. It also offers image loading through URLs carrying the
 * session values held in DataUtil, date and time strings, a click throttle, and Activity start
 * helpers. The instant-messaging re-login runs in two steps: checkUserStatus shows a dialog when
 * NIMClient is not logged in, and its confirm button calls login, which on success stores the
 * account and token and reapplies notification settings.
 */
package com.torlanor.robot.context.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorvator.robot.R;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanor.robot.AppCache;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.DialogUtils;
import com.torlanor.robot.videochat.config.preference.Preferences;
import com.torlanor.robot.videochat.config.preference.UserPreferences;
import com.torlanor.robot.view.DialogExitView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseActivity extends FragmentActivity{
    public String TAG = "";

    private AbortableFuture<LoginInfo> loginRequest;

    private DialogExitView mDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, which is why both window calls come
        // ahead of bindLayout's layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        ButterKnife.inject(this);
        initView();
    }

    /**
     * 根据fileid在网络加载图片
     *
     */
    public void showImage(String fileid,ImageView img){
        //主要是显示图片
        String image_url= "https://files.example/api/Files/GetFile";
        // The query needs DataUtil.userInfo and DataUtil.user to be filled in already, otherwise
        // reading their fields throws NullPointerException; a null fileid is joined as the text
        // "null".
        String string_temp = "?fileid=" + fileid + "&loginid="
                + DataUtil.userInfo.tcur_userid + "&machineid=MA&ctlsid="
                + DataUtil.user.ctlsid;
        ImageLoader.getInstance().displayImage(image_url+string_temp, img, MyApp.displayOptions);
    }

    /**
     *
     * 获取当前日期
     */
    public String getDataTime(){
        // Uses the device's default locale and time zone; the result is a four-digit year, then a
        // two-digit month and a two-digit day joined by dashes.
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(System.currentTimeMillis());
        Calendar c= Calendar.getInstance();
        c.setTime(date);
        return sf.format(c.getTime());
    }

    /**
     *
     * 获取当前时分
     */
    public String getCurTime(){
        // 24-hour clock, so 9:05 in the evening gives "21:05".
        SimpleDateFormat sf=new SimpleDateFormat("HH:mm");
        Date date=new Date(System.currentTimeMillis());
        Calendar c= Calendar.getInstance();
        c.setTime(date);
        return sf.format(c.getTime());
    }

    /**
     * 根据头像fileid加载头像
     *
     * @param img
     */
    public void setImage(ImageView img) {
        String image_url = "https://files.example/api/Files/GetFile";
        // Same URL shape as showImage, but the file id is the user's stored tcud_headid instead of
        // a caller value.
        String string_temp = "?fileid=" + DataUtil.userInfo.tcud_headid + "&loginid="
                + DataUtil.userInfo.tcur_userid + "&machineid=MA&ctlsid="
                + DataUtil.user.ctlsid;

        ImageLoader.getInstance().displayImage(image_url+string_temp, img, MyApp.displayOptions);

    }

    public void showImage(ImageView img, String fileid) {
        String image_url = "https://files.example/api/Files/GetFile";
        String string_temp = "?fileid=" + fileid + "&loginid="
                + DataUtil.userInfo.tcur_userid + "&machineid=MA&ctlsid="
                + DataUtil.user.ctlsid;

        ImageLoader.getInstance().displayImage(image_url + string_temp, img, MyApp.displayOptions);
    }

    /**
     * 绑定布局资源id
     *
     * @return
     */
    public abstract int bindLayout();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * Static, so one timestamp is shared by every BaseActivity instance: a click accepted on one
     * screen also throttles the next screen.
     */
    private static long lastClick = 0;

    /**
     * 防止快速点击
     */
    public boolean fastClick() {
        long time = System.currentTimeMillis();
        // Accepted click at 5000 ms: a click at 5800 or at exactly 6000 returns false and leaves
        // lastClick at 5000; a click at 6001 returns true and moves it to 6001.
        if (time - lastClick <= 1000) {
            return false;
        }
        lastClick = time;
        return true;
    }

    /**
     * Activity跳转
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * Activity跳转+参数
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle simply starts the Activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * startActivityForResult跳转
     */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestcode) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // requestcode comes back with the result in onActivityResult of this Activity.
        startActivityForResult(intent, requestcode);
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 云信重新登录
     */
    public void login( final MainActivity activity) {
        Log.i("params2",DataUtil.userInfo.tcud_yunxin_userid+"==2=="+ AppCache.getAccount());
        // Credentials are read from DataUtil.userInfo, not from the saved Preferences.
        final String account = DataUtil.userInfo.tcud_yunxin_userid;
        final String token = DataUtil.userInfo.tcud_yunxin_token;
        // The returned future is kept in loginRequest; results arrive only through the callback
        // set below.
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtil.i("AAA", "login success");
                Toast.makeText(activity, "重新登录成功", Toast.LENGTH_SHORT).show();

                // Account is cached in memory and then persisted through saveLoginInfo, so both
                // stores hold the same value after success.
                AppCache.setAccount(account);

                saveLoginInfo(account, token);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 更新配置
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();

            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 show the login_failed string resource; any other code is shown
                // with its number in the toast text.
                if (code == 302 || code == 404) {
                    Toast.makeText(activity, R.string.login_failed,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "登录失败: " + code,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Persists account and token as two separate Preferences entries.
     */
    public void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    //查看socket连接状态，未登录时提示重新登录
    public void checkUserStatus( final MainActivity activity) {
        // Any status other than LOGINED, including a login still in progress, triggers the
        // re-login prompt.
        StatusCode status = NIMClient.getStatus();
        if (status != StatusCode.LOGINED) {
            //音视频账号已经掉线了,是否重新登录?
            mDialogView = DialogUtils.showChooseDialog(activity, "音视频账号掉线了,是否重新登录?", 2,
                    "取消","重登", null,
                    new DialogExitView.DialogBtClickinterfaceListen() {

                        // mDialogView is already assigned when this runs, because buttons can only
                        // be tapped after show, so dismiss works here.
                        @Override
                        public void DialogRigtBTOnClick() {
                            mDialogView.dismiss();
                            // login is passed the same MainActivity, which serves as the toast
                            // context for its results.
                            login(activity);
                        }

                        @Override
                        public void DialogOneButton() {

                        }

                        @Override
                        public void DialogLeftBTOnClick() {
                            // Cancel just closes the dialog and leaves the client logged out.
                            mDialogView.dismiss();
                        }

                        @Override
                        public void callBack() {

                        }
                    });
            mDialogView.show();

        }
    }
}
