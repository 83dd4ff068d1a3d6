/*
 * Collects a one-to-five star rating and submits it by one of three paths chosen from the
 * launching Intent and DataUtil state. If a "msgtag" extra is present, it shows an SMS-code
 * section and loads the nurse's name, photo and appellation; on submit it checks the typed code
 * before posting the rating through addEvaluation. If DataUtil.isService is set, it posts
 * addEvaluation directly; otherwise it posts a call rating with the "rid" and "doctorName" extras
 * through evaluation. A Timer counts a 60-second resend cooldown and posts each tick to mHandler,
 * which updates the get-code label.
 */
package com.torlanor.robot.nimcomunication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask.IAsyncTaskCallback;
import com.torlanor.robot.nimcomunication.entity.NurseBean;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.view.DialogExitView;
import com.torlanor.robot.view.DialogExitView.DialogBtClickinterfaceListen;
import com.torlanor.robot.view.NYLoadingDialog;
import com.torlanor.robot.view.RoundImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 评价页面
 */
public class EvaluationActivity extends Activity {

    TextView textView_name, textView_relation, textView_fraction, textView_fraction_msg;
    ImageView imageView0, imageView1, imageView2, imageView3, imageView4;
    Button button_submit;
    /**
     * msgTag being non-null selects the verify-code path and keys the nurse-info request; userid
     * and fusvid are the ids addEvaluation sends.
     */
    String msgTag, userid, fusvid, customerid;
    RoundImageView img_head;
    TextView tv_getCode;
    private DialogExitView mDialogView;
    private Timer mTimer;
    LinearLayout lay_identify;
    EditText ed_identify;
    /**
     * Seconds elapsed in the resend cooldown: the timer task increments it, the handler shows 60 -
     * index, and it is reset to 0 when the cooldown ends or in cancelTimer.
     */
    private int index = 0;
    /**
     * Call record id from the "rid" extra, sent with the call rating in evaluation.
     */
    private String avchat_rid;
    // 医生的云信用户id
    private String doctorName;
    /**
     * Created while the activity is constructed, so it handles messages on that thread, where
     * views may be touched. The Timer posts from its own background thread. What 100 shows: at
     * index 3 the label reads "57s后重新获取". What 200 does: it resets the counter and re-enables the
     * label. Returning false only lets default message handling continue.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // tv_getCode is bound only in initIdentify, so on the other two paths it stays null
            // and messages are ignored.
            if (null != tv_getCode) {
                if (100 == msg.what) {
                    tv_getCode.setText((60 - index) + "s后重新获取");
                }
                if (200 == msg.what) {
                    index = 0;
                    tv_getCode.setEnabled(true);
                    tv_getCode.setTextColor(Color.GREEN);
                    tv_getCode.setText("获取验证码");
                }
            }
            return false;
        }
    });
    // 是否是用户自己的护士
    boolean isMyService = false;
    // 评分
    int reviewNum = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_comment);
        Intent intent = getIntent();
        // The presence of "msgtag" decides the path; when it is present, the user and service ids
        // come from the same Intent.
        String tag = intent.getStringExtra("msgtag");
        if (tag != null) {
            msgTag = intent.getStringExtra("msgtag");
            userid = intent.getStringExtra("userid");
            fusvid = intent.getStringExtra("fusvid");
            customerid = intent.getStringExtra("customerid");
            initIdentify();
        } else if (DataUtil.isService) {
            isMyService = true;
            userid = DataUtil.user.tcur_userid;
            fusvid = DataUtil.myServiceId;
        }
        // The "rid" extra is read on every path, so the call-rating ids are kept when present
        // whatever the other branch chose.
        if (intent.getStringExtra("rid") != null) {
            avchat_rid = intent.getStringExtra("rid");
            doctorName = intent.getStringExtra("doctorName");
        }
        // Runs after the Intent fields are set, because init reads msgTag to decide whether to
        // show doctorName.
        init();
        MyApp.addDestoryActivity(this, "EvaluationActivity");
    }

    private void commitServiceEvaluation() {

    }

    /**
     * 显示验证码输入区域并加载护士信息
     */
    private void initIdentify() {
        lay_identify = findViewById(R.id.lay_identify);
        ed_identify = findViewById(R.id.ed_identify);
        tv_getCode = findViewById(R.id.tv_getCode);
        lay_identify.setVisibility(View.VISIBLE);
        tv_getCode.setOnClickListener(clickListener);
        // Fires the nurse-info request before init binds textView_name; the views are only touched
        // in the later async callback.
        getServiceInfo();
    }

