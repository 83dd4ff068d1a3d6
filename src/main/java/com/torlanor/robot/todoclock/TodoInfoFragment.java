package com.torlanor.robot.todoclock;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.dbhelper.entity.TodoSystem;
import com.torlanor.robot.utils.NYFileUtil;

import java.io.IOException;

public class TodoInfoFragment extends BaseFragment {

	TextView textView_name;
	TodoSystem todoSystem = null;
	LinearLayout linearLayout_back;
	TextView textView_title, textView_beginDate, textView_endDate, textView_times, textView_sumbit;
	RadioGroup radioGroup1;
	RadioButton radioButton0, radioButton1, radioButton2, radioButton3;
	public final static String[] radios = { "仅一天", "每天", "每周", "每月" };

	/**
	 * One player reused by play and audioToSpeech; each use calls reset before setDataSource,
	 * because MediaPlayer accepts a data source only in its idle state.
	 */
	private MediaPlayer mp = new MediaPlayer();

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == linearLayout_back) {

			} else if (v == textView_sumbit) {

				play(todoSystem.filePath);
			}
		}
	};

	private View layout_video_url;

	private TextView tv_video, tv_video_url;

	@Override
	public void initView() {

		linearLayout_back = (LinearLayout) root.findViewById(R.id.linearLayout_back);
		textView_name = (TextView) root.findViewById(R.id.textView_name);
		textView_title = (TextView) root.findViewById(R.id.textView_title);
		textView_beginDate = (TextView) root.findViewById(R.id.textView_beginDate);
		textView_endDate = (TextView) root.findViewById(R.id.textView_endDate);
		radioGroup1 = (RadioGroup) root.findViewById(R.id.radioGroup1);
		textView_times = (TextView) root.findViewById(R.id.textView_times);
		textView_sumbit = (TextView) root.findViewById(R.id.textView_sumbit);
		radioButton0 = (RadioButton) root.findViewById(R.id.radio0);
		radioButton1 = (RadioButton) root.findViewById(R.id.radio1);
		radioButton2 = (RadioButton) root.findViewById(R.id.radio2);
		radioButton3 = (RadioButton) root.findViewById(R.id.radio3);

		layout_video_url = root.findViewById(R.id.layout_video_url);
		tv_video = (TextView) root.findViewById(R.id.tv_startUrl);
		tv_video_url = (TextView) root.findViewById(R.id.tv_video_url);
		ivRoot = (ImageView) root.findViewById(R.id.iv_value_robot);

		tv_back = (TextView) root.findViewById(R.id.tv_back);
		tv_title = (TextView) root.findViewById(R.id.tv_title);
		img_back = (ImageView) root.findViewById(R.id.img_back);
		linearLayout_back.setOnClickListener(click);
		textView_sumbit.setOnClickListener(click);

		radioGroup1.setEnabled(false);

		Bundle bundle = getArguments();
		if (bundle != null) {

			todoSystem = (TodoSystem) bundle.getSerializable("todoSystem");
			if (todoSystem != null) {
				textView_name.setText(todoSystem.title);
				textView_beginDate.setText(todoSystem.beginDate);
				textView_endDate.setText(todoSystem.endDate);

				// TextUtils.isEmpty is true for both null and "", so either one hides the URL row.
				if (TextUtils.isEmpty(todoSystem.getHttpurl())) {
					layout_video_url.setVisibility(View.GONE);
				} else {
					layout_video_url.setVisibility(View.VISIBLE);
					tv_video_url.setText(todoSystem.getHttpurl());
					tv_video.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(todoSystem.getHttpurl())) {

							}
						}
					});
				}

				// repeat_cycle 1 to 4 checks radio0 to radio3; for example 3 checks radio2, and
				// any other value leaves the buttons as inflated.
				switch (todoSystem.repeat_cycle) {
				case 1:
					radioButton0.setChecked(true);
					break;
				case 2:
					radioButton1.setChecked(true);
					break;
				case 3:
					radioButton2.setChecked(true);
					break;
				case 4:
					radioButton3.setChecked(true);
					break;

				default:
					break;
				}

				textView_times.setText(todoSystem.times);
			}
		}
	}

	public void startBroadcast(String str) {
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_todo_info_view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void play(String fileUrl) {
		// Playback needs a non-null, non-empty path that NYFileUtil reports as existing; for
		// example a null filePath goes to the else branch and startBroadcast.
		if (fileUrl != null && fileUrl.length() > 0 && NYFileUtil.isFileExist(fileUrl)) {
			try {
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.setVolume(0.5f, 0.5f);
				// reset returns the player to idle, so a second tap can set a new data source
				// after an earlier playback.
				mp.reset();
				mp.setDataSource(fileUrl);
				mp.setLooping(false);
				// prepare is synchronous and returns once the local file is ready, so start can
				// follow at once.
				mp.prepare();
				mp.start();
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.stop();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(activity, "健康闹钟音频文件开始播放。", Toast.LENGTH_SHORT).show();
		} else {
			startBroadcast(textView_name.getText().toString());
		}
	}

	@Override
	public void onDestroy() {
		stop();
		super.onDestroy();
	}

	private void stop() {
		// Only a playing player is stopped and released; the field is set to null in both cases.
		if (mp != null && mp.isPlaying()) {
			mp.stop();
			mp.release();
		}

		mp = null;
	}

	/**
	 * Follows the same reset, setDataSource, prepare and start order as play, but without the
	 * file-exists check, looping setting or completion listener.
	 */
	public void audioToSpeech(String musicUrl) {
		if (null != musicUrl) {
			try {
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.setVolume(0.5f, 0.5f);
				mp.reset();
				mp.setDataSource(musicUrl);
				mp.prepare();
				mp.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public ImageView ivRobot;
	ImageView ivRoot;
	public AnimationDrawable anim;
	private ImageView img_back;
	private TextView tv_back;
	private TextView tv_title;

	public void startAnim() {
		// The cast needs ivRobot's drawable to be an AnimationDrawable; the view is made visible
		// first so the frames can be seen.
		ivRobot.setVisibility(View.VISIBLE);
		anim = (AnimationDrawable) ivRobot.getDrawable();
		if (anim != null) {
			anim.start();
		}
	}

	public void stopAnim() {

		anim = (AnimationDrawable) ivRobot.getDrawable();
		if (anim != null) {
			anim.stop();
		}
		// Fades from fully opaque to fully transparent over 1000 ms; animListener then sets
		// ivRobot to GONE so it stays hidden once the fade ends.
		dismiss = new AlphaAnimation(1.0f, 0.0f);
		dismiss.setDuration(1000);
		ivRobot.startAnimation(dismiss);
		dismiss.setAnimationListener(animListener);

	}

	public AlphaAnimation dismiss;

	Animation.AnimationListener animListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			ivRobot.setVisibility(View.GONE);

		}
	};

	SpeechDelegate delegate = new SpeechDelegate() {

		@Override
		public void speech(String message) {
		}

		@Override
		public void mediaplayurl(String urlstr) {
		}
	};
}
