/*
 * Serial-terminal style screen for a Bluetooth LE link: it sends the text typed in the message
 * field once or on a fixed timer through GattAttributes, and shows the data and signal strength
 * that arrive as broadcasts. A broadcast receiver, registered only while the screen is in the
 * foreground, appends decoded incoming data to dataString and asks the handler to redraw the
 * receive area and byte count. The sent-byte counter times is shown through mHandler message 1000,
 * which the send paths and the reset post after changing it. The isClick flag and mSendTimer
 * together track whether timed sending is running, and block the single send while it runs.
 */
package com.quavaria.bluetoothcommunication.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavaria.bluetoothcommunication.util.GattAttributes;
import com.quavaria.bluetoothcommunication.util.MyTextWatcher;
import com.quavaria.bluetoothcommunication.util.EncodeUtil;
import com.dorvator.robot.R;

import java.util.Timer;
import java.util.TimerTask;

public class AccessPortActivity extends Activity implements View.OnClickListener {
	private Button send;
	private Button tasksend;
	private Button sendcancel;

	private TextView TX;
	private TextView RX;
	private EditText inputByte;
	private TextView receiveMsg;
	private TextView timesStr;
	private EditText inputMsg;
	private boolean mConnected = false;
	private String dataString = "";

	private TextView mTvRSSI;