    private void getServiceInfo() {
        HttpManager.getNurseInfo(msgTag, new IAsyncTaskCallback<NurseBean>() {
            @Override
            public void success(Resp<NurseBean> result) throws Exception {
                // Only an "ok" result with a non-null payload fills the header; any other reply
                // shows the server's message.
                if (result.resnum.equals("ok") && result.data != null) {
                    textView_name.setText(result.data.eply_empname);
                    setImage(result.data.eply_headid);
                    textView_relation.setText(result.data.eply_appellation);
                } else {
                    Toast.makeText(EvaluationActivity.this, result.resmes, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                Toast.makeText(EvaluationActivity.this, "错误:" + errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the header and star views, routes all five stars and the submit button through
     * clickListener, and starts at the default rating of five full stars.
     */
    private void init() {
        //头像
        img_head = findViewById(R.id.img_head);
        //名字
        textView_name = findViewById(R.id.textView_name);
        //称呼
        textView_relation = findViewById(R.id.textView_relation);
        //分数
        textView_fraction = findViewById(R.id.textView_fraction);
        //评价
        textView_fraction_msg = findViewById(R.id.textView_fraction_msg);
        //五个评价键
        imageView0 = findViewById(R.id.imageView0);
        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);
        //提交按钮
        button_submit = (Button) findViewById(R.id.button_submit);

        imageView0.setOnClickListener(clickListener);
        imageView1.setOnClickListener(clickListener);
        imageView2.setOnClickListener(clickListener);
        imageView3.setOnClickListener(clickListener);
        imageView4.setOnClickListener(clickListener);
        button_submit.setOnClickListener(clickListener);

        // Without msgTag the header shows doctorName and a blank relation line; with msgTag,
        // getServiceInfo fills both later.
        if (msgTag == null) {
            textView_name.setText(doctorName);
            textView_relation.setText("");
        }

        textView_fraction.setText(reviewNum + "分");
        // evaluationStrs is indexed by reviewNum - 1, so ratings 1..5 map to entries 0..4, and
        // reviewNum must stay in that range.
        textView_fraction_msg.setText(DataUtil.evaluationStrs[reviewNum - 1]);
        imageView0.setImageResource(R.drawable.ic_rating_star_full);
        imageView1.setImageResource(R.drawable.ic_rating_star_full);
        imageView2.setImageResource(R.drawable.ic_rating_star_full);
        imageView3.setImageResource(R.drawable.ic_rating_star_full);
        imageView4.setImageResource(R.drawable.ic_rating_star_full);
    }

    /**
     * Dispatches by view identity. Submit picks the code check, the nurse rating or the call
     * rating. Star imageViewK sets reviewNum to K+1 and fills stars 0..K. For example, imageView2
     * gives "3分", three full stars and two empty ones.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (button_submit == view) {
                if (msgTag != null) {
                    // ed_identify is bound only when msgTag is non-null, which is exactly this
                    // branch; empty input shows a prompt instead of sending a request.
                    if (ed_identify.getText().toString().length() > 0) {
                        // 对验证码进行处理
                        checkcode();
                        Log.v("checkcode", "请求验证接口");
                    } else {
                        Toast.makeText(EvaluationActivity.this, "请先输入验证码！", Toast.LENGTH_SHORT).show();
                    }
                } else if (isMyService) {
                    addEvaluation();
                } else {
                    evaluation(doctorName, reviewNum, avchat_rid);
                }
            } else if (imageView0 == view) {
                reviewNum = 1;
                textView_fraction.setText(reviewNum + "分");
                textView_fraction_msg.setText(DataUtil.evaluationStrs[reviewNum - 1]);
                imageView0.setImageResource(R.drawable.ic_rating_star_full);
                imageView1.setImageResource(R.drawable.ic_rating_star_empty);
                imageView2.setImageResource(R.drawable.ic_rating_star_empty);
                imageView3.setImageResource(R.drawable.ic_rating_star_empty);
                imageView4.setImageResource(R.drawable.ic_rating_star_empty);
            } else if (imageView1 == view) {
                reviewNum = 2;
                textView_fraction.setText(reviewNum + "分");
                textView_fraction_msg.setText(DataUtil.evaluationStrs[reviewNum - 1]);
                imageView0.setImageResource(R.drawable.ic_rating_star_full);
                imageView1.setImageResource(R.drawable.ic_rating_star_full);
                imageView2.setImageResource(R.drawable.ic_rating_star_empty);
                imageView3.setImageResource(R.drawable.ic_rating_star_empty);
                imageView4.setImageResource(R.drawable.ic_rating_star_empty);
            } else if (imageView2 == view) {
                reviewNum = 3;
                textView_fraction.setText(reviewNum + "分");
                textView_fraction_msg.setText(DataUtil.evaluationStrs[reviewNum - 1]);
                imageView0.setImageResource(R.drawable.ic_rating_star_full);
                imageView1.setImageResource(R.drawable.ic_rating_star_full);
                imageView2.setImageResource(R.drawable.ic_rating_star_full);
                imageView3.setImageResource(R.drawable.ic_rating_star_empty);
                imageView4.setImageResource(R.drawable.ic_rating_star_empty);
            } else if (imageView3 == view) {
                reviewNum = 4;
                textView_fraction.setText(reviewNum + "分");
                textView_fraction_msg.setText(DataUtil.evaluationStrs[reviewNum - 1]);
                imageView0.setImageResource(R.drawable.ic_rating_star_full);
                imageView1.setImageResource(R.drawable.ic_rating_star_full);
                imageView2.setImageResource(R.drawable.ic_rating_star_full);
                imageView3.setImageResource(R.drawable.ic_rating_star_full);
                imageView4.setImageResource(R.drawable.ic_rating_star_empty);
            } else if (imageView4 == view) {
                reviewNum = 5;
                textView_fraction.setText(reviewNum + "分");
                textView_fraction_msg.setText(DataUtil.evaluationStrs[reviewNum - 1]);
                imageView0.setImageResource(R.drawable.ic_rating_star_full);
                imageView1.setImageResource(R.drawable.ic_rating_star_full);
                imageView2.setImageResource(R.drawable.ic_rating_star_full);
                imageView3.setImageResource(R.drawable.ic_rating_star_full);
                imageView4.setImageResource(R.drawable.ic_rating_star_full);
            } else if (tv_getCode == view) {
                Toast.makeText(EvaluationActivity.this, "获取验证码", Toast.LENGTH_SHORT).show();
                sendCode();
            }
        }
    };

    /**
     * 验证码验证
     */
    private void checkcode() {
        // Verifies the trimmed code against the user's mobile number and, on "ok", chains to
        // addEvaluation, so a nurse rating on this path is posted only after the code passes. The
        // loading dialog is dismissed in both callbacks before any follow-up work.
        NYLoadingDialog.showLoadingDialog(EvaluationActivity.this);
        HttpManager.CheckSecCode(DataUtil.userInfo.tcud_mobitel, ed_identify.getText().toString().trim(), new IAsyncTaskCallback<Object>() {
            @Override
            public void success(Resp<Object> result) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                if (result.resnum.equals("ok")) {
                    Log.v("checkcode", "进入检验成功");
                    addEvaluation();
                } else {
                    Toast.makeText(EvaluationActivity.this, result.resmes, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(EvaluationActivity.this, "错误:" + errerMsg, Toast.LENGTH_SHORT).show();
                Log.v("checkcode", "错误信息" + errerMsg);
            }
        });

    }

    /**
     * 护士评价接口
     */
    private void addEvaluation() {
        NYLoadingDialog.showLoadingDialog(EvaluationActivity.this);
        Log.v("evaluation", "评价提交的参数=" + userid + "-----"
                + fusvid + "-----" + reviewNum);
        // Sends the user id, the literal type "fusv", the service id and the current rating. The
        // activity finishes after any success-callback reply, "ok" or not; only the exception
        // callback leaves it open for another try.
        HttpManager.addEvaluation(userid, "fusv", fusvid, reviewNum, new IAsyncTaskCallback<Object>() {
            @Override
            public void success(Resp<Object> result) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                if (result.resnum.equals("ok")) {
                    Toast.makeText(EvaluationActivity.this, "提交评价成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EvaluationActivity.this, result.resmes, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(EvaluationActivity.this, "提交失败" + errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置护士头像
     */
    public void setImage(String imgid) {
        // Builds a file-download URL from the given file id, the logged-in user id, machineid MA
        // and the session ctlsid. ImageLoader then fetches it asynchronously into img_head with
        // the app's shared display options.
        String strUrl = "https://txhapi.example/api/Files/GetFile";
        strUrl += "?fileid=" + imgid + "&loginid=" + DataUtil.userInfo.tcur_userid + "&machineid=MA&ctlsid=" + DataUtil.user.ctlsid;
        ImageLoader.getInstance().displayImage(strUrl, img_head, MyApp.displayOptions);
    }


    /**
     * 设置用户头像
     */
    public void setImage() {
        // Same URL scheme as setImage(String), but takes the file id from
        // DataUtil.avChatFriendMessage.u_headid.
        String strUrl = "https://txhapi.example/api/Files/GetFile";
        strUrl += "?fileid=" + DataUtil.avChatFriendMessage.u_headid + "&loginid=" + DataUtil.userInfo.tcur_userid + "&machineid=MA&ctlsid=" + DataUtil.user.ctlsid;
        ImageLoader.getInstance().displayImage(strUrl, img_head, MyApp.displayOptions);
    }

    /**
     * 对通话进行评价
     */
    private void evaluation(String friend_yunxin_username, int review, String rid) {
        // Rates the call using the current user id, the peer name passed in, the rating and the
        // call id. Success needs a non-null result with resnum "ok"; on any failure the activity
        // stays open so the user can resubmit.
        NYLoadingDialog.showLoadingDialog(this);
        HttpManager.netEvaluation(DataUtil.user.tcur_userid, friend_yunxin_username, review, rid, new IAsyncTaskCallback<Object>() {
            @Override
            public void success(Resp<Object> result) {
                NYLoadingDialog.dismissLoadingDialog();
                if (result != null && "ok".equals(result.resnum)) {
                    Toast.makeText(EvaluationActivity.this, "提交评价成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EvaluationActivity.this, "提交通话评价失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(EvaluationActivity.this, errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Requests an SMS code to the user's mobile number. Only an "ok" reply shows the notice
        // dialog and starts the cooldown; any other reply just dismisses the loading dialog.
        NYLoadingDialog.showLoadingDialog(this);
        HttpManager.getIdentifyCode(DataUtil.userInfo.tcud_mobitel, new IAsyncTaskCallback<Object>() {
            @Override
            public void success(Resp<Object> result) throws Exception {
                NYLoadingDialog.dismissLoadingDialog();
                if (result.resnum.equals("ok")) {
                    Log.v("timer", "信息发送成功");
                    showChooseDialog();
                    starTimer();
                }
            }

            @Override
            public void exception(String errerMsg) {
                NYLoadingDialog.dismissLoadingDialog();
                Toast.makeText(EvaluationActivity.this, "错误:" + errerMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared DataUtil.rid and stops the timer, so no further ticks are posted once
        // the activity is gone.
        DataUtil.rid = null;
        cancelTimer();
    }

    /**
     * 短信验证弹框
     */
    public void showChooseDialog() {
        // Mode 1 of DialogExitView with a single button; of the listener methods, only the
        // one-button callback acts, closing the dialog through DialgCancel.
        mDialogView = new DialogExitView(this, 1);
        mDialogView.show();
        mDialogView.setDialogMessage("短信验证码已发送到手机号" + DataUtil.userInfo.tcud_mobitel);
        mDialogView.setDialogSumitButText("我知道了");
        mDialogView.show();
        mDialogView.setDialogBtClickinterfaceListen(new DialogBtClickinterfaceListen() {

            @Override
            public void DialogRigtBTOnClick() {
            }

            @Override
            public void DialogOneButton() {
                mDialogView.DialgCancel();
            }

            @Override
            public void DialogLeftBTOnClick() {
            }

            @Override
            public void callBack() {

            }
        });
    }

    /**
     * 开始计时
     */
    public void starTimer() {
        // Disables and greys the label, then runs the task immediately and every 1000 ms. Ticks
        // with index 0..59 send 100, so the label counts from 60s down to 1s. The tick that finds
        // index at 60 sends 200 and cancels the timer.
        tv_getCode.setEnabled(false);
        tv_getCode.setTextColor(Color.GRAY);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (index < 60) {
                    mHandler.sendEmptyMessage(100);
                } else {
                    mHandler.sendEmptyMessage(200);
                    mTimer.cancel();
                }
                index++;
            }
        }, 0, 1000);
    }

    /**
     * 删除计时任务
     */
    private void cancelTimer() {
        // The guard is needed because mTimer is created only after a code send succeeds; the
        // counter reset readies the next cooldown.
        if (mTimer != null) {
            mTimer.cancel();
            index = 0;
        }
    }

}
