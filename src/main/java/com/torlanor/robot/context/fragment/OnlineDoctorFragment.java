/*
 * Online consultation page with three tappable rows: doctor video consultation, health manager
 * chat and health education. When the view is built, it requests the user's video service status,
 * fills the hint and time texts, caches the three appointment times in fields and reads a hint
 * aloud. Later taps decide from those cached times. A doctor tap with no appointment opens a
 * voice-or-video dialog, which fetches the duty doctor and either starts AVChatActivity or moves
 * to DutyDoctorFragment. The other two rows only show toasts. The static
 * DataUtil.callResp06GetFriendListMA holds the current call target shared with other code.
 */
package com.torlanor.robot.context.fragment;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp06GetFriendListMA;
import com.torlanor.robot.http.response.entity.VideoServiceStatus;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.nimcomunication.DutyDoctorFragment;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.SpeechUtil;
import com.torlanor.robot.videochat.activity.AVChatActivity;
import com.torlanor.robot.view.DialogExitView;
import com.torlanor.robot.view.NYLoadingDialog;

import java.util.ArrayList;

public class OnlineDoctorFragment extends BaseFragment implements
        View.OnClickListener {

    @InjectView(R.id.tv_video_chat_usege)
    TextView tvVchatLess;
    @InjectView(R.id.rl_doctor_videochat)
    RelativeLayout relativeDotor;
    @InjectView(R.id.tv_yuyue_time)
    TextView tv_yuyue_time;
    @InjectView(R.id.tv_yuyuejg_time)
    TextView tv_yuyuejg_time;

    @InjectView(R.id.rl_healthmanager_vchat)
    RelativeLayout relativeHealthManager;
    @InjectView(R.id.tv_healtheducation_time3)
    TextView tv_healtheducation_time3;
    @InjectView(R.id.rl_health_education)
    RelativeLayout rl_health_education;

    /**
     * Holds the last type-2 entry from the friend list; it is null until a friend list request has
     * succeeded.
     */
    private Resp06GetFriendListMA nurse;
    /**
     * These three times stay null until getVideoService succeeds, so a tap before that is handled
     * as having no appointment.
     */
    private String doctorTime;
    private String healthManagerTime;
    private String healthEducationTime;
    /**
     * A new dialog is created on each showChooseDialog call, and the button callbacks close the
     * one stored here.
     */
    private DialogExitView mDialogView;

    @Override
    public int getLayout() {
        return R.layout.online_doctor;
    }

    @Override
    public void initView() {
        // Turns the home and back controls back on after MainFragmentPage hid them.
        activity.setHomeVisible(View.VISIBLE);
        activity.setImBackVisible(0, true);
        activity.setBackListener(new MainActivity.BackListener() {
            @Override
            public void onClick(View v) {
                MainFragmentPage mainFragmentPage = new MainFragmentPage();
                // Back goes to a newly built MainFragmentPage rather than to an earlier instance.
                backFragment(OnlineDoctorFragment.this, mainFragmentPage);
            }
        });

        relativeDotor.setOnClickListener(this);
        relativeHealthManager.setOnClickListener(this);
        rl_health_education.setOnClickListener(this);

        // The status is requested every time the view is built, so returning to this page
        // refreshes the times.
        getVideoService();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start of the fragment, not only when the view is first created.
        activity.checkUserStatus(activity);
    }

    /**
     * 获取用户视频好友列表
     */
    private void getFriendListMA(final Activity activity) {
        NYLoadingDialog.showLoadingDialog(activity);
        if (DataUtil.user == null) {
            return;
        }
        HttpManager.netGetFriendListMA(DataUtil.user.tcur_userid,
                new NYRequestStringAsyncTask.IAsyncTaskCallback<ArrayList<Resp06GetFriendListMA>>() {
                    @Override
                    public void success(Resp<ArrayList<Resp06GetFriendListMA>> resp) {
                        NYLoadingDialog.dismissLoadingDialog();
                        if (resp != null && resp.data != null) {
                            // When several entries have type 2, the last one wins: for entries of
                            // type 1, 2 (A) and 2 (B), nurse becomes B. With no type-2 entry,
                            // nurse keeps its earlier value.
                            for (int i = 0; i < resp.data.size(); i++) {
                                // 以下筛选的是护士类型好友
                                if (resp.data.get(i).type == 2) {
                                    nurse = resp.data.get(i);
                                }
                            }
                        } else {
                            // Reached when either the response or its data is null.
                            Toast.makeText(activity, "获取视频好友列表失败！",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void exception(String errerMsg) {
                        NYLoadingDialog.dismissLoadingDialog();
                        Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }
    /** 获取用户视频医疗服务消耗 **/
    private void getVideoService() {
        NYLoadingDialog.showLoadingDialog(activity);
        if (DataUtil.user == null) {
            return;
        }
        HttpManager.getVideoServiceStatus(DataUtil.user.tcur_userid,
                new NYRequestStringAsyncTask.IAsyncTaskCallback<VideoServiceStatus>() {
                    @Override
                    public void success(Resp<VideoServiceStatus> resp) throws Exception {
                        NYLoadingDialog.dismissLoadingDialog();
                        if (resp.data != null) {
                            int i = Integer.parseInt(resp.data.tcud_dorsqty) + Integer.parseInt(resp.data.tcud_eplyqty);
                            // The hint is rendered as HTML, while the three times are shown as
                            // plain text.
                            tvVchatLess.setText(Html.fromHtml(resp.data.tcud_hints));//剩余视频次数
                            tv_yuyue_time.setText(resp.data.tcud_dorstime);//预约时间
                            tv_yuyuejg_time.setText(resp.data.tcud_eplytime);//预约时间
                            tv_healtheducation_time3.setText(resp.data.tcud_huanjiaotime);//预约时间
                            // These cached values are what onClick checks; the views only display
                            // them.
                            doctorTime = resp.data.tcud_dorstime;
                            healthManagerTime = resp.data.tcud_eplytime;
                            healthEducationTime = resp.data.tcud_huanjiaotime;
                            // Reads aloud the plain-text form of the hint that is shown above as
                            // HTML.
                            SpeechUtil.startSpeech(resp.data.tcud_hintstxt,activity);
                        }
                    }
                    @Override
                    public void exception(String errerMsg) {
                        // On failure the times keep their previous values, which are null on the
                        // first load.
                        NYLoadingDialog.dismissLoadingDialog();
                    }
                });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_doctor_videochat:// 视频问诊
                // An appointment exists only if the time is not null, not empty and not the
                // literal string "null". For example, a server value of "null" opens the call
                // dialog instead of the toast.
                if (!(doctorTime == null || doctorTime.isEmpty() || "null".equals(doctorTime)))
                    showToast("您的预约时间是" + doctorTime + "，请您稍候留意接听");
                else
                    // 没有预约时可以呼叫值班医生
                    showChooseDialog(2);

                break;
            case R.id.rl_healthmanager_vchat: // 健康管理师视频交谈
                // The request is asynchronous, so the nurse check below sees the result of an
                // earlier request that has completed. On the first tap, nurse is still null.
                getFriendListMA(activity);
                // Uses the same three empty cases as the doctor row: null, "" and "null".
                if (healthManagerTime == null || healthManagerTime.equals("") || "null".equals(healthManagerTime)) {
                    showToast("请您在家属端进行预约");
                } else {
                    showToast("您的预约时间是" + healthManagerTime + "，请您稍候留意接听");
                }
                if (nurse != null) {
                    // Stores the nurse as the shared call target; showChooseDialog mode 1 reads
                    // it.
                    DataUtil.callResp06GetFriendListMA = nurse;
                }
                break;
            case R.id.rl_health_education: // 健康教您学
                // Here only null and an empty string count as no appointment.
                if (!TextUtils.isEmpty(healthEducationTime))
                    showToast("您预约的时间是：" + healthEducationTime + "请您留意！");
                else
                    showToast("请您在家属端进行预约");
                break;

            default:
                break;
        }
    }

    /**
     * personcode 1 calls DataUtil.callResp06GetFriendListMA directly, while 2 asks the server for
     * the duty doctor; this class only passes 2. The right button chooses video and the left one
     * chooses voice.
     */
    public void showChooseDialog(final int personcode) {

        mDialogView = new DialogExitView(getActivity(), 2);
        mDialogView.show();
        // 显示提示信息
        mDialogView.setDialogMessage("请选择模式");
        // 设置左、右按钮文字
        mDialogView.setDialogLeftButText("语音通话");
        mDialogView.setDialogRightButText("视频通话");

        mDialogView.show();
        mDialogView
                .setDialogBtClickinterfaceListen(new DialogExitView.DialogBtClickinterfaceListen() {

                    @Override
                    public void DialogRigtBTOnClick() {
                        // The dialog is closed before the call or request starts, in both
                        // branches.
                        mDialogView.DialgCancel();
                        if (personcode == 1) {
                            AVChatActivity.start(getActivity(),
                                    DataUtil.callResp06GetFriendListMA.friend_yunxin_username,
                                    DataUtil.callResp06GetFriendListMA.type,
                                    AVChatType.VIDEO.getValue(), 1);
                        } else if (personcode == 2) {
                            // Records the chosen mode on the activity before the duty doctor
                            // request goes out.
                            activity.myType = AVChatType.VIDEO;
                            getAVCallDoctorMA(getActivity(), AVChatType.VIDEO);
                        }

                    }

                    @Override
                    public void DialogOneButton() {

                    }

                    @Override
                    public void DialogLeftBTOnClick() {
                        mDialogView.DialgCancel();
                        if (personcode == 1) {
                            AVChatActivity.start(getActivity(),
                                    DataUtil.callResp06GetFriendListMA.friend_yunxin_username,
                                    DataUtil.callResp06GetFriendListMA.type,
                                    AVChatType.AUDIO.getValue(), 1);
                        } else if (personcode == 2) {
                            // Same flow as the right button, but with AUDIO as the call type.
                            activity.myType = AVChatType.AUDIO;
                            getAVCallDoctorMA(getActivity(), AVChatType.AUDIO);
                        }

                    }

                    @Override
                    public void callBack() {

                    }
                });

    }

    /**
     * 获取视频医疗值班医生
     *
     * @param activity
     */
    private void getAVCallDoctorMA(final Activity activity, final AVChatType type) {
        NYLoadingDialog.showLoadingDialog(activity);
        // DataUtil.user is read without the null check used by the other requests.
        HttpManager.netGetAVDutyDoctorMA(DataUtil.user.tcur_userid,
                new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp06GetFriendListMA>() {
                    @Override
                    public void success(
                            Resp<Resp06GetFriendListMA> resp) {
                        NYLoadingDialog.dismissLoadingDialog();
                        if (resp != null && resp.data != null) {
                            Resp06GetFriendListMA rm = resp.data;
                            Log.v("AAA_SSS_AAA", rm.toString());
                            // The duty doctor becomes the shared call target whether or not a call
                            // follows.
                            DataUtil.callResp06GetFriendListMA = rm;
                            // A status of exactly "100" starts the call at once; any other value,
                            // such as "200", opens DutyDoctorFragment instead.
                            if (rm.doctorworkstatu.equals("100")) {
                                callDutyDoctor(rm.type,
                                        rm.friend_yunxin_username, type);

                            } else {
                                DutyDoctorFragment dutyDoctorFragment = new DutyDoctorFragment();
                                goNextFragment(dutyDoctorFragment);
                            }
                        } else {
                            // Reached when the response or its data is null, after the loading
                            // dialog is already closed.
                            Toast.makeText(activity, "获取值班医生失败!",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void exception(String errerMsg) {
                        NYLoadingDialog.dismissLoadingDialog();
                        Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    private void callDutyDoctor(int type, String account, AVChatType avtype) {
        // Passes the call type as its integer value, so the same method serves voice and video
        // calls.
        AVChatActivity.start(getActivity(), account, type, avtype.getValue(), 1);
    }
}
