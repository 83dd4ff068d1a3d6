/*
 * Runs the login screen, which offers two ways into the same server login: a phone number and
 * password form, and a QR code page shown in a WebView whose script reports the scanned user back
 * through a JavaScript bridge. Both ways call loginAppMA, which stores the session ids in Head and
 * DataUtil. getCusUserDetailMA then fetches the user details and corp id, and login signs into the
 * NIM instant-messaging service with the account and token from those details. Along the way the
 * code registers a JPush alias, uploads device info until that upload has succeeded once for the
 * user, and saves or clears the remembered credentials.
 */
package com.torlanor.robot.context.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dorvator.robot.R;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.torlanor.robot.AppCache;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.context.base.BaseActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.request.Head;
import com.torlanor.robot.http.response.QrUrlLogin;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp01LoginAppMA;
import com.torlanor.robot.http.response.Resp02GetCusUserDetailMA;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.MySPUtil;
import com.torlanor.robot.utils.SharedPreUtil;
import com.torlanor.robot.utils.TelephonyUtil;
import com.torlanor.robot.videochat.config.preference.UserPreferences;
import com.torlanor.robot.view.NYLoadingDialog;
import com.torlanor.robot.view.percent.PercentLinearLayout;
import com.torlanor.robot.view.percent.PercentRelativeLayout;

