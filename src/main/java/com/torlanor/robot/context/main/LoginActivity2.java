/*
 * Drives a single screen that switches among password login, QR-code login, two-step registration
 * and password reset by showing one injected layout section and hiding the rest. Password and QR
 * login both end in loginAppMA, whose success chains into getCusUserDetailMA and then login, which
 * signs in to the NIM AuthService while MainActivity is started and this activity finishes. Login
 * results are shared through static fields on DataUtil and Head, and a message with what 200
 * routes the user id to handler for a one-time device info upload. Registration and reset request
 * SMS codes, verify them when the code field loses focus, and share one 60-second countdown
 * Runnable posted on mHandler.
 */
package com.torlanor.robot.context.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torlanor.robot.utils.PhoneUtils;
import com.torlanor.robot.utils.SharedPreUtil;
import com.torlanor.robot.utils.TelephonyUtil;
import com.torlanor.robot.videochat.config.preference.UserPreferences;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * The activity itself is the click listener for every button, but a button only reaches onClick
 * once the method that shows its section has registered it.
 */
public class LoginActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Toggles between the password page and the QR page; registration and reset both hide it, so
     * it is only reachable from those two pages.
     */
    @InjectView(R.id.im_qr)
    ImageView im_qr;

    @InjectView(R.id.lo_register)
    LinearLayout lo_register;

    @InjectView(R.id.lo_register1)
    LinearLayout lo_register1;

    @InjectView(R.id.et_register_phone)
    EditText et_register_phone;

    @InjectView(R.id.et_valitecode)
    EditText et_valitecode;

    @InjectView(R.id.im_valitecode)
    ImageButton im_valitecode;

    @InjectView(R.id.tv_registerxieyi)
    TextView tv_registerxieyi;

    @InjectView(R.id.tv_backtologin)
    TextView tv_backtologin;

    @InjectView(R.id.bt_registernext_step)
    ImageButton bt_registernext_step;

    @InjectView(R.id.lo_register2)
    LinearLayout lo_register2;

    @InjectView(R.id.et_username)
    EditText et_username;

    @InjectView(R.id.et_loginpass)
    EditText et_loginpass;

    @InjectView(R.id.et_repass)
    EditText et_repass;

    @InjectView(R.id.im_laststep)
    ImageButton im_laststep;

    @InjectView(R.id.bt_register2)
    ImageButton bt_register2;

    @InjectView(R.id.lo_findpass)
    LinearLayout lo_findpass;

    @InjectView(R.id.et_phone_num)
    EditText et_phone_num;

    @InjectView(R.id.et_valitecode1)
    EditText et_valitecode1;

    @InjectView(R.id.im_valitecode1)
    ImageButton im_valitecode1;

    @InjectView(R.id.et_newpass)
    EditText et_newpass;

    @InjectView(R.id.et_confirmnewpass)
    EditText et_confirmnewpass;

    @InjectView(R.id.im_laststep1)
    ImageButton im_laststep1;

    @InjectView(R.id.im_confirmchange)
    ImageButton im_confirmchange;


    @InjectView(R.id.lo_loginpage)
    LinearLayout lo_loginpage;

    @InjectView(R.id.et_number)
    EditText et_number;

    @InjectView(R.id.et_pass_word)
    EditText et_pass_word;

    @InjectView(R.id.c_rememberpass)
    CheckBox c_rememberpass;

    @InjectView(R.id.tv_remember_pass)
    TextView tv_remember_pass;

    @InjectView(R.id.tv_find_password)
    TextView tv_find_password;

    @InjectView(R.id.im_register)
    ImageView im_register;

    @InjectView(R.id.im_guest_login)
    ImageView im_guest_login;

    @InjectView(R.id.im_login_bt)
    ImageView im_login_bt;

    @InjectView(R.id.lo_qrlogin)
    LinearLayout lo_qrlogin;

    /**
     * Hosts the QR login page, whose script calls back into InJavaScript once a scan completes.
     */
    @InjectView(R.id.web_qr)
    WebView web_qr;

    /**
     * Countdown label that replaces im_valitecode1 on the reset page while a code request is
     * cooling down.
     */
    @InjectView(R.id.tv_valitecode)
    TextView tv_valitecode;

    /**
     * Countdown label that replaces im_valitecode on register step one; timer picks which label to
     * update by visibility.
     */
    @InjectView(R.id.tv_valitecode_register)
    TextView tv_valitecode_register;

    @InjectView(R.id.im_phonelogin)
    ImageView im_phonelogin;

    /**
     * Filled from the robotcode preference in initData and passed to netLoginAppMA on every login
     * attempt, password or QR.
     */
    private String imsi;
    /**
     * Mirrors the checkbox; loginAppMA reads it after a successful login to decide whether to
     * store or clear the saved username and password.
     */
    private boolean isRememberPass = false;
    /**
     * Flipped on every im_qr click; true means the QR section is the one currently showing.
     */
    private boolean isQrPage = false;
    /**
     * Phone number whose SMS request returned ok on the register page; userRegister sends it as
     * mobi, so it stays empty until such a request succeeds.
     */
    private String registerStr = "";
    /**
     * Pending NIM login future; login sets it and onLoginDone clears it on success.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Intent extra key; when its boolean value is true, onParseIntent shows the kick-out dialog.
     */
    private static final String KICK_OUT = "KICK_OUT";
    /**
     * Last QR page URL returned by getQrUrl and loaded into web_qr.
     */
    private String qrPicUrl;
    private String loginNum;

    /**
     * Every section lives in this one layout; the init and page methods below show one section and
     * hide the others.
     */
    @Override
    public int bindLayout() {
        return R.layout.register_page1;
    }

    @Override
    public void initView() {
        // Only the presence of a LOGINOUT extra is tested, so any value, even an empty string,
        // triggers the long toast.
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("LOGINOUT") != null) {
            Toast.makeText(this, "您的账号在其他设备登陆了,如果不是本人操作,请修改密码", Toast.LENGTH_LONG).show();
        }
        // initLogin runs first so the login section is visible and its listeners are wired before
        // initData fills the fields and sets the checkbox.
        initLogin();
        initData();
        onParseIntent();
        MyApp.addDestoryActivity(this, "LoginActivity2");
    }

    /**
     * A non-empty stored username means an earlier login saved credentials with remember on, so
     * both fields are prefilled and the flag starts true.
     */
    private void initData() {
        if (!MySPUtil.getUsername(this).equals("")) {
            isRememberPass = true;
            et_number.setText(MySPUtil.getUsername(LoginActivity2.this));
            et_pass_word.setText(MySPUtil.getUserpwd(LoginActivity2.this));
        }
        // Writes a fixed robotcode and reads it straight back, so imsi holds that same value on
        // every start whatever was stored before.
        SharedPreUtil.saveString(this, "robotcode", "888888");
        imsi = SharedPreUtil.getString(this, "robotcode");
        c_rememberpass.setChecked(isRememberPass);
    }

    /**
     * Shows only the login section and wires its buttons; it is also the return target after
     * registration, a password reset, the back buttons and leaving the QR page, so calling it
     * repeatedly only reassigns the same listener.
     */
    private void initLogin() {
        im_phonelogin.setVisibility(View.GONE);
        im_qr.setVisibility(View.VISIBLE);
        im_qr.setOnClickListener(this);
        c_rememberpass.setOnClickListener(this);
        tv_remember_pass.setOnClickListener(this);
        tv_find_password.setOnClickListener(this);
        im_register.setOnClickListener(this);
        im_guest_login.setOnClickListener(this);
        im_login_bt.setOnClickListener(this);
        lo_qrlogin.setVisibility(View.GONE);
        lo_register.setVisibility(View.GONE);
        lo_loginpage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remember_pass:
            case R.id.c_rememberpass:
                // Unchecking wipes the stored username and password at once; checking only sets
                // the flag, and the credentials are written after the next successful login.
                if (isRememberPass) {
                    c_rememberpass.setChecked(false);
                    isRememberPass = false;
                    MySPUtil.setUsername(LoginActivity2.this, "");
                    MySPUtil.setUserpwd(LoginActivity2.this, "");
                } else {
                    c_rememberpass.setChecked(true);
                    isRememberPass = true;
                }
                break;
            case R.id.im_qr:
                // Each click flips the page: entering QR mode reconfigures the WebView and
                // requests a fresh QR URL, leaving it restores the password page through
                // initLogin.
                isQrPage = !isQrPage;
                if (isQrPage) {
                    lo_qrlogin.setVisibility(View.VISIBLE);
                    lo_register.setVisibility(View.GONE);
                    lo_loginpage.setVisibility(View.GONE);
                    im_qr.setVisibility(View.VISIBLE);
                    im_phonelogin.setVisibility(View.GONE);
                    initWebViewQr();
                    getQrUrl();
                } else {
                    initLogin();
                }
                break;
            case R.id.tv_find_password:
                findPassPage();
                break;
            case R.id.im_register:
                initRegister();
                break;
            case R.id.im_valitecode:
                getValiteCodeRegister();
                break;
            case R.id.tv_backtologin:
                initLogin();
                break;
            case R.id.bt_registernext_step:
                initRegister2();
                break;
            case R.id.im_laststep:
                initRegister();
                break;
            case R.id.bt_register2:
                userRegister();
                break;
            case R.id.im_valitecode1:
                getValiteCode();
                break;
            case R.id.im_laststep1:
                initLogin();
                break;
            case R.id.im_confirmchange:
                confirmNewPass();
                break;
            case R.id.im_login_bt:
                // Password login uses login type 1 with the typed id and password and an empty
                // person id; the QR bridge calls the same method with empty id and password and a
                // person id instead.
                loginAppMA(LoginActivity2.this, "1", et_number.getText().toString(), et_pass_word.getText().toString(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Shows step one of registration, phone and SMS code, and wires its buttons; it is also where
     * step two's back button and a failed register request lead.
     */
    private void initRegister() {
        im_qr.setVisibility(View.GONE);
        lo_register.setVisibility(View.VISIBLE);
        lo_loginpage.setVisibility(View.GONE);
        lo_qrlogin.setVisibility(View.GONE);
        lo_register1.setVisibility(View.VISIBLE);
        lo_register2.setVisibility(View.GONE);
        lo_findpass.setVisibility(View.GONE);
        im_valitecode.setOnClickListener(this);
        tv_registerxieyi.setOnClickListener(this);
        tv_backtologin.setOnClickListener(this);
        bt_registernext_step.setOnClickListener(this);
    }

    /**
     * Moves to step two without looking at step one's fields; only registerStr carries over from
     * step one into userRegister.
     */
    private void initRegister2() {
        im_qr.setVisibility(View.GONE);
        lo_register.setVisibility(View.VISIBLE);
        lo_loginpage.setVisibility(View.GONE);
        lo_qrlogin.setVisibility(View.GONE);
        lo_register1.setVisibility(View.GONE);
        lo_register2.setVisibility(View.VISIBLE);
        im_laststep.setOnClickListener(this);
        bt_register2.setOnClickListener(this);
    }

    /**
     * Checks a non-empty name, then both passwords non-empty, then that they match, showing one
     * toast for the first failure; the request is sent only when all three pass.
     */
    private void userRegister() {
        String userName = et_username.getText().toString().trim();
        String passw = et_loginpass.getText().toString().trim();
        String rePassW = et_repass.getText().toString().trim();

        if (userName.equals("")) {
            Toast.makeText(LoginActivity2.this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
        } else if (passw.equals("") || rePassW.equals("")) {
            Toast.makeText(LoginActivity2.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
        } else if (!passw.equals(rePassW)) {
            Toast.makeText(LoginActivity2.this, "两次输入的密码不相等", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // The endpoint path travels inside the parameter map under apiurl, next to the form
            // values.
            params.put("apiurl", "api/CusUser/Register");
            params.put("usertype", 1);
            params.put("fullname", userName);
            // mobi is the phone confirmed by a successful SMS request, not the current text of
            // et_register_phone.
            params.put("mobi", registerStr);
            params.put("pwd", passw);
            params.put("isface", "N");
            HttpManager.userRegister(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<String>() {

                @Override
                public void success(Resp<String> resp) throws Exception {
                    // Only resnum ok leads back to the login page; any other server answer leaves
                    // step two showing with no message.
                    if (resp.resnum.equals("ok")) {
                        Toast.makeText(LoginActivity2.this, "注册成功", Toast.LENGTH_SHORT).show();
                        initLogin();
                    }
                }

                @Override
                public void exception(String info) {
                    // A request failure sends the user back to step one, where a new code can be
                    // requested.
                    Toast.makeText(LoginActivity2.this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
                    initRegister();
                }
            });

        }
    }

    /**
     * Validates phone, code, new password, confirmation and their equality in that order, stopping
     * at the first failure, then sends the reset with the SMS code as seccode.
     */
    private void confirmNewPass() {

        if (et_phone_num.getText().toString().trim().equals("")) {
            Toast.makeText(LoginActivity2.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (et_valitecode1.getText().toString().trim().equals("")) {
            Toast.makeText(LoginActivity2.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (et_newpass.getText().toString().trim().equals("")) {
            Toast.makeText(LoginActivity2.this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (et_confirmnewpass.getText().toString().trim().equals("")) {
            Toast.makeText(LoginActivity2.this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!et_newpass.getText().toString().trim().equals(et_confirmnewpass.getText().toString().trim())) {
            Toast.makeText(LoginActivity2.this, "两次输入的密码不相等", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> resetpassParams = new HashMap<>();
            resetpassParams.put("apiurl", "api/CusUser/ResetPWD");
            resetpassParams.put("mobi", et_phone_num.getText().toString().trim());
            // newpwd is read from the confirmation field; the check above guarantees both password
            // fields are equal by this point.
            resetpassParams.put("newpwd", et_confirmnewpass.getText().toString().trim());
            resetpassParams.put("seccode", et_valitecode1.getText().toString().trim());
            HttpManager.resetPass(resetpassParams, new NYRequestStringAsyncTask.IAsyncTaskCallback<String>() {
                @Override
                public void success(Resp<String> resp) throws Exception {
                    // On ok the login page is shown without a toast; otherwise the server text
                    // resmes is shown and the reset page stays open.
                    if (resp.resnum.equals("ok")) {
                        initLogin();
                    } else {
                        Toast.makeText(LoginActivity2.this, resp.resmes, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void exception(String info) {
                    Toast.makeText(LoginActivity2.this, info, Toast.LENGTH_SHORT).show();
                }
            });

        }


    }

    /**
     * Requests a registration SMS code, starts the on-screen countdown and installs a focus
     * listener that verifies the typed code against the server.
     */
    private void getValiteCodeRegister() {
        // Both phone checks apply only while the field is visible; if it is hidden they are
        // skipped and its text is sent as is.
        if (et_register_phone.getVisibility() == View.VISIBLE &&
                et_register_phone.getText().toString().trim().equals("")) {
            Toast.makeText(LoginActivity2.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (et_register_phone.getVisibility() == View.VISIBLE && !PhoneUtils.isRightMobilePhoe(et_register_phone.getText().toString().trim())) {
            Toast.makeText(LoginActivity2.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            final String registerPhone = et_register_phone.getText().toString().trim();
            HashMap<String, Object> params = new HashMap<>();
            params.put("relmobi", registerPhone);
            HttpManager.sendSms(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<String>() {
                @Override
                public void success(Resp<String> resp) throws Exception {
                    if (resp.resnum.equals("ok")) {
                        // registerStr changes only on ok, so userRegister always uses the last
                        // phone that actually received a code.
                        registerStr = registerPhone;
                        Toast.makeText(LoginActivity2.this, resp.resmes, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity2.this, resp.resmes, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void exception(String info) {
                    Toast.makeText(LoginActivity2.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            });
            // The countdown starts as soon as the request is issued, before its callback arrives,
            // so it runs even when sending fails.
            im_valitecode.setVisibility(View.GONE);
            tv_valitecode_register.setVisibility(View.VISIBLE);
            // The first tick comes one second later; timer then reposts itself each second until
            // the count runs out.
            mHandler.postDelayed(timer, 1000);
            // Replaces any earlier focus listener, so verification uses the phone captured by the
            // latest request.
            et_valitecode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // b is the new focus state; verification fires when focus leaves the field
                    // with a non-empty trimmed code, so every blur with text sends another check.
                    if (!b && !et_valitecode.getText().toString().trim().equals("")) {
                        HashMap<String, Object> confirmCodeParams = new HashMap<>();
                        confirmCodeParams.put("relmobi", registerPhone);
                        confirmCodeParams.put("seccode", et_valitecode.getText().toString().trim());
                        HttpManager.valiteCode(confirmCodeParams, new NYRequestStringAsyncTask.IAsyncTaskCallback<String>() {
                            @Override
                            public void success(Resp<String> resp) throws Exception {
                                if (resp.resnum.equals("ok")) {
                                    Toast.makeText(LoginActivity2.this, "验证成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginActivity2.this, resp.resmes, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void exception(String info) {
                                Toast.makeText(LoginActivity2.this, info, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Reset-page counterpart of getValiteCodeRegister, using the find-password phone field, code
     * field and countdown label.
     */
    private void getValiteCode() {
        if (et_phone_num.getVisibility() == View.VISIBLE &&
                et_phone_num.getText().toString().trim().equals("")) {
            Toast.makeText(LoginActivity2.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (et_phone_num.getVisibility() == View.VISIBLE && !PhoneUtils.isRightMobilePhoe(et_phone_num.getText().toString().trim())) {
            Toast.makeText(LoginActivity2.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // Stays empty when the phone field is hidden, and that empty value is then sent as
            // relmobi.
            String phoneNum = "";
            if (et_phone_num.getVisibility() == View.VISIBLE) {
                phoneNum = et_phone_num.getText().toString().trim();
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("relmobi", phoneNum);
            HttpManager.sendSms(params, new NYRequestStringAsyncTask.IAsyncTaskCallback<String>() {
                @Override
                public void success(Resp<String> resp) throws Exception {
                    // Shows resmes for any server answer without looking at resnum, so success and
                    // refusal look alike apart from the text.
                    Toast.makeText(LoginActivity2.this, resp.resmes, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void exception(String info) {
                    Toast.makeText(LoginActivity2.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            });
            im_valitecode1.setVisibility(View.GONE);
            tv_valitecode.setVisibility(View.VISIBLE);
            // Shares timer and valiteTime with the register page; timer decides which label and
            // button to update by their visibility.
            mHandler.postDelayed(timer, 1000);
            et_valitecode1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b && !et_valitecode1.getText().toString().trim().equals("")) {
                        HashMap<String, Object> confirmCodeParams = new HashMap<>();
                        // Unlike the register flow, the phone is re-read from the field at verify
                        // time, so editing it after requesting a code changes which number is
                        // verified.
                        confirmCodeParams.put("relmobi", et_phone_num.getText().toString().trim());
                        confirmCodeParams.put("seccode", et_valitecode1.getText().toString().trim());
                        HttpManager.valiteCode(confirmCodeParams, new NYRequestStringAsyncTask.IAsyncTaskCallback<String>() {
                            @Override
                            public void success(Resp<String> resp) throws Exception {
                                if (resp.resnum.equals("ok")) {
                                    Toast.makeText(LoginActivity2.this, "验证成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginActivity2.this, resp.resmes, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void exception(String info) {
                                Toast.makeText(LoginActivity2.this, info, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }

    }


    /**
     * Shows the reset section inside lo_register, hiding both register steps, and wires the reset
     * page buttons.
     */
    private void findPassPage() {
        lo_register.setVisibility(View.VISIBLE);
        lo_qrlogin.setVisibility(View.GONE);
        lo_loginpage.setVisibility(View.GONE);
        lo_register1.setVisibility(View.GONE);
        lo_register2.setVisibility(View.GONE);
        lo_findpass.setVisibility(View.VISIBLE);
        im_qr.setVisibility(View.GONE);
        im_valitecode1.setOnClickListener(this);
        im_laststep1.setOnClickListener(this);
        im_confirmchange.setOnClickListener(this);
    }

    /**
     * Acts only when the KICK_OUT extra is true: asks AuthService which client type caused the
     * kick-out and shows a one-button dialog naming it.
     */
    private void onParseIntent() {
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            // Types 16, 4 and 32 each select their own label; any other value, including ones not
            // listed here, uses the fallback label.
            switch (type) {
                case 16:
                    client = "网页端";
                    break;
                case 4:
                    client = "电脑端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }

            // The chosen label fills the format placeholder in kickout_content; the dialog is
            // given no click listener.
            EasyAlertDialogHelper.showOneButtonDiolag(LoginActivity2.this, getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client), getString(R.string.ok), true, null);
        }
    }

    /**
     * Configures web_qr each time the QR page opens: script on, zoom off, no HTTP cache for page
     * loads, DOM storage on and an app cache under the app's cache directory.
     */
    public void initWebViewQr() {
        TelephonyUtil.getVersionName(LoginActivity2.this);
        web_qr.requestFocusFromTouch();
        WebSettings mSettings = web_qr.getSettings();
        mSettings.setJavaScriptEnabled(true);//允许使用js
        mSettings.setBuiltInZoomControls(false);
        mSettings.setSupportZoom(false);
        mSettings.setUseWideViewPort(false);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setAllowFileAccess(true);//设置可以访问文件
        mSettings.setJavaScriptCanOpenWindowsAutomatically(false);//不允许弹窗
        // LOAD_NO_CACHE makes every loadUrl go to the network, so a reopened QR page fetches a
        // fresh code instead of a cached one.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, the app cache limit.
        mSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mSettings.setAppCachePath(appCachePath);
        mSettings.setAppCacheEnabled(true);

        // Page script reaches setWeblink through the global name androidInterface and must pass
        // the scan result as a JSON string.
        web_qr.addJavascriptInterface(new InJavaScript(), "androidInterface");
        web_qr.setWebChromeClient(new WebChromeClient());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.i("LoginActivity", "densityDpi:" + dm.densityDpi);
        // setInitialScale takes a percentage: 81 on medium-density screens and 108 on every other
        // density.
        if (DisplayMetrics.DENSITY_MEDIUM == dm.densityDpi) {//160
            web_qr.setInitialScale(81);
        } else {
            web_qr.setInitialScale(108);
        }

    }

    /**
     * 获取二维码登录页地址并加载
     */
    private void getQrUrl() {

        // Asynchronous: the page loads only when the callback arrives; a null resp skips the load
        // with no message, and a request failure shows a long toast.
        HttpManager.getQrUrl(new NYRequestStringAsyncTask.IAsyncTaskCallback<QrUrlLogin>() {
            @Override
            public void success(Resp<QrUrlLogin> resp) throws Exception {
                if (resp != null) {
                    qrPicUrl = resp.data.url;
                    Log.d(TAG, "success: " + qrPicUrl);
                    web_qr.loadUrl(qrPicUrl);
                }
            }

            @Override
            public void exception(String errerMsg) {
                Toast.makeText(LoginActivity2.this, "获取二维码失败！", Toast.LENGTH_LONG).show();
            }
        });
    }


    /*************************************************************************************/
    /*                             后台请求                                               */
    /************************************************************************************/


    /**
     * 用户登录接口
     */
    private void loginAppMA(final Activity activity, String logintype, final String login_id, final String pwd, final String person_id) {

        // The loading dialog shown here is dismissed in both callbacks; getCusUserDetailMA later
        // shows its own dialog.
        NYLoadingDialog.showLoadingDialog(activity);
        HttpManager.netLoginAppMA(logintype, login_id, pwd, imsi, person_id, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp01LoginAppMA>() {
            @Override
            public void success(Resp<Resp01LoginAppMA> resp) {
                NYLoadingDialog.dismissLoadingDialog();
                // Both statics are cleared before reading the response, so nothing from a previous
                // login survives and the check below fails unless this response carries data.
                DataUtil.user = null;
                DataUtil.userInfo = null;
                Message msg = Message.obtain();
                msg.what = 200;
                if (resp != null) {
                    if (resp.data != null) {
                        // Head keeps the session id and login id from this response for later
                        // requests.
                        Head.ctlsid = resp.data.ctlsid;
                        Head.loginid = resp.data.tcur_userid;
                        // what 200 with the user id as obj makes handler run hasPhoneMessage for
                        // that user.
                        msg.obj = resp.data.tcur_userid;
                        handler.sendMessage(msg);
                        // Binds push delivery to the user id; setJpushAlis keeps retrying on its
                        // own until the call reports success.
                        setJpushAlis(resp.data.tcur_userid);
                        DataUtil.user = resp.data;
                    }
                }

                // The details request runs only when the response carried data; otherwise the
                // please-log-in toast is shown and the user stays on this screen.
                if (DataUtil.user != null) {
                    getCusUserDetailMA(activity);

                    // Credentials are saved or cleared here, after a successful login, which is
                    // why ticking the box alone stores nothing.
                    if (isRememberPass) {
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

    /**
     * Any non-zero result code from the callback triggers another setAlias with the same id, so
     * the chain stops only when a call reports 0.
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
     * 获取用户详细信息
     */
    private void getCusUserDetailMA(final Activity activity) {
        NYLoadingDialog.showLoadingDialog(activity);
        // Reads tcur_userid from DataUtil.user, so it relies on loginAppMA having set that field
        // just before calling it.
        HttpManager.netGetCusUserDetailMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp02GetCusUserDetailMA>() {
            @Override
            public void success(Resp<Resp02GetCusUserDetailMA> resp) {
                NYLoadingDialog.dismissLoadingDialog();
                if (resp != null) {
                    if (resp.data != null) {
                        // userInfo and its corpid feed Head.initCorpid and the corpid preference,
                        // and login then reads the NIM credentials from this same object.
                        DataUtil.userInfo = resp.data;

                        Head.initCorpid(DataUtil.userInfo.corpid);

                        SharedPreUtil.saveString(LoginActivity2.this, "corpid", DataUtil.userInfo.corpid);


                    }
                }

                // login starts the NIM sign-in asynchronously; MainActivity is started and this
                // activity finished without waiting for that callback.
                if (DataUtil.userInfo != null) {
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
     * Signs in to NIM with the account and token stored in DataUtil.userInfo, which must be
     * non-null; getCusUserDetailMA checks this before calling.
     */
    private void login(final Activity activity) {
        // 登录
        Log.i("params2", DataUtil.userInfo.tcud_yunxin_userid + "==2==" + AppCache.getAccount());
        final String account = DataUtil.userInfo.tcud_yunxin_userid;
        final String token = DataUtil.userInfo.tcud_yunxin_token;
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.i(TAG, "login success");

                // Clears loginRequest and closes any DialogMaker progress dialog, then the account
                // is recorded in AppCache and handed with its token to saveLoginInfo.
                onLoginDone();

                AppCache.setAccount(account);

                saveLoginInfo(account, token);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 更新状态栏配置
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 建立缓存索引
                DataCacheManager.buildDataCacheAsync();

            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 show the login_failed string; every other code is shown as a
                // number inside the toast.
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

    /**
     * Called only from the success path of login.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Bridge object exposed to the QR page; only methods marked with JavascriptInterface can be
     * called from script.
     */
    class InJavaScript {
        @JavascriptInterface
        public void setWeblink(final String qrScanResult) {
            // 由WebView的JS线程调用，登录要在UI线程进行
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
            Log.i("qrScanResult:", qrScanResult);
            try {
                // The scan result must be JSON with string values tcuruserid and logintype; a
                // parse error or missing key throws and ends in the catch toast.
                final JSONObject mJson = new JSONObject(qrScanResult);
                if (mJson != null) {
                    String userId = mJson.getString("tcuruserid");
                    String logintype = mJson.getString("logintype");
                    // QR login passes empty id and password, the login type chosen by the page,
                    // and the scanned user id as person_id.
                    loginAppMA(LoginActivity2.this,logintype,"","",userId);
                } else {
                    Toast.makeText(LoginActivity2.this, "获取二维码失败", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(LoginActivity2.this, "登陆异常，请稍后重试！", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            }
            });
        }
    }

    /**
     * The user id itself is the preference key, and its boolean stays false until an upload for
     * that user succeeds.
     */
    private void hasPhoneMessage(String userid) {
        if (!SharedPreUtil.getBoolean(this, userid)) {
            addPhoneinfo(userid);
        }
    }

    /**
     * Only an ok answer sets the flag, so a failed or refused upload is tried again on that user's
     * next login.
     */
    private void addPhoneinfo(final String userid) {

        HttpManager.addPhoneInfo(userid, LoginActivity2.this, new NYRequestStringAsyncTask.IAsyncTaskCallback<Object>() {
            @Override
            public void success(Resp<Object> resp) throws Exception {
                if (resp.resnum.equals("ok")) {
                    Log.v("phoneinfo", "设备信息上传成功");
                    SharedPreUtil.saveBoolean(LoginActivity2.this, userid, true);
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
    // 验证码倒计时，结束后恢复获取按钮
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            valiteTime--;
            if (valiteTime != 0) {
                // tv_valitecode is checked first, so if both labels were visible only the reset
                // page's label would be updated.
                if (tv_valitecode.getVisibility() == View.VISIBLE) {
                    tv_valitecode.setText("" + valiteTime);
                } else if (tv_valitecode_register.getVisibility() == View.VISIBLE) {
                    tv_valitecode_register.setText("" + valiteTime);
                }

            } else {
                if (lo_findpass.getVisibility() == View.VISIBLE) {
                    im_valitecode1.setVisibility(View.VISIBLE);
                    tv_valitecode.setVisibility(View.GONE);
                }
                if (lo_register1.getVisibility() == View.VISIBLE) {
                    im_valitecode.setVisibility(View.VISIBLE);
                    tv_valitecode_register.setVisibility(View.GONE);
                }
                // Reset before returning so the next code request counts down from 60 again.
                valiteTime = 60;
                return;
            }
            // Reposts itself only while the count is still above zero.
            mHandler.postDelayed(this, 1000);
        }
    };


    /**
     * Seconds left on the shared SMS countdown; only timer changes it.
     */
    private int valiteTime = 60;

    /**
     * Created on the main thread when the activity is constructed, so the posted timer ticks run
     * on the UI thread where views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Receives the what 200 message from loginAppMA and passes its user id to hasPhoneMessage;
     * other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    hasPhoneMessage((String) msg.obj);
                    break;
            }
        }
    };
}
