package com.torlanor.robot.context.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.context.base.BaseActivity;
import com.torlanor.robot.context.fragment.MainFragmentPage;
import com.torlanor.robot.context.fragment.UserInfoFragment;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.TappversionBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.jpush.DownLoadService;
import com.torlanor.robot.jpush.FileInfo;
import com.torlanor.robot.todoclock.AlarmContoller;
import com.torlanor.robot.todoclock.AlarmService;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.DialogUtils;
import com.torlanor.robot.utils.LogoutHelper;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.utils.TelephonyUtil;
import com.torlanor.robot.view.DialogExitView;

/**
 * 主界面：顶部的返回、首页和头像，下方为各页面fragment的容器
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static boolean isMainActive = false;
    public static String intentAction;
    public static String intentContent;
    public static String kleState = "on";
    public static boolean kle = false;

    public FragmentManager fragmentManager;
    public ImageView imHead;
    ImageView imBack;
    ImageView imHome;
    public AVChatType myType;
    private BackListener backListener;

    public interface BackListener {
        void onClick(View v);
    }

    /**
     * 云信账号在其他端登录被踢下线：退出并回到登录页显示下线通知
     */
    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.KICKOUT) {
                LogoutHelper.logout();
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
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        goFragment(new MainFragmentPage(), "mainFragmentPage");
        // 为登录的用户同步健康闹钟：定时检查并由 AlarmService 每三分钟复查
        AlarmContoller.getInstance(this).checkAlarmByTimer(3);
        startService(new Intent(this, AlarmService.class).putExtra("userid", DataUtil.user.tcur_userid));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isMainActive = false;
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                onBackPressed();
                break;
            case R.id.im_home:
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
        imBack.setVisibility(show ? visibility : View.GONE);
    }

    /**
     * 替换为新页面，清空返回栈
     */
    public void goFragment(Fragment fragment, String tag) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction().replace(R.id.main_content_framlayout, fragment, tag).commit();
    }

    public void stopTalk() {
        SpeechUtil.stopTalking(this);
    }

    /**
     * 检查新版本，有新版本时提示下载
     */
    public void checkAppversion() {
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
                        if (resp.data == null || resp.data.tver_appurl == null || resp.data.tver_appurl.isEmpty()) {
                            Toast.makeText(MainActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        final String url = resp.data.tver_appurl;
                        DialogUtils.showChooseDialog(MainActivity.this, "发现新版本" + resp.data.tver_appver + "，是否下载？",
                                2, "下载", "取消", null, new DialogExitView.DialogBtClickinterfaceListen() {
                                    @Override
                                    public void DialogLeftBTOnClick() {
                                        DialogUtils.mDialogView.dismiss();
                                        Intent intent = new Intent(MainActivity.this, DownLoadService.class);
                                        intent.setAction(DownLoadService.START);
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
                        Toast.makeText(MainActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