import java.util.Set;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Boolean intent extra read by onParseIntent; when it is true, a dialog names the kind of
     * client that took over the IM session.
     */
    private static final String KICK_OUT = "KICK_OUT";
    private static final String TAG = "LoginActivity";

    @InjectView(R.id.tv_logout)
    TextView tvLogoutTips; //账号退出提示

    @InjectView(R.id.tv_phone_log)
    TextView tvNumLog; //账号登录
    @InjectView(R.id.rl_loginex)
    PercentRelativeLayout rlLoginex;
    @InjectView(R.id.im_logintype_ex)
    ImageView imLoginex;
    @InjectView(R.id.qr_web)
    WebView qrWeb;
    @InjectView(R.id.lo_percent_numlog)
    PercentLinearLayout numLogLayout;
    @InjectView(R.id.et_phone_num)
    EditText etPhoneNum;
    @InjectView(R.id.et_pass_word)
    EditText etPassWord;
    @InjectView(R.id.cb_remember)
    CheckBox passRmCheckBox;
    @InjectView(R.id.bt_login)
    Button btLogin;
    @InjectView(R.id.im_delete_phone)
    ImageView imUserDelete;
    @InjectView(R.id.im_delete_pass)
    ImageView imPassDelete;
    @InjectView(R.id.rl_qrweb)
    RelativeLayout rlQrweb;
    @InjectView(R.id.tv_weixin_log)
    TextView tvWeixinLog;
    @InjectView(R.id.tv_remember_pass)
    TextView tvRememberPass;

    AuthService authService; //登录服务
    /**
     * True while the QR panel is the visible login mode. It starts false, so the first loadQrUrl
     * call does the one-time switch to the QR panel, and each tap on imLoginex flips it.
     */
    private boolean showQrCode = false;

    /**
     * Filled by initData from the robotcode preference and sent with every loginAppMA request.
     */
    private String imsi;
    private String qrPicUrl;
    /**
     * Pending NIM login, set by login and cleared in onLoginDone once it succeeds.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Both fields share this one watcher, so it ignores its arguments and rereads both fields on
     * every change.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the phone field also clears the password. That setText fires this watcher
            // again, which then finds both fields empty and only hides both delete icons, so the
            // recursion stops after one level.
            if (etPhoneNum.getText().toString().length() == 0) {
                imUserDelete.setVisibility(View.GONE);
                if (etPassWord.getText().toString().length() > 0) {
                    etPassWord.setText("");
                }
            } else {
                imUserDelete.setVisibility(View.VISIBLE);
            }

            if (etPassWord.getText().toString().length() == 0) {
                imPassDelete.setVisibility(View.GONE);
            } else {
                imPassDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int bindLayout() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        // Only the presence of the LOGINOUT extra matters, not its value.
        if (getIntent() != null && getIntent().getStringExtra("LOGINOUT") != null) {
            tvLogoutTips.setVisibility(View.VISIBLE);
        } else {
            tvLogoutTips.setVisibility(View.GONE);
        }

        btLogin.setOnClickListener(this);
        passRmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking wipes the saved credentials at once. Checking saves nothing until a
                // login succeeds, when loginAppMA stores them.
                isRememberPwd = isChecked;
                if (!isRememberPwd) {
                    MySPUtil.setUsername(LoginActivity.this, "");
                    MySPUtil.setUserpwd(LoginActivity.this, "");
                }
            }
        });

        etPhoneNum.addTextChangedListener(watcher);
        etPassWord.addTextChangedListener(watcher);
        imUserDelete.setOnClickListener(this);
        imPassDelete.setOnClickListener(this);
        imLoginex.setOnClickListener(this);
        tvRememberPass.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        rlLoginex.setBackgroundResource(R.mipmap.weixin_login_bg);
        // initWebViewQr must run before loadQrUrl, because the first loadQrUrl call leads to
        // qrWeb.loadUrl, and the page needs JavaScript and the androidInterface bridge already in
        // place.
        initData();
        initWebViewQr();
        loadQrUrl();

        onParseIntent();
        MyApp.addDestoryActivity(this, "LoginActivity");
    }

    private void onParseIntent() {
        // Maps the NIM kicked-client type to a label for the dialog: 4 gives the computer label,
        // 16 the web label, 32 the server label, and any other value falls back to the mobile
        // label.
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            switch (type) {
                case 4:
                    client = "电脑端";
                    break;
                case 16:
                    client = "网页端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }
            EasyAlertDialogHelper.showOneButtonDiolag(LoginActivity.this, getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client), getString(R.string.ok), true, null);
        }
    }

    //恢复记住的账号密码
    private void initData() {
        // A non-empty saved username is taken as the remembered state. The phone field must be
        // filled first: if the password were set while the phone field was still empty, the
        // watcher would clear it again.
        if (!MySPUtil.getUsername(this).equals("")) {
            isRememberPwd = true;
            passRmCheckBox.setChecked(isRememberPwd);
            etPhoneNum.setText(MySPUtil.getUsername(this));
            etPassWord.setText(MySPUtil.getUserpwd(this));
        }
        // imsi is read back from the robotcode key just written, and it goes out with every
        // loginAppMA request.
        SharedPreUtil.saveString(this, "robotcode", "888888");
        imsi = SharedPreUtil.getString(this, "robotcode");
    }

    private void loadQrUrl() {
        // After the first call this only reloads the page. The first call switches the panel to QR
        // mode and fetches the QR page URL.
        if (showQrCode) {
            qrWeb.reload();
        } else {
            showQrCode = true;
            numLogLayout.setVisibility(View.GONE);
            qrWeb.setVisibility(View.VISIBLE);
            rlQrweb.setVisibility(View.VISIBLE);
            tvWeixinLog.setVisibility(View.VISIBLE);
            tvNumLog.setVisibility(View.GONE);
            tvWeixinLog.setText("手机扫码,安全登录");
            getQrUrl();
        }
    }

    private void getQrUrl() {
        // On success the URL from the response is loaded into qrWeb. A null response does nothing,
        // and a failure only shows a toast.
        HttpManager.getQrUrl(new NYRequestStringAsyncTask.IAsyncTaskCallback<QrUrlLogin>() {
            @Override
            public void success(Resp<QrUrlLogin> resp) throws Exception {
                if (resp != null) {
                    qrPicUrl = resp.data.url;
                    Log.d(TAG, "success: " + qrPicUrl);
                    qrWeb.loadUrl(qrPicUrl);
                }
            }

            @Override
            public void exception(String errerMsg) {
                Toast.makeText(LoginActivity.this, "获取二维码失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Configures qrWeb for the QR page: JavaScript on, zoom off, no network cache, DOM storage on,
     * an 8 MB app cache (1024*1024*8 = 8,388,608 bytes) in the app's cache directory, and the
     * InJavaScript bridge exposed to page scripts as androidInterface.
     */
    public void initWebViewQr() {
        TelephonyUtil.getVersionName(this);

        qrWeb.requestFocusFromTouch();
        WebSettings mSettings = qrWeb.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setSupportZoom(false);
        mSettings.setUseWideViewPort(false);
        mSettings.setLoadWithOverviewMode(true);

        mSettings.setAllowFileAccess(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        //网页缓存有四种模式，这里设置不加载缓存
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setDomStorageEnabled(true);//Enable DOM storage API
        mSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mSettings.setAppCachePath(appCachePath);
        mSettings.setAppCacheEnabled(true);

        //添加js交互接口类，并起别名 androidInterface

        qrWeb.addJavascriptInterface(new InJavaScript(), "androidInterface");

        qrWeb.setWebChromeClient(new WebChromeClient());

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        Log.i(TAG, "densityDpi:" + mDensity);

        // setInitialScale takes a percent, so a medium-density (160 dpi) screen starts the page at
        // 81% and every other density at 108%.
        if (DisplayMetrics.DENSITY_MEDIUM == mDensity) {
            qrWeb.setInitialScale(81);
        } else {
            qrWeb.setInitialScale(108);
        }
    }

    /**
     * Mirrors passRmCheckBox. loginAppMA reads it after a successful login to decide whether to
     * save or clear the credentials.
     */
    boolean isRememberPwd = false;

    private void loginClick() {
        String login_id = etPhoneNum.getText().toString();
        String pwd = etPassWord.getText().toString();
        if (TextUtils.isEmpty(login_id)) {
            Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // When an account is cached, NIM is logged out first, so the IM sign-in that follows
            // in login starts from a signed-out state.
            if (AppCache.getAccount() != null && AppCache.getAccount().length() > 0) {
                NIMClient.getService(AuthService.class).logout();
            }
            // Login type 1 with an empty person id is the password login. The QR path calls
            // loginAppMA with its own type and the scanned user id instead.
            loginAppMA(this, "1", login_id, pwd, "");//拿到ctlsid tcur_userid

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_logintype_ex: {
                // Flips the login mode. Since initView leaves showQrCode true, the first tap shows
                // the account form, and the next tap returns to QR mode and fetches a fresh QR
                // URL.
                showQrCode = !showQrCode;
                if (!showQrCode) {
                    rlQrweb.setVisibility(View.GONE);
                    numLogLayout.setVisibility(View.VISIBLE);
                    rlLoginex.setBackgroundResource(R.mipmap.phonenum_login_bg);
                    tvNumLog.setVisibility(View.VISIBLE);
                    tvWeixinLog.setVisibility(View.GONE);
                    tvNumLog.setText("账号登录");
                    tvNumLog.setTextColor(Color.parseColor("#522525"));
                } else {
                    rlQrweb.setVisibility(View.VISIBLE);
                    numLogLayout.setVisibility(View.GONE);
                    tvWeixinLog.setVisibility(View.VISIBLE);
                    tvNumLog.setVisibility(View.GONE);
                    tvWeixinLog.setText("手机扫码,安全登录");
                    rlLoginex.setBackgroundResource(R.mipmap.weixin_login_bg);
                    getQrUrl();
                }
            }
            break;
            case R.id.im_delete_phone: {
                etPhoneNum.setText("");
            }
            break;
            case R.id.im_delete_pass: {
                etPassWord.setText("");
            }
            break;
            case R.id.tv_remember_pass: {
                // Toggles the flag and the box together. setChecked then runs the checkbox
                // listener, which sets the same value again and clears the stored credentials when
                // the box is unchecked.
                isRememberPwd = !isRememberPwd;
                passRmCheckBox.setChecked(isRememberPwd);
            }
            break;
            case R.id.bt_login: {
                loginClick();
            }
            break;
            case R.id.tv_register:
                startActivity(LoginActivity2.class);
                break;
        }

    }

    /**
     * Uploads device info for userid. Only a resnum of ok stores a true flag under the user id
     * key, so a failed upload is tried again on the next login, while a successful one is not
     * repeated.
     */
    private void addPhoneinfo(final String userid) {
        HttpManager.addPhoneInfo(userid, this, new NYRequestStringAsyncTask.IAsyncTaskCallback<Object>() {
            @Override
            public void success(Resp<Object> resp) throws Exception {
                if (resp.resnum.equals("ok")) {
                    Log.v("phoneinfo", "设备信息上传成功");
                    SharedPreUtil.saveBoolean(LoginActivity.this, userid, true);
                } else {
                    Log.v("phoneinfo", "设备信息上传失败" + resp.resmes);
                }
            }

            @Override
            public void exception(String errerMsg) {
                Log.v("phoneinfo", "设备信息上传失败" + errerMsg);
            }
        });
    }

    //查看设备信息
    private void hasPhoneMessage(final String userid) {
        // The flag is keyed by the user id itself, so each account that logs in on the device gets
        // its own upload.
        boolean hasPhoneMessage = SharedPreUtil.getBoolean(this, userid);
        if (!hasPhoneMessage) {
            addPhoneinfo(userid);
        }
    }

    // 登录请求，获得TCUR_USERID；
    private void loginAppMA(final Activity activity, String logintype, final String login_id, final String pwd, String person_id) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.netLoginAppMA(logintype, login_id, pwd, imsi, person_id, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp01LoginAppMA>() {
            @Override
            public void success(Resp<Resp01LoginAppMA> resp) {
                NYLoadingDialog.dismissLoadingDialog();

                // Both globals are cleared before parsing. A response without data therefore
                // leaves DataUtil.user null and ends in the toast below, instead of reusing a
                // previous session's user.
                DataUtil.user = null;
                DataUtil.userInfo = null;

                Message msg = Message.obtain();
                // Message 200 carries tcur_userid to handler, which runs the device-info check
                // from the main looper.
                msg.what = 200;
                if (resp != null && resp.data != null) {
                    Head.ctlsid = resp.data.ctlsid;
                    Head.loginid = resp.data.tcur_userid;
                    msg.obj = resp.data.tcur_userid;
                    handler.sendMessage(msg);
                    setJpushAlis(resp.data.tcur_userid);

                    DataUtil.user = resp.data;
                }

                if (DataUtil.user != null) {//请求用户详情
                    getCusUserDetailMA(activity);
                    // Credentials are stored only after the server accepts the login. A QR login
                    // passes an empty id and password, so with the box checked it stores empty
                    // strings, which initData treats as nothing remembered.
                    if (isRememberPwd) {
                        MySPUtil.setUsername(activity, login_id);
                        MySPUtil.setUserpwd(activity, pwd);
                    } else {
                        MySPUtil.setUsername(activity, "");
                        MySPUtil.setUserpwd(activity, "");
                    }
                } else {
                    Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获得帐号信息和CORPID，进入main：
    private void getCusUserDetailMA(final Activity activity) {
        NYLoadingDialog.showLoadingDialog(activity);
        // Relies on loginAppMA having set DataUtil.user, whose tcur_userid keys this details
        // request.
        HttpManager.netGetCusUserDetailMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp02GetCusUserDetailMA>() {
            @Override
            public void success(Resp<Resp02GetCusUserDetailMA> resp) {
                NYLoadingDialog.dismissLoadingDialog();

                if (resp != null && resp.data != null) {
                    // The corp id is handed to Head and also saved in preferences under the corpid
                    // key.
                    DataUtil.userInfo = resp.data;
                    Head.initCorpid(DataUtil.userInfo.corpid);
                    SharedPreUtil.saveString(LoginActivity.this, "corpid", DataUtil.userInfo.corpid);
                }

                // login only starts the NIM sign-in. MainActivity opens and this activity finishes
                // right away, so the NIM callbacks can run after finish and still use this
                // activity for their toasts.
                if (DataUtil.userInfo != null) {
                    //云信登录
                    login(activity);
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles only what 200; any other what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: {
                    hasPhoneMessage((String) msg.obj);
                }
                break;
            }
        }
    };

    /**
     * 登录
     */
    private void login(final Activity activity) {
        Log.i("params2", DataUtil.userInfo.tcud_yunxin_userid + "==2==" + AppCache.getAccount());

        // The NIM account and token both come from the user details, so login must not run before
        // getCusUserDetailMA has set DataUtil.userInfo.
        final String account = DataUtil.userInfo.tcud_yunxin_userid;
        final String token = DataUtil.userInfo.tcud_yunxin_token;

        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");

                // Clears loginRequest and closes any DialogMaker progress dialog before the
                // account is cached and saved.
                onLoginDone();

                AppCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 get the shared login-failed string; any other code is shown as
                // a number in the toast.
                if (code == 302 || code == 404) {
                    Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "main登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Any nonzero result from JPush makes the callback call this method again with the same id, so
     * it keeps retrying until a call returns 0.
     */
    public void setJpushAlis(final String userid) {
        JPushInterface.setAlias(getApplicationContext(), userid, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i != 0) {
                    setJpushAlis(userid);
                }
            }
        });
    }

    /**
     * Exposed to the QR page as androidInterface in initWebViewQr. setWeblink is the only method
     * marked for page scripts to call.
     */
    class InJavaScript {
        @JavascriptInterface
        public void setWeblink(final String json) {
            // 由WebView的JS线程调用，登录要在UI线程进行
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            Log.i("qrScanResult:", json);
            try {
                // The page must send JSON with the string fields tcuruserid and logintype. A parse
                // error or a missing field is caught and shown as the login error toast.
                JSONObject mJson = new JSONObject(json);
                if (mJson != null) {
                    String userId = mJson.getString("tcuruserid");
                    String logintype = mJson.getString("logintype");

                    // The scanned user id goes in as person_id with an empty login id and
                    // password. From here the flow is the same as a password login.
                    loginAppMA(LoginActivity.this, logintype, "", "", userId);
                } else {
                    Toast.makeText(LoginActivity.this, "获取二维码失败", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(LoginActivity.this, "登陆异常，请稍后重试！", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            }
            });
        }
    }
}
