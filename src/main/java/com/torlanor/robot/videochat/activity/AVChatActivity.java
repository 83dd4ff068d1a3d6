/*
 * Screen for an outgoing audio or video call. start() packs the peer account, friend type, call
 * type and source into an Intent; initView reads them back, sets up the buttons and places the
 * call through AVChatManager. When the call succeeds, the returned AVChatData is kept and the
 * start is reported to the server, which returns a record id stored in DataUtil.rid. hangUp reads
 * that id back to report the end, then opens EvaluationActivity. The mute and camera buttons keep
 * their toggle state in their view tags, and onClick updates the tag before calling the matching
 * toggle method.
 */
package com.torlanor.robot.videochat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.torlanor.robot.context.base.BaseActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.Resp07EndVideo;
import com.torlanor.robot.http.response.Resp07StartVideo;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.nimcomunication.EvaluationActivity;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.videochat.entity.Extras;
import com.torlanor.robot.videochat.widgets.ToggleListener;
import com.torlanor.robot.videochat.widgets.ToggleState;

/**
 * 音视频通话界面：呼叫对方，静音/关摄像头，挂断后上报并进入评价
 */
public class AVChatActivity extends BaseActivity implements ToggleListener, View.OnClickListener {
    private static final String KEY_FRIEND_TYPE = "friendType";
    private static final String KEY_CALL_TYPE = "callType";

    TextView tvName;
    TextView tvState;
    Button btMute;
    Button btCamera;

    private String account;
    private AVChatType callType;
    /**
     * Null until the call succeeds; hangUp uses this to decide whether there is an end to report.
     */
    private AVChatData chatData;

    /**
     * 发起呼叫
     *
     * @param source 1 为本机发起
     */
    public static void start(Context context, String account, int friendType, int callType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(Extras.EXTRA_ACCOUNT, account);
        intent.putExtra(KEY_FRIEND_TYPE, friendType);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(Extras.EXTRA_FROM, source);
        // NEW_TASK lets callers start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.avchat_activity;
    }

    @Override
    public void initView() {
        tvName = (TextView) findViewById(R.id.tv_avchat_name);
        tvState = (TextView) findViewById(R.id.tv_avchat_state);
        btMute = (Button) findViewById(R.id.bt_avchat_mute);
        btCamera = (Button) findViewById(R.id.bt_avchat_camera);
        account = getIntent().getStringExtra(Extras.EXTRA_ACCOUNT);
        // A missing call-type extra defaults to video.
        callType = AVChatType.typeOfValue(getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue()));
        // Shows the friend's display name only when the cached friend record in DataUtil matches
        // this account; otherwise the raw account is shown.
        tvName.setText(DataUtil.callResp06GetFriendListMA != null
                && account != null && account.equals(DataUtil.callResp06GetFriendListMA.friend_yunxin_username)
                ? DataUtil.callResp06GetFriendListMA.friend_name : account);
        tvState.setText("正在呼叫...");
        // The tags hold the state that onClick reads. For an audio call the camera is tagged
        // DISABLE and the button is disabled.
        btMute.setTag(ToggleState.OFF);
        btCamera.setTag(callType == AVChatType.VIDEO ? ToggleState.OFF : ToggleState.DISABLE);
        btCamera.setEnabled(callType == AVChatType.VIDEO);
        btMute.setOnClickListener(this);
        btCamera.setOnClickListener(this);
        findViewById(R.id.bt_avchat_hangup).setOnClickListener(this);

        // On success the chat data is kept and the start is reported. On failure a toast shows the
        // error code and the screen closes; on an exception it closes without a message.
        AVChatManager.getInstance().call(account, callType, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                chatData = data;
                tvState.setText(callType == AVChatType.VIDEO ? "视频通话中" : "语音通话中");
                startVideo();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(AVChatActivity.this, "呼叫失败: " + code, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                finish();
            }
        });
    }

    private void startVideo() {
        // Sends the user id, peer account, chat id and numeric call type as strings; a chat id of
        // 12345 is sent as "12345". The rid returned on success is stored globally so hangUp can
        // send it back. On failure only a toast appears and the call goes on.
        HttpManager.netStartVideo(DataUtil.user.tcur_userid, account, String.valueOf(chatData.getChatId()),
                String.valueOf(callType.getValue()), new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp07StartVideo>() {
                    @Override
                    public void success(Resp<Resp07StartVideo> resp) {
                        DataUtil.rid = resp.data.rid;
                    }

                    @Override
                    public void exception(String info) {
                        Toast.makeText(AVChatActivity.this, info, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The hang-up button has no toggle tag, so it is handled before the tag is read.
        if (v.getId() == R.id.bt_avchat_hangup) {
            hangUp();
            return;
        }
        // OFF becomes ON and calls toggleOn; ON becomes OFF and calls toggleOff. The tag is
        // changed first. For example, the first tap on mute turns OFF into ON and mutes local
        // audio.
        ToggleState state = (ToggleState) v.getTag();
        if (state == ToggleState.DISABLE) {
            toggleDisable(v);
        } else if (state == ToggleState.OFF) {
            v.setTag(ToggleState.ON);
            toggleOn(v);
        } else {
            v.setTag(ToggleState.OFF);
            toggleOff(v);
        }
    }

    @Override
    public void toggleOn(View v) {
        // Any view other than btMute is treated as the camera button.
        if (v == btMute) {
            // ON means the local stream is muted, and the label then offers the opposite action.
            AVChatManager.getInstance().muteLocalAudio(true);
            btMute.setText("取消静音");
        } else {
            AVChatManager.getInstance().muteLocalVideo(true);
            btCamera.setText("打开摄像头");
        }
    }

    @Override
    public void toggleOff(View v) {
        if (v == btMute) {
            AVChatManager.getInstance().muteLocalAudio(false);
            btMute.setText("静音");
        } else {
            AVChatManager.getInstance().muteLocalVideo(false);
            btCamera.setText("关闭摄像头");
        }
    }

    @Override
    public void toggleDisable(View v) {
        Toast.makeText(this, "语音通话不能使用摄像头", Toast.LENGTH_SHORT).show();
    }

    /**
     * 挂断：上报通话结束，再进入评价
     */
    private void hangUp() {
        // A null callback ends the call without waiting for a result.
        AVChatManager.getInstance().hangUp(null);
        // If the call never succeeded there is no chat id to report, so the screen just closes.
        if (chatData == null) {
            finish();
            return;
        }
        // The rid is captured now, so the evaluation screen gets the same id that this request
        // sends, even if DataUtil.rid changes while the request runs.
        final String rid = DataUtil.rid;
        HttpManager.netEndVideo(DataUtil.user.tcur_userid, account, String.valueOf(chatData.getChatId()), rid,
                new NYRequestStringAsyncTask.IAsyncTaskCallback<Resp07EndVideo>() {
                    @Override
                    public void success(Resp<Resp07EndVideo> resp) {
                        Intent intent = new Intent(AVChatActivity.this, EvaluationActivity.class);
                        intent.putExtra("rid", rid);
                        // The evaluation screen gets the peer account under the "doctorName" key.
                        intent.putExtra("doctorName", account);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void exception(String info) {
                        // If the end report fails, the screen closes without opening the
                        // evaluation.
                        Toast.makeText(AVChatActivity.this, info, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
