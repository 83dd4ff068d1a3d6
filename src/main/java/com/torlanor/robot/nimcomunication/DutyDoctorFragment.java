/*
 * Shows a waiting screen while the user queues for a video call with the on-duty doctor. When the
 * view is set up, it fetches the doctor record and fills in the avatar, name and queue position.
 * While the doctor status is not "100", it polls again every 10 seconds through a Handler; status
 * "100" pops this screen and starts the call activity. Leaving the queue, either by the cancel
 * button or by the back stack emptying, sends a cancel request built from the static account and
 * then pops the back stack. The public static instance is set in initView and cleared in
 * onDestroyView.
 */
package com.torlanor.robot.nimcomunication;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp06GetFriendListMA;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.SharedPreUtil;
import com.torlanor.robot.videochat.activity.AVChatActivity;
import com.torlanor.robot.view.NYLoadingDialog;

public class DutyDoctorFragment extends BaseFragment implements View.OnClickListener, FragmentManager.OnBackStackChangedListener {
    public static DutyDoctorFragment instance;
    private View contentView;
    private ImageView icon;
    private TextView name;
    private TextView state;
    private TextView count;
    private TextView cancel, recordvideo_btn;
    private FragmentManager fm;
    /**
     * Doctor account from the latest successful fetch. The cancel request uses it, and it is
     * passed to the record-video fragment; being static, it outlives this fragment instance.
     */
    public static String account;

    @Override
    public int getLayout() {
        return R.layout.fragment_duty_wait;
    }

    @Override
    public void initView() {
        instance = this;
        init();
        getAVCallDoctorMA(getActivity());
        // Stores isDuty as true in shared preferences each time the view is set up.
        SharedPreUtil.saveBoolean(activity,"isDuty",true);
    }

    private void init() {
        contentView = root;
        icon = (ImageView) contentView.findViewById(R.id.dutyDoctorIcon);
        name = (TextView) contentView.findViewById(R.id.dutyDoctorName);
        state = (TextView) contentView.findViewById(R.id.dutyState);
        count = (TextView) contentView.findViewById(R.id.dutyCount);
        cancel = (TextView) contentView.findViewById(R.id.dutyCancelWait);
        recordvideo_btn = (TextView) contentView.findViewById(R.id.recordvideo_btn);
        cancel.setOnClickListener(this);
        recordvideo_btn.setOnClickListener(this);
        fm = getFragmentManager();
        // Removing before adding keeps this fragment registered only once, even if init runs again
        // on the same manager, so onBackStackChanged does not fire twice.
        fm.removeOnBackStackChangedListener(this);
        fm.addOnBackStackChangedListener(this);
    }

