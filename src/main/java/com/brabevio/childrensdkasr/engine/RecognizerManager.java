/*
 * Lazily created singleton that builds one engine through AsrEngineFactory and forwards init,
 * start and stop to it. init must run first, because start and stop do nothing while no engine
 * exists. A later init replaces the engine.
 */
package com.brabevio.childrensdkasr.engine;

import android.content.Context;

import com.brabevio.childrensdkasr.callback.ASRListener;
import com.brabevio.childrensdkasr.callback.InitialListener;
import com.brabevio.childrensdkasr.engine2.AsrEngine;
import com.brabevio.childrensdkasr.engine2.AsrEngineFactory;
import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;

public final class RecognizerManager {

	private AsrEngine engine;

	private static RecognizerManager instance;
	
	private RecognizerManager() { }

	/**
	 * 获取RecognizerManager实例
	 * 
	 * @return
	 */
	public static RecognizerManager getInstance() {
		if (instance == null) {
			instance = new RecognizerManager();
		}
		return instance;
	}

	/**
	 * 初始化识别器
	 * 
	 * @param context
	 */
	public final void init(Context context, InitialListener initialListener) {
		AsrEngineFactory factory = new AsrEngineFactory(context);
		engine = factory.createEngine();
		if (engine != null) {
			engine.init(initialListener);
		} else {
			// A null engine is reported with code 0, so initialListener must be non-null on this
			// path.
			initialListener.onInitialError(new ASRErrorMessage(0,"初始化引擎为null"));
		}
	}

	/**
	 * 开启引擎
	 * 
	 * @param listener
	 *            ASR监听器
	 */
	public final void start(ASRListener listener) {
		if (engine != null) {
			engine.startRecord(listener);
			// startRecord only stores the listener, so it must come before release. release is the
			// engine call that begins recognition and notifies that listener.
			engine.release();
		}
	}
	

	/**
	 * 关闭引擎
	 */
	public final void stop() {
		if (engine != null) {
			engine.stop();
		}
	}
	
}
