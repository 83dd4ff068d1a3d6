/*
 * Home page fragment that shows eight image tiles, each opening another fragment through
 * goNextFragment. initView registers the fragment as click listener on every tile and reconfigures
 * the host activity: the back and home controls are switched off, and the back listener now shows
 * an exit confirmation dialog. Confirming clears the logged-in user from DataUtil, tears down all
 * activities through MyApp and starts LoginActivity. Three tiles open the same TXHWebFragment and
 * differ only in the URL and spoken text passed as arguments.
 */
package com.torlanor.robot.context.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.fragment.todo.HealthClockFragment;
import com.torlanor.robot.context.main.LoginActivity;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.DialogUtils;
import com.torlanor.robot.view.DialogExitView;

public class MainFragmentPage extends BaseFragment implements View.OnClickListener {

    /**
     * All eight tile fields are filled by the generated injector before initView uses them, and
     * are reset to null by it afterwards.
     */
    @InjectView(R.id.im_data_get)
    ImageView dataGet;
    @InjectView(R.id.im_health_clock)
    ImageView healthClock;
    @InjectView(R.id.im_zengzhi_fw)
    ImageView zengzhi_fw;
    @InjectView(R.id.im_health_video)
    ImageView im_health_video;

    @InjectView(R.id.im_zhishiku)
    ImageView im_zhishiku;
    @InjectView(R.id.im_health_eat)
    ImageView im_health_eat;
    @InjectView(R.id.im_risk_get)
    ImageView im_risk_get;

    @InjectView(R.id.im_online_doctor)
    ImageView imOnlineDoctor;

    @Override
    public int getLayout() {
        // This layout must contain all eight tile ids, since the injector requires each of them.
        return R.layout.main_fragment;
    }

    @Override
    public void initView() {
        // Every tile shares this one listener; onClick tells them apart by view id.
        dataGet.setOnClickListener(this);
        healthClock.setOnClickListener(this);
        zengzhi_fw.setOnClickListener(this);
        im_health_video.setOnClickListener(this);
        im_zhishiku.setOnClickListener(this);
        im_health_eat.setOnClickListener(this);
        im_risk_get.setOnClickListener(this);
        imOnlineDoctor.setOnClickListener(this);

        // Passes false and GONE, the counterparts of the true and VISIBLE that
        // OnlineDoctorFragment passes when it restores these controls.
        activity.setImBackVisible(0, false);
        activity.setHomeVisible(View.GONE);
        // Replaces whatever back listener the previous page installed; OnlineDoctorFragment
        // installs one that returns to a new instance of this page.
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                // Dialog buttons map as follows: the left one confirms the exit and runs
                // DialogLeftBTOnClick, the right one cancels and runs DialogRigtBTOnClick.
                DialogUtils.showChooseDialog(activity, "确定退出糖小护？", 2, "确定", "取消", "",
                        new DialogExitView.DialogBtClickinterfaceListen() {

                            @Override
                            public void DialogRigtBTOnClick() {
                                // Cancelling only closes the shared static dialog held by
                                // DialogUtils and leaves the user logged in.
                                DialogUtils.mDialogView.dismiss();
                            }

                            @Override
                            public void DialogOneButton() {
                            }

                            @Override
                            public void DialogLeftBTOnClick() {
                                // Clearing both globals makes pages that check DataUtil.user, such
                                // as the online doctor page, skip their user-specific requests.
                                DataUtil.userInfo = null;
                                DataUtil.user = null;
                                // All activities are destroyed before the login screen is started,
                                // so the new LoginActivity is not among those torn down.
                                MyApp.destoryAllActivity();
                                Intent intent = new Intent();
                                intent.setClass(activity, LoginActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void callBack() {
                            }
                        });
            }

        });

    }

    /**
     * A fresh fragment instance is built on every click, so no state carries over between visits
     * to a sub-page.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.im_data_get://数据获取
                HealthDataGetFragment healthDataGetFragment = new HealthDataGetFragment();
                goNextFragment(healthDataGetFragment);
                break;

            case R.id.im_health_clock:
                HealthClockFragment healthClockFragment = new HealthClockFragment();
                goNextFragment(healthClockFragment);
                break;
            case R.id.im_online_doctor:
                OnlineDoctorFragment onlineDoctorFragment = new OnlineDoctorFragment();
                goNextFragment(onlineDoctorFragment);
                break;

            case R.id.im_risk_get: //风险评估
                // The web tiles pass two string arguments, baseUrl and sayText, which are the only
                // difference between the three cases.
                TXHWebFragment aboutRiskFragment = new TXHWebFragment();
                Bundle riskbundle = new Bundle();
                riskbundle.putString("baseUrl", "https://pages.example/tangxiaohu/questionnaire/index.html?sid=");
                riskbundle.putString("sayText", "请开始填写风险评估问卷");
                aboutRiskFragment.setArguments(riskbundle);
                goNextFragment(aboutRiskFragment);
                break;

            case R.id.im_health_video:
                VideoChatMainFragment videoChatMainFragment = new VideoChatMainFragment();
                goNextFragment(videoChatMainFragment);
                break;

            case R.id.im_zhishiku: //知识库
                TXHWebFragment healthnorageFragment = new TXHWebFragment();
                Bundle healthNorageBundle = new Bundle();
                healthNorageBundle.putString("baseUrl", "https://pages.example/tangxiaohu/knowledge/index.html?sid=");
                healthNorageBundle.putString("sayText", "欢迎来到知识库");
                healthnorageFragment.setArguments(healthNorageBundle);
                goNextFragment(healthnorageFragment);
                break;
            case R.id.im_health_eat: //饮食保健
                TXHWebFragment healthEatFragment = new TXHWebFragment();
                Bundle eatbundle = new Bundle();
                eatbundle.putString("baseUrl", "https://pages.example/tangxiaohu/Diet/index.html?sid=");
                eatbundle.putString("sayText", "为您饮食保驾护航");
                healthEatFragment.setArguments(eatbundle);
                goNextFragment(healthEatFragment);
                break;

            case R.id.im_zengzhi_fw://增值服务
                HealthServiceMoreFragment healthServiceMoreFragment = new HealthServiceMoreFragment();
                goNextFragment(healthServiceMoreFragment);
                break;
            // Only the eight registered tiles call this listener, so the default branch is never
            // taken in practice.
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond the superclass.
        super.onDestroyView();
    }
}