    public void goBack() {
        activity.fragmentManager.popBackStack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dutyCancelWait:
                netAVCallQueueCancel();
                // Disabled so that repeated taps do not send more cancel requests while one is
                // pending.
                cancel.setClickable(false);
                break;

            case R.id.recordvideo_btn:
                VideoRecordFragment videoRecordFragment = new VideoRecordFragment();
                Bundle bundle = new Bundle();
                // The account may still be null if no fetch has succeeded yet.
                bundle.putString("account", account);
                videoRecordFragment.setArguments(bundle);
                goNextFragment(videoRecordFragment);
                break;
        }
    }

    /**
     * 定时重新获取值班医生信息.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is posted by the fetch callback and removed in onPause.
            if (msg.what == 0) {
                getAVCallDoctorMA(getActivity());
            }
        }
    };

    private void getAVCallDoctorMA(final Activity activity) {
        NYLoadingDialog.showLoadingDialog(activity);

        HttpManager.netGetAVDutyDoctorMA(DataUtil.user.tcur_userid, new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp06GetFriendListMA>() {
            @Override
            public void success(Resp<Resp06GetFriendListMA> resp) {
                NYLoadingDialog.dismissLoadingDialog();
                if (null != resp && null != resp.data) {
                    Resp06GetFriendListMA data = resp.data;
                    account = data.friend_yunxin_username;
                    DataUtil.callResp06GetFriendListMA = data;
                    refreshView(data);
                    // A status of "100" means the doctor can take the call now; any other value
                    // schedules another fetch.
                    if (data.doctorworkstatu.equals("100")) {
                        //医生已经在旁边，就直接调用进入
                        callDutyDoctor(data.type, data.friend_yunxin_username);
                    } else {
                        //10秒后再次访问接口
                        if (isResumed()) {
                            // Only posted while resumed, so a response that arrives after onPause
                            // does not restart polling.
                            mHandler.sendEmptyMessageDelayed(0, 10000);
                        }
                    }
                } else {
                    Toast.makeText(activity, "获取视频好友列表失败！", Toast.LENGTH_SHORT).show();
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
     * 关闭排队
     */
    private void netAVCallQueueCancel() {
        // Without an account no cancel request can be built, so the screen is just popped.
        if (isEmpty(account)) {
            activity.fragmentManager.popBackStack();
        } else {
            NYLoadingDialog.showLoadingDialog(activity);
            HttpManager.netAVCallQueueCancel(DataUtil.user.tcur_userid, account, new NYRequestStringAsyncTask.IAsyncTaskCallback<Object>() {
                @Override
                public void success(Resp resp) {
                    NYLoadingDialog.dismissLoadingDialog();
                    // The screen is popped on success and on failure alike, so the user always
                    // leaves the waiting screen.
                    activity.fragmentManager.popBackStack();
                }

                @Override
                public void exception(String errerMsg) {
                    NYLoadingDialog.dismissLoadingDialog();
                    Toast.makeText(activity, errerMsg, Toast.LENGTH_SHORT).show();
                    activity.fragmentManager.popBackStack();
                }
            });
        }
    }


    private void callDutyDoctor(int type, String account) {
        AVChatType callTypeEnum;
        // The activity's chosen call type is used if set; otherwise the call defaults to VIDEO.
        if (activity.myType != null) {
            callTypeEnum = activity.myType;
        } else {
            callTypeEnum = AVChatType.VIDEO;
        }
        // Popping happens before the call activity starts. If this empties the back stack,
        // onBackStackChanged will also send a queue-cancel request.
        activity.fragmentManager.popBackStack();
        /**
         * 传进去的是对方云信的用户id
         */
        AVChatActivity.start(getActivity(), account, type, callTypeEnum.getValue(), 1);
    }

    /**
     * 获取视频好友列表, 刷新界面.
     *
     * @param data
     */
    private void refreshView(Resp06GetFriendListMA data) {
        if (!isEmpty(data.img)) {
            String url = "https://api.example/api/Files/GetFile";
            // Builds the download query from the image file id and the logged-in user and session
            // ids. When img is empty, the avatar is left unchanged.
            String param = "?fileid=" + data.img + "&loginid=" + DataUtil.userInfo.tcur_userid + "&machineid=MA&ctlsid=" + DataUtil.user.ctlsid;
            ImageLoader.getInstance().displayImage(url + param, icon, MyApp.displayOptions);
        }

        if (!isEmpty(data.friend_name)) {
            name.setText(data.friend_name);
        }
        // The font tag colors the number of users ahead; for example, linecounts 3 renders as
        // "你前面还有3位用户在等待" with the 3 highlighted.
        String info = "你前面还有<font color='#f96161'>" + data.linecounts + "</font>位用户在等待";
        count.setText(Html.fromHtml(info));
    }

    @Override
    public void onPause() {
        super.onPause();
        //移除handler事件，回到本页时重新查询
        mHandler.removeMessages(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    @Override
    public void onBackStackChanged() {

        // This local count shadows the count TextView field.
        int count = fm.getBackStackEntryCount();
        // An empty back stack is treated as leaving the queue, so a cancel is sent and the cancel
        // button is disabled.
        if (count == 0) {
            netAVCallQueueCancel();
            cancel.setClickable(false);
        }
    }

    @Override
    public void onDetach() {
        // Matches the registration in init, so that a detached fragment no longer reacts to back
        // stack changes.
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDetach();
    }
}
