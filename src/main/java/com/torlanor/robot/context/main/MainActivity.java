/*
 * Hosts the app's pages as fragments in one container beneath a top bar with back, home and avatar
 * icons. Pages open from the bar, from SHOW_TXH_PAGE broadcasts while the activity runs, from
 * intentAction left for onResume, and from speech results routed through XxVoiceManager. showPage
 * maps each action string to a fragment and its arguments, or to a web page URL. goFragment starts
 * a fresh root page, while goNextPage stacks a page so back returns to the previous one. The
 * activity also watches for the chat account being kicked out, starts alarm syncing, runs the
 * voice conversation and checks for app updates.
 */
package com.torlanor.robot.context.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.galrivex.tuling.KLEManager;
import com.galrivex.tuling.TLManager;
import com.galrivex.tuling.TLTalk;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.context.base.BaseActivity;
import com.torlanor.robot.context.fragment.BlueToothDeviceListFragment;
import com.torlanor.robot.context.fragment.HealthDataGetFragment;
import com.torlanor.robot.context.fragment.HealthDetailDataFragment;
import com.torlanor.robot.context.fragment.HealthServiceMoreFragment;
import com.torlanor.robot.context.fragment.MainFragmentPage;
import com.torlanor.robot.context.fragment.OnlineDoctorFragment;
import com.torlanor.robot.context.fragment.TXHWebFragment;
import com.torlanor.robot.context.fragment.UserInfoFragment;
import com.torlanor.robot.context.fragment.VideoChatMainFragment;
import com.torlanor.robot.context.fragment.tlmodel.TLFragment;
import com.torlanor.robot.context.fragment.todo.HealthClockFragment;
import com.torlanor.robot.http.NYHttpEnvironment;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.TappversionBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.jpush.DownLoadService;
import com.torlanor.robot.jpush.FileInfo;
import com.torlanor.robot.todoclock.AlarmController;
import com.torlanor.robot.todoclock.AlarmService;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.DialogUtils;
import com.torlanor.robot.utils.LogoutHelper;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.utils.TelephonyUtil;
import com.torlanor.robot.view.DialogExitView;
import com.torlanor.robot.xxvoicemanager.FirstEvent;
import com.torlanor.robot.xxvoicemanager.XxVoiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：顶部的返回、首页和头像，下方为各页面fragment的容器
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True only between onResume and onPause of this activity.
     */
    public static boolean isMainActive = false;
    /**
     * Read and cleared in onResume, so a pending action is shown at most once.
     */
    public static String intentAction;
    public static String intentContent;
    public static String kleState = "off";
    /** 机器人的KLE语音系统在运行（KleReceiver收到它的识别结果时置位） */
    public static boolean kle = false;
    /** 语义服务的apikey和secret，发布时填入 */
    private static final String TL_APIKEY = "YOUR_APP_KEY";
    private static final String TL_SECRET = "YOUR_APP_SECRET";

    public FragmentManager fragmentManager;
    public ImageView imHead;
    ImageView imBack;
    ImageView imHome;
    public AVChatType myType;
    /**
     * When set, both the back key and the back icon go to it instead of the default back handling.
     */
    private BackListener backListener;
    private XxVoiceManager xxVoiceManager;
    private TLTalk tlTalk;

    /**
     * 语音指令在主界面运行时以 SHOW_TXH_PAGE 广播送来要打开的页面
     */
    private final BroadcastReceiver pageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing PAGE_ACTION extra gives null, which showPage ignores.
            showPage(intent.getStringExtra("PAGE_ACTION"));
        }
    };

    public interface BackListener {
        void onClick(View v);
    }

    /**
     * 云信账号在其他端登录被踢下线：退出并回到登录页显示下线通知
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Status codes other than KICKOUT are ignored.
            if (code == StatusCode.KICKOUT) {
                LogoutHelper.logout();
                // The static user data is cleared before all activities are destroyed, so no
                // screen keeps the old session.
                DataUtil.user = null;
                DataUtil.userInfo = null;
                MyApp.destoryAllActivity();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("KICK_OUT", true);
                intent.putExtra("LOGINOUT", "KICK_OUT");
                startActivity(intent);
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.main_activity;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        imHead = (ImageView) findViewById(R.id.im_head);
        imBack = (ImageView) findViewById(R.id.im_back);
        imHome = (ImageView) findViewById(R.id.im_home);
        imHead.setOnClickListener(this);
        imBack.setOnClickListener(this);
        imHome.setOnClickListener(this);
        setImage(imHead);
        MyApp.addDestoryActivity(this, "MainActivity");
        // Registered with true here and removed with false in onDestroy; the two calls must stay
        // paired.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        // The first page goes in through goFragment, so the back stack starts empty.
        goFragment(new MainFragmentPage(), "mainFragmentPage");
        // 为登录的用户同步健康闹钟：定时检查并由 AlarmService 每三分钟复查
        AlarmController.getInstance(this).checkAlarmByTimer(3);
        // DataUtil.user must be set before this activity starts; reading tcur_userid on a null
        // user throws NullPointerException.
        startService(new Intent(this, AlarmService.class).putExtra("userid", DataUtil.user.tcur_userid));
        // Unregistered in onDestroy; unregisterReceiver throws IllegalArgumentException if this
        // registration is skipped.
        registerReceiver(pageReceiver, new IntentFilter("SHOW_TXH_PAGE"));
        xxVoiceManager = new XxVoiceManager(this);
        xxVoiceManager.initXxVoice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainActive = true;
        // 语音指令启动本界面时留下的页面
        if (intentAction != null) {
            // The action is copied and the field cleared before showPage, so a later resume does
            // not open the page again.
            String action = intentAction;
            intentAction = null;
            showPage(action);
        }
    }

    /**
     * 机器人语音服务的识别结果：按语音指令打开页面，再继续识别
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstEvent(FirstEvent event) {
        // The type check also skips the reagain event this method posts, so the post does not loop
        // back into it.
        if ("speechResult".equals(event.getType())) {
            xxVoiceManager.dealWithVoice(event.getMsg());
            EventBus.getDefault().post(new FirstEvent("reagain", ""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isMainActive = false;
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        unregisterReceiver(pageReceiver);
        xxVoiceManager.stopXxVoice();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // Routing the icon through onBackPressed means a page's BackListener handles the
                // icon and the back key alike.
                onBackPressed();
                break;
            case R.id.im_home:
                // Home rebuilds the main page with the back stack cleared, rather than popping
                // back to it.
                goFragment(new MainFragmentPage(), "mainFragmentPage");
                break;
            case R.id.im_head:
                goFragment(new UserInfoFragment(), "userInfoFragment");
                break;
        }
    }

    /**
     * 返回键交给当前页面处理
     */
    @Override
    public void onBackPressed() {
        if (backListener != null) {
            // The back-icon view is passed, so a listener cannot tell a key press from an icon
            // click.
            backListener.onClick(imBack);
        } else {
            super.onBackPressed();
        }
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setHomeVisible(int visibility) {
        imHome.setVisibility(visibility);
    }

    /**
     * @param show false 时隐藏返回图标
     */
    public void setImBackVisible(int visibility, boolean show) {
        // The visibility argument applies only when show is true; for example, (View.VISIBLE,
        // false) still gives GONE.
        imBack.setVisibility(show ? visibility : View.GONE);
    }

    /**
     * 替换为新页面，清空返回栈
     */
    public void goFragment(Fragment fragment, String tag) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every stack entry; the
        // replace is not stacked, so back from this page falls to the activity default.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.main_content_framlayout, fragment, tag).commit();
    }

    /**
     * 打开语音指令对应的页面，未知的指令不做处理
     */
    public void showPage(String action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case "TULINGACTION":
                // With kle set, only KLEManager is initialised; otherwise the in-app talk loop
                // starts. Both paths open TLFragment.
                if (kle) {
                    KLEManager.getInstance().init(this, TL_APIKEY, TL_SECRET);
                } else {
                    startTalk();
                }
                goNextPage(new TLFragment());
                break;
            case "PERSON_INFO":
                goNextPage(new UserInfoFragment());
                break;
            case "BLE_TESTMAIN":
                goNextPage(new HealthDataGetFragment());
                break;
            case "BLE_TEST_BP":
                // The three device actions share one list fragment and differ only in decviceType;
                // date is passed as an empty string.
                goNextPage(withArgs(new BlueToothDeviceListFragment(), "decviceType", "XYY", "date", ""));
                break;
            case "BLE_TEST_BSG":
                goNextPage(withArgs(new BlueToothDeviceListFragment(), "decviceType", "XTY", "date", ""));
                break;
            case "BLE_TEST_TZ":
                goNextPage(withArgs(new BlueToothDeviceListFragment(), "decviceType", "TZ", "date", ""));
                break;
            case "BSG_DATA":
                // The four data actions share one detail fragment, set by a code letter and the
                // report address for that measurement.
                goNextPage(withArgs(new HealthDetailDataFragment(), "code", "F1", "baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthBloodSugar?"));
                break;
            case "BP_DATA":
                goNextPage(withArgs(new HealthDetailDataFragment(), "code", "D", "baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthBloodPre?"));
                break;
            case "TZ_DATA":
                goNextPage(withArgs(new HealthDetailDataFragment(), "code", "B", "baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthHWW?"));
                break;
            case "SP_DATA":
                goNextPage(withArgs(new HealthDetailDataFragment(), "code", "E", "baseUrl", "https://reports.example/Report/ThirtyExamReport/MonthCalories?"));
                break;
            case "HEALTH_CLOCK":
                goNextPage(new HealthClockFragment());
                break;
            case "DOCTOR_YUYUE":
                goNextPage(new OnlineDoctorFragment());
                break;
            case "VIDEO_CHAT":
                goNextPage(new VideoChatMainFragment());
                break;
            case "ADDSERVICE_PAGE":
                goNextPage(new HealthServiceMoreFragment());
                break;
            default:
                // An action with no URL in webPages leaves the current page unchanged.
                String url = webPages(action);
                if (url != null) {
                    // For example, SGRISK_WEB ends with RISK_WEB and gets the questionnaire
                    // prompt, EATNOLEGE_PAGE contains NOLEGE and gets the knowledge prompt, and
                    // EAT_PAGE gets the diet prompt. RISK_GUEST is named because it does not end
                    // with RISK_WEB.
                    String sayText = action.endsWith("RISK_WEB") || action.equals("RISK_GUEST") ? "请开始填写风险评估问卷"
                            : action.contains("NOLEGE") || action.equals("NEWREADER_PAGE") ? "欢迎来到知识库" : "为您饮食保驾护航";
                    goNextPage(withArgs(new TXHWebFragment(), "baseUrl", url, "sayText", sayText));
                }
                break;
        }
    }

    /**
     * Returns null for any action not listed, which tells showPage there is no web page for it.
     */
    private static String webPages(String action) {
        switch (action) {
            case "RISK_GUEST": return NYHttpEnvironment.riskH5Base;
            case "SGRISK_WEB": return NYHttpEnvironment.riskSUG;
            case "BFRISK_WEB": return NYHttpEnvironment.bfRisk;
            case "SWMBRISK_WEB": return NYHttpEnvironment.swmRisk;
            case "NZRISK_WEB": return NYHttpEnvironment.nzRisk;
            case "SBRISK_WEB": return NYHttpEnvironment.sbRisk;
            case "SGFOOTRISK_WEB": return NYHttpEnvironment.sugFootRisk;
            case "BHRISK_WEB": return NYHttpEnvironment.heartSickRisk;
            case "NOLEGE_PAGE": return NYHttpEnvironment.norageH5Base;
            case "NOLEGE_PAGE2": return NYHttpEnvironment.noleageAll;
            case "EATNOLEGE_PAGE": return NYHttpEnvironment.eatNoleage;
            case "SPNOLEGE_PAGE": return NYHttpEnvironment.spNoleage;
            case "BFNOLEGE_PAGE": return NYHttpEnvironment.checkBfSick;
            case "HLNOLEGE_PAGE": return NYHttpEnvironment.checkHlNoleage;
            case "NEWREADER_PAGE": return NYHttpEnvironment.newRead;
            case "EAT_PAGE": return NYHttpEnvironment.eatSuggest;
            case "EATWAY_PAGE": return NYHttpEnvironment.sugSickEatWay;
            case "LOWSG_PAGE": return NYHttpEnvironment.lowSugSsickEat;
            case "SGBCANEAT_PAGE": return NYHttpEnvironment.lowSgCanEat;
            default: return null;
        }
    }

    /**
     * Builds one new Bundle with both string pairs; it replaces any arguments the fragment already
     * had and must be set before the fragment is attached.
     */
    private static Fragment withArgs(Fragment fragment, String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void goNextPage(Fragment fragment) {
        // Unlike goFragment, the transaction is added to the back stack, so back restores the
        // previous page.
        fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.main_content_framlayout, fragment).commit();
    }

    /**
     * 应用内的对话：初始化语义、合成和识别后开始 说→听→理解 的循环，失败时说出原因
     */
    private void startTalk() {
        // tlTalk is created only in onSuccess, so stopTalk finds it null when setup failed or is
        // still running.
        TLManager.getInstance().init(this, TL_APIKEY, TL_SECRET, new TLManager.InitCallback() {
            @Override
            public void onSuccess() {
                tlTalk = new TLTalk();
                tlTalk.startTalk("您好，请问有什么可以帮您");
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
                SpeechUtil.startSpeech(msg, MainActivity.this);
            }
        });
    }

    /**
     * Stops the talk loop if one exists, and always stops SpeechUtil.
     */
    public void stopTalk() {
        if (tlTalk != null) {
            tlTalk.stopTalk();
            tlTalk = null;
        }
        SpeechUtil.stopTalking(this);
    }

    /**
     * 检查新版本，有新版本时提示下载
     */
    public void checkAppversion() {
        // Stays 0 when the package lookup fails, and 0 is then sent as the current version code.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpManager.getTappversion(TelephonyUtil.getVersionName(this), String.valueOf(versionCode),
                new NYRequestStringAsyncTask.IAsyncTaskCallback<TappversionBean>() {
                    @Override
                    public void success(Resp<TappversionBean> resp) {
                        // No data or an empty download URL means the app is up to date.
                        if (resp.data == null || resp.data.tver_appurl == null || resp.data.tver_appurl.isEmpty()) {
                            Toast.makeText(MainActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Captured as final so the dialog's button callback can use it later.
                        final String url = resp.data.tver_appurl;
                        DialogUtils.showChooseDialog(MainActivity.this, "发现新版本" + resp.data.tver_appver + "，是否下载？",
                                2, "下载", "取消", null, new DialogExitView.DialogBtClickinterfaceListen() {
                                    @Override
                                    public void DialogLeftBTOnClick() {
                                        // Both buttons close the shared dialog held in
                                        // DialogUtils.mDialogView.
                                        DialogUtils.mDialogView.dismiss();
                                        Intent intent = new Intent(MainActivity.this, DownLoadService.class);
                                        intent.setAction(DownLoadService.START);
                                        // The download runs in DownLoadService, started with its
                                        // START action, so it can continue after the dialog is
                                        // gone.
                                        intent.putExtra("fileinfo", new FileInfo(0, url, "galrivex_n.apk", 0, 0));
                                        startService(intent);
                                    }

                                    @Override
                                    public void DialogRigtBTOnClick() {
                                        DialogUtils.mDialogView.dismiss();
                                    }

                                    @Override
                                    public void DialogOneButton() {
                                    }

                                    @Override
                                    public void callBack() {
                                    }
                                });
                    }

                    @Override
                    public void exception(String info) {
                        // Request failures are shown as a short toast with the message given by
                        // HttpManager.
                        Toast.makeText(MainActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
