/*
 * Application subclass whose only added state is two static lists, of button settings and SeekBar
 * intervals, shared across the process and null until other code assigns them.
 */
package com.quavaria.bluetoothcommunication;

import android.app.Application;

import com.quavaria.bluetoothcommunication.object.ButtonInfo;
import com.quavaria.bluetoothcommunication.object.IntervalInfo;

import java.util.List;

public class AppContext extends Application {
	public static List<ButtonInfo> mButtonInfoList = null;//用来存储按钮的
	public static List<IntervalInfo> mIntervalList = null;//用来存储SeekBar的
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
