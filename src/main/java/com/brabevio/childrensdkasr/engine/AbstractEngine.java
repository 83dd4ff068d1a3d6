/*
 * Base AsrEngine that holds the context, both listeners and an integer state code for subclasses.
 * Its own lifecycle methods only store listeners or do nothing, so a subclass must override
 * release and stop to actually run recognition.
 */
package com.brabevio.childrensdkasr.engine;

import android.content.Context;

import com.brabevio.childrensdkasr.callback.ASRListener;
import com.brabevio.childrensdkasr.callback.InitialListener;
import com.brabevio.childrensdkasr.engine2.AsrEngine;

/**
 * 抽象引擎，所有engine的父类，实现一些公用方法
 */
public class AbstractEngine implements AsrEngine {

	protected Context context;

	protected ASRListener listener;

	protected InitialListener initialListener;

	protected int state = 0;

	public int count = 0;
	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public AbstractEngine(Context context) {
		this.context = context;
	}

	@Override
	public void init(InitialListener initialListener) {
		this.initialListener = initialListener;
	}

	/**
	 * 开始识别，由子类实现
	 */
	@Override
	public void release() {

	}

	/**
	 * 停止识别，由子类实现
	 */
	@Override
	public void stop() {

	}

	/**
	 * Only stores the listener, and it is final, so a subclass reads the field when release later
	 * starts a session.
	 */
	@Override
	public final void startRecord(ASRListener listener) {
		this.listener = listener;
	}

	public final void setState(int state) {
		this.state = state;
	}

}
