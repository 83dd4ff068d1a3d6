/*
 * Wraps the Unisound SpeechUnderstander. init configures and initializes it, then reports success
 * or the nonzero return code. release starts a session, and stop ends recording so that a result
 * can follow. The engine registers itself as the understander's listener and turns its event,
 * error and result callbacks into ASRListener calls, updating the inherited state code as it goes.
 * Only final net_asr results reach onResults, as a one-element list.
 */
package com.brabevio.childrensdkasr.engine;

import android.content.Context;

import com.brabevio.childrensdkasr.callback.InitialListener;
import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;
import com.unisound.client.SpeechUnderstander;
import com.unisound.client.SpeechUnderstanderListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 识别引擎，SpeechUnderstander实现部分
 * 
 */
public final class SpeechUnderstanderEngine extends AbstractEngine implements
		SpeechUnderstanderListener {

	private SpeechUnderstander mSpeechUnderstander;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public SpeechUnderstanderEngine(Context context) {
		super(context);
	}

	/**
	 * 初始化
	 */
	@Override
	public final void init(InitialListener initialListener) {
		super.init(initialListener);
		mSpeechUnderstander = new SpeechUnderstander(context,
				"YOUR_APP_KEY",
				"YOUR_APP_SECRET");
		// Registered before init so that every later callback arrives at this engine.
		mSpeechUnderstander.setListener(this);

		mSpeechUnderstander.setOption(1020, false); // 连读/合读过滤开关
		mSpeechUnderstander.setOption(1008, "general"); // 设置可识别一般说话内容
		mSpeechUnderstander.setOption(1010, 3000); // 录音超时时间
		mSpeechUnderstander.setOption(1011, 400); // 后端点超时时间
		// A nonzero return is passed as both the error code and its message text: ret 7 gives code
		// 7 and message "7".
		int ret = mSpeechUnderstander.init(""); // 返回值为0表示成功
		if (ret == 0) {
			if (initialListener != null) {
				initialListener.onInitialSuccess();
			}
		} else {
			if (initialListener != null) {
				initialListener.onInitialError(new ASRErrorMessage(ret, String
						.valueOf(ret)));
			}
		}
	}

	/**
	 * 启动识别器，这时候可以说话
	 */
	@Override
	public final void release() {
		if (mSpeechUnderstander != null) {
			mSpeechUnderstander.start();
			setState(1); // 识别中
			// Event 1101 also calls onStartRecord, so the listener may receive it twice in one
			// session.
			if (listener != null) {
				listener.onStartRecord();
			}
		}
	}

	/**
	 * 结束，不是取消，是录取麦克风数据结束，开始进行识别，回调识别结果
	 */
	@Override
	public final void stop() {
		if (mSpeechUnderstander != null) {
			mSpeechUnderstander.stop();
		}
		// State goes back to 0 even when no understander was created.
		setState(0); // 空闲
	}

	@Override
	public final void onEvent(int type, int timestamp) {
		switch (type) {
		case 1101:
			// 开始录音
			if (listener != null) {
				listener.onStartRecord();
			}
			break;
		case 1122:
			// 返回语音数据的音量大小
			Object value = mSpeechUnderstander.getOption(1045);
			int volume = (Integer) value;
			if (listener != null) {
				listener.onVolumeChange(volume);
			}
			break;
		case 1103:
			// 本地录音停止当前识别会话
			stop();
			break;
		case 1105:
			// 结束录音，准备识别
			if (listener != null) {
				listener.onEndOfRecord();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onError(int type, String msg) {
		setState(2); // 出错
		if (listener != null) {
			listener.onError(new ASRErrorMessage(type, msg));
		}
	}

	@Override
	public final void onResult(int type, String msg) {
		switch (type) {
		case 1201:
			// The substring check skips JSON parsing for other messages, and only the first
			// element of the net_asr array is read.
			if (msg.contains("net_asr")) {
				try {
					JSONObject json = new JSONObject(msg);
					JSONObject json_asr = json.getJSONArray("net_asr")
							.getJSONObject(0);
					String type1 = json_asr.getString("result_type");
					String result = (String) json_asr.get("recognition_result");
					if ("partial".equals(type1)) {
						// 部分结果不回调
					} else if ("full".equals(type1)) {
						if (listener != null) {
							List<String> results = new ArrayList<String>();
							results.add(result);
							listener.onResults(results);
						}
						setState(0);
					}
				} catch (Exception e) {
					// Malformed JSON or missing keys end here: the error is printed, the listener
					// is not called and the state is left unchanged.
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

}