	/**
	 * Running total of bytes sent as reported by GattAttributes.getLength; allCount is the running
	 * total of bytes received.
	 */
	private int times = 0;
	private int allCount = 0;
	/**
	 * Message 1000 redraws the sent-bytes label from times; other message codes are ignored.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			case 1000:
				timesStr.setText("发送bytes："+times);
				break;
			}
		}
		
	};
	/**
	 * Unknown actions fall through every branch and do nothing; the services-discovered action is
	 * accepted but has no effect here.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				mConnected = true;
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				mConnected = false;
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// Caps the shown text: once it passes 300 characters it is emptied before the new
				// chunk is added, so the view keeps only recent data while allCount keeps growing.
				if (dataString.length() > 300) {
					dataString = "";
				}
				byte[] byteReceiver = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				if (byteReceiver != null) {
					final String ss = EncodeUtil.decodeMessage(byteReceiver);
					dataString += ss;
					// Counts two decoded characters as one byte, so a chunk decoded to 6
					// characters adds 3; an odd length rounds down.
					allCount+= ss.length()/2;
					handler.sendEmptyMessage(0);
					Log.e("liujw", "#####################allCount : "+allCount);
				}

			} else if ("com.example.bluetooth.le.ACTION_GATT_RSSI".equals(action)) {
				// The RSSI value arrives under the same extra key as the data bytes; 0 is shown if
				// it is missing.
				int rssi = intent.getIntExtra("com.example.bluetooth.le.EXTRA_DATA", 0);
				mTvRSSI.setText(String.valueOf(rssi));
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.accessport_activity);
		receiveMsg = (TextView) findViewById(R.id.revicemsg);
		mTvRSSI = (TextView) findViewById(R.id.tv_rssi);
		send = (Button) findViewById(R.id.send);
		tasksend = (Button) findViewById(R.id.taskSend);
		sendcancel = (Button) findViewById(R.id.sendcancel);
		TX = (TextView) findViewById(R.id.tx);
		RX = (TextView) findViewById(R.id.rx);
		inputByte = (EditText) findViewById(R.id.inputbyte);
		timesStr = (TextView) findViewById(R.id.times_text);
		inputMsg = (EditText) findViewById(R.id.message);
		
		// Limits the message field to hexadecimal characters and links it to the TX label.
		MyTextWatcher mtw = new MyTextWatcher(inputMsg, "0123456789ABCDEFabcdef", TX, "is_tx_t", AccessPortActivity.this);
		inputMsg.addTextChangedListener(mtw);
		tasksend.setOnClickListener(this);
		send.setOnClickListener(this);
		sendcancel.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so it is registered once while shown.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	@Override
	protected void onPause() {
		Log.e("liujw", "#######################onPause");
		unregisterReceiver(mGattUpdateReceiver);
		super.onPause();
		}

	@Override
	protected void onDestroy() {
		// Stops timed sending so the timer thread does not keep sending after the screen is gone.
		if (mSendTimer != null) {
			mSendTimer.cancel();
			mSendTimer = null;
			isClick = false;
			times = 0;
			Message msg = new Message();
			msg.what = 1000;
			mHandler.sendMessage(msg);
		}
		Log.e("liujw", "#######################onPause");
		super.onDestroy();
	}

	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_RSSI");
		return intentFilter;
	}

	/**
	 * Receiver-side redraw: shows the whole buffered text and the received byte count; the message
	 * content is not read.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			receiveMsg.setText("" + dataString);
			RX.setText(getString(R.string.access_port_rx)+ allCount+".0bytes");
		}
		
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.send:
			
			// A single send is refused while timed sending runs, and times grows by the length
			// GattAttributes reports for the message.
			if(!isClick){
				String message = "" + inputMsg.getText().toString();
				times += GattAttributes.getLength(message.length());
				GattAttributes.sendMessage(message);
				Message msg = new Message();
				msg.what = 1000;
				mHandler.sendMessage(msg);
			}
			else
				Toast.makeText(this, "数据已经在发送！", Toast.LENGTH_LONG).show();
			break;
		case R.id.taskSend:
			if (!isClick) {
				String inputStr = inputByte.getText().toString();
				int data = 0;
				// Input that is not an int, such as a value too large for one, counts as 0 and
				// starts nothing.
				if (inputStr != null && !inputStr.equals("")) {
					try {
						data = Integer.parseInt(inputStr);
					} catch (NumberFormatException e) {
						data = 0;
					}
				} else {
					data = 0;
				}
				// Empty input shows a prompt; a number outside 1 to 5000, including the 0 from bad
				// input, is ignored without any message.
				if (inputStr == null || inputStr.equals("")) {
					Toast.makeText(this, "please input the data for ms!",
							Toast.LENGTH_LONG).show();
				} else if (data > 0 && data <= 5000) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.RESULT_SHOWN);
					// Sets the running state and locks the interval field so the interval cannot
					// change while the timer uses it.
					isClick = true;
					tasksend.setText("定时发送开");
					inputByte.setEnabled(false);
					inputByte.setTextColor(Color.GRAY);
					intputData = data;
					mSendTimer = new Timer();
					// Runs at once and then every intputData milliseconds on the timer's own
					// thread, re-reading the message field each time so edits apply to later
					// sends; an interval of 200 sends five times a second.
					mSendTimer.schedule(new TimerTask() {

						@Override
						public void run() {

							String message = "" + inputMsg.getText().toString();
							boolean flag = GattAttributes.sendMessage(message);
							Message msg = new Message();
							msg.what = 1000;
							if (flag) {
								// byteCount counts successful sends, not bytes, and is only
								// logged.
								byteCount++;
							}
							Log.e("liujw", "###############cout :    "
									+ byteCount);
							times += GattAttributes.getLength(message.length());
							mHandler.sendMessage(msg);

						}
					}, 0, intputData);
				}
			} else {
				// A second press while running cancels the timer, clears the running state and
				// unlocks the interval field.
				if (mSendTimer != null) {
					mSendTimer.cancel();
					mSendTimer = null;
					isClick = false;
					tasksend.setText("定时发送关");
					inputByte.setEnabled(true);
					inputByte.setTextColor(Color.BLACK);
				}
			}
			break;
		case R.id.sendcancel:
			dataString = "";
			receiveMsg.setText("");
			times = 0;
			allCount = 0;
			Message msg = new Message();
			msg.what = 1000;
			mHandler.sendMessage(msg);
			// dataString was just emptied, so this always shows 0.0bytes.
			RX.setText(getString(R.string.access_port_rx)+ dataString.length()/2+".0bytes");
			break;
		}
	}

	/**
	 * True while timed sending runs; intputData is the interval in milliseconds and mSendTimer the
	 * running timer or null.
	 */
	boolean isClick = false;
	int intputData = 0;
	Timer mSendTimer = null;

	private int byteCount = 0;
}
