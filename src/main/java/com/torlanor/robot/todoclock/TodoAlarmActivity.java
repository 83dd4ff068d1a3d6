/*
 * Reminder page shown when an alarm fires. The ClockBean extra picks the mode: a non-empty file
 * path is played through LOOP messages, otherwise a non-empty title is spoken with SpeechUtil,
 * otherwise a bundled ring tone loops. A one-second Timer counts index down from 30, posting
 * INTIME to update the label and CLOSE at zero. stop() zeroes index, stops the player if it is
 * playing and finishes; the close button, any key, CLOSE, the LOOP limit and onDestroy all call
 * it.
 */
package com.torlanor.robot.todoclock;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.dbhelper.entity.BeanAlarmDateTime;
import com.torlanor.robot.utils.NYFileUtil;
import com.torlanor.robot.utils.SpeechUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 待办提醒页面
 *
 */
public class TodoAlarmActivity extends Activity {
    /**
     * Message codes for mHandler: LOOP starts another play, INTIME refreshes the seconds label,
     * CLOSE ends the page.
     */
    private static final int LOOP = 1;
    private static final int INTIME = 100;
    private static final int CLOSE = 200;
    private TextView alarmMessage, tv_time;
    private Button btn_close;
    private LinearLayout layout_time;
    /**
     * Created up front so play() has a player in file mode; the ring-tone branch replaces it with
     * MediaPlayer.create.
     */
    private MediaPlayer mp = new MediaPlayer();
    /**
     * Seconds left on the countdown; stop() sets it to 0 so the next tick posts CLOSE.
     */
    private int index = 30;
    private Timer mTimer;
    /**
     * Plays started in file mode; the LOOP case refuses a fourth and stops instead.
     */
    private int loopNum = 0;
    private String sAlertContent = "";
    private String sFilePath;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOOP:
                    if (loopNum < 3 && !TextUtils.isEmpty(sFilePath)) {
                        play(sFilePath);
                        loopNum++;
                        Log.v("todoAlarm", "循环=" + loopNum);
                    } else {
                        stop();
                    }

                    break;
                case INTIME:
                    tv_time.setText(index + " 秒");
                    break;

                case CLOSE:
                    stop();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_todoalarm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Touches outside the window do not dismiss the page.
            this.setFinishOnTouchOutside(false);
        }

        alarmMessage = (TextView) findViewById(R.id.alarmMessage);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_close = (Button) findViewById(R.id.btn_close);
        layout_time = (LinearLayout) findViewById(R.id.layout_time);

        // Without the extra, sFilePath stays null and sAlertContent empty, which selects the
        // ring-tone branch.
        BeanAlarmDateTime b = (BeanAlarmDateTime) this.getIntent().getSerializableExtra("ClockBean");
        if (null != b) {
            sFilePath = b.filePath;
            sAlertContent = b.title;
        }


        if (!TextUtils.isEmpty(sFilePath)) {
            Log.v("todoAlarm", "进入播放语音");
            mHandler.sendEmptyMessage(LOOP);
            // The countdown label is hidden in file mode, but the timer started below still closes
            // the page after about 30 s.
            layout_time.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(sAlertContent)) {
            SpeechUtil.startSpeech(sAlertContent, this);
        } else {
            layout_time.setVisibility(View.VISIBLE);
            try {
                // create returns an already prepared player, so start can follow without prepare.
                mp = MediaPlayer.create(this, R.raw.avchat_ring);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setVolume(1, 1);
                mp.setLooping(true);
                mp.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        alarmMessage.setText(sAlertContent);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
            }
        });
        // Started in every mode, so each reminder closes itself at the latest when the countdown
        // ends.
        startTimer();

        MyApp.addDestoryActivity(this, "TodoAlarmActivity");
    }

    @Override
    protected void onDestroy() {
        stop();
        if (null != mTimer) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void play(String musicUrl) {
        Log.v("todoAlarm", "进入播放语音play");
        // If the file is missing, only a toast appears and no further LOOP is posted, so the
        // countdown or the user closes the page.
        if (!TextUtils.isEmpty(musicUrl) && NYFileUtil.isFileExist(musicUrl)) {
            try {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setVolume((float) 0.5, (float) 0.5);
                // reset returns a reused player to idle so setDataSource is accepted; prepare is
                // synchronous for a local file.
                mp.reset();
                mp.setDataSource(musicUrl);
                mp.setLooping(true);
                mp.prepare();
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Each completion posts LOOP, which either plays again or stops once three
                        // plays have begun.
                        mHandler.sendEmptyMessage(LOOP);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "健康闹钟音频文件不存在，不能播放。", Toast.LENGTH_SHORT).show();
        }
    }

    private void stop() {
        index = 0;
        // Releasing and nulling the player lets later stop calls, such as the one in onDestroy,
        // skip this block.
        if (null != mp && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
        finish();
    }

    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Trace: the first tick sees 30 and shows "30 秒"; the tick about 30 s later sees
                // 0, posts CLOSE and cancels.
                if (index > 0) {
                    mHandler.sendEmptyMessage(INTIME);
                } else {
                    mHandler.sendEmptyMessage(CLOSE);
                    // Cancelling from inside the task stops any further ticks.
                    mTimer.cancel();
                }
                index--;
            }
        }, 0, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key ends the reminder before the default key handling runs.
        stop();
        return super.onKeyDown(keyCode, event);
    }
}
