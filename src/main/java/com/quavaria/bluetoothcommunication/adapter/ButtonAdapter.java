/*
 * Adapts a list of ButtonInfo entries into Buttons, colours each by its set, rocker and down
 * state, and turns touches into messages. getView binds touch and long-click handlers to each row,
 * and every handler goes through onBtnClickListener. That method either passes the message to
 * GattAttributes.sendMessage, shows a confirmation dialog for labels starting with "OFF", or opens
 * DeviceKeySetActivity for that row. A long press on a non-rocker button starts a repeating timer
 * kept in one field shared by all rows, and the release of any non-rocker button cancels it.
 * updateDataSet relabels and recolours every entry at once.
 */
package com.quavaria.bluetoothcommunication.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quavaria.bluetoothcommunication.object.ButtonInfo;
import com.quavaria.bluetoothcommunication.ui.DeviceKeySetActivity;
import com.quavaria.bluetoothcommunication.util.GattAttributes;
import com.dorvator.robot.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ButtonAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater = null;
	private List<ButtonInfo> mButtonInfoList = new ArrayList<ButtonInfo>();
	/**
	 * Non-null only while a long-press repeat is running; the null check in onLongClick keeps a
	 * second timer from starting while one is active.
	 */
	private Timer mSendMessageTimer = null;
	private String mDeviceAddress;
	public Timer getmSendMessageTimer() {
		return mSendMessageTimer;
	}

	public void setmSendMessageTimer(Timer mSendMessageTimer) {
		this.mSendMessageTimer = mSendMessageTimer;
	}
	
	
	
	
	/**
	 * Keeps the caller's list by reference, so edits the caller makes appear after
	 * notifyDataSetChanged; the device address is only forwarded to DeviceKeySetActivity.
	 */
	public ButtonAdapter(Context context, List<ButtonInfo> buttonInfoList,String deviceAddress) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mButtonInfoList = buttonInfoList;
		this.mContext = context;
		this.mDeviceAddress = deviceAddress;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mButtonInfoList == null?0:mButtonInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mButtonInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A recycled view is reused only if it carries a Holder tag; otherwise a fresh row is
		// inflated and tagged.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.button_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ButtonInfo buttonInfo = mButtonInfoList.get(position);
		final boolean isSet = buttonInfo.ismIsSet();
		final boolean isRocker = buttonInfo.isRocker(); 

		// Unset buttons are grey, set non-rocker buttons use the drawable background, and set
		// rocker buttons are red while latched down and green while up.
		if(isSet){
			boolean isDown = buttonInfo.isDown();
			if(!isRocker){
				holder.mButton.setBackgroundResource(R.drawable.abc_action_bar_item_background_material);
			}else{
				if(isDown){
					holder.mButton.setBackgroundColor(Color.parseColor("#e60a0a"));
				}else {
					holder.mButton.setBackgroundColor(Color.parseColor("#2f8a47"));
				}
				
			}
		}else {
			holder.mButton.setBackgroundColor(Color.GRAY);
		}
		
		holder.mButton.setText(mButtonInfoList.get(position).getTextContent());
		// getmColor holds a colour resource id, which is resolved to a colour value here.
		holder.mButton.setTextColor(mContext.getResources().getColor(
				mButtonInfoList.get(position).getmColor()));
		final Button currentBtn = holder.mButton;
		final int interPosition = position;
		holder.mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
				
		});
		holder.mButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Read on every event rather than captured once, because a rocker touch flips this
				// flag on the shared ButtonInfo.
				int aciton = event.getAction();
				boolean isDown;
				isDown = buttonInfo.isDown();			
				 switch (aciton) {
				 
				// A rocker toggles on each press: with isDown false it turns red, stores true and
				// sends the press message; on the next press it turns green, stores false and
				// sends the up message.
				case MotionEvent.ACTION_DOWN:
					Log.e("qh", "isRocker:"+isRocker);
					Log.e("qh", "isDown:"+isDown);
					if(!isRocker){
						 if(isSet){
							 currentBtn.setBackgroundColor(Color.parseColor("#e60a0a"));
						 }
						 onBtnClickListener(interPosition, buttonInfo.getmPressMessage(),true);
					}else {
						if(isSet){
							if(isDown){//等于true说明是弹起来了
								currentBtn.setBackgroundColor(Color.parseColor("#2f8a47"));
								buttonInfo.setDown(false);
								onBtnClickListener(interPosition, buttonInfo.getmUpMessage(),true);
							}else {
								currentBtn.setBackgroundColor(Color.parseColor("#e60a0a"));
								 buttonInfo.setDown(true);
								 onBtnClickListener(interPosition, buttonInfo.getmPressMessage(),true);
							}
							 
						}else {
							onBtnClickListener(interPosition, buttonInfo.getmPressMessage(),true);
						}

					}
					
					break;
				// A cancelled touch (the list scrolls, another screen opens) is a release too.
				case MotionEvent.ACTION_CANCEL:
				// Only non-rocker buttons react to release: they send the up message with isDown
				// false and stop any long-press repeat; a rocker keeps its latched state.
				case MotionEvent.ACTION_UP:
					Log.e("qh", "buttonInfo.getmUp():"+buttonInfo.getmUpMessage());
					if(!isRocker){
						if(isSet){
							 currentBtn.setBackgroundColor(Color.parseColor("#2f8a47"));
						 }
						 onBtnClickListener(interPosition, buttonInfo.getmUpMessage(),false);
						if (mSendMessageTimer != null) {
							mSendMessageTimer.cancel();
							mSendMessageTimer = null;
						}
					}
					
					break;
				}
				// Returning false leaves the event unconsumed, so the Button's own handling still
				// runs and can detect the long press.
				return false;
			}
		});

		holder.mButton.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Log.v("qh", "qq");
				// The press message is sent once directly, and then the timer, with delay 0 and
				// period 200 ms, sends it again at 0, 200, 400 ms and so on. A one-second hold
				// after the long press therefore sends about seven messages.
				if(!isRocker){
					if(isSet){
						 currentBtn.setBackgroundColor(Color.parseColor("#1310ad"));
					 }
					onBtnClickListener(interPosition, buttonInfo.getmPressMessage(),false);

					if (mSendMessageTimer == null) {
						mSendMessageTimer = new Timer();
						mSendMessageTimer.schedule(new TimerTask() {

							@Override
							public void run() {
								// Runs on the Timer's own thread, not the UI thread, and passes
								// isDown false, so this path never opens the OFF dialog.
								onBtnClickListener(interPosition, buttonInfo.getmPressMessage(),false);
							}
						}, 0, 200);
					}
				}
					

				return false;
			}
		});
		return convertView;

	}

	/**
	 * Checks are made in order: a set button that is not flagged San sends the message; failing
	 * that, a label starting with "OFF" gets the dialog; failing that, a San button opens the key
	 * settings screen. An unset, non-San button without the prefix does nothing.
	 */
	private void onBtnClickListener(int position, String message ,boolean isDown) {
		ButtonInfo buttonInfo = mButtonInfoList.get(position);
		final boolean isSet = buttonInfo.ismIsSet();
		final boolean isSan = buttonInfo.ismIsSan();
		Log.e("liujw", "################isSet: " + isSet);
		Log.v("liujw", "################isSan: " + isSan);
		if (isSet && !isSan) {
			
			GattAttributes.sendMessage(message);
			
		} else if (buttonInfo.getTextContent().startsWith("OFF")) {
			// Only the ACTION_DOWN path passes true, so one touch shows at most one dialog, not
			// another one on release or repeat.
			if (isDown) {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
				mBuilder.setMessage(mContext.getString(R.string.key_off_tips));
				mBuilder.setTitle("提示");
				// Both dialog buttons only dismiss it.
				mBuilder.setPositiveButton("确认", 
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				mBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				AlertDialog dialog = mBuilder.create();
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				mBuilder.show();
			}
		} else if (isSan) {
			// The row position and device address are passed as extras so the settings screen
			// knows which key of which device to edit.
			Intent intent = new Intent(mContext, DeviceKeySetActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("address", mDeviceAddress);
			mContext.startActivity(intent);
		}
		
	}
	
	/**
	 * Caches the Button lookup so that recycled rows skip findViewById.
	 */
	class Holder {
		Button mButton;

		public Holder(View item) {
			mButton = (Button) item.findViewById(R.id.btn_set);
		}
	}
	
	/**
	 * Each label becomes the prefix plus its 1-based index; for example "K" gives "K1", "K2", "K3"
	 * for three entries. All entries get the same colour, and the list is then redrawn.
	 */
	public void updateDataSet(String changeContext, int color) {
		for (int i = 0; i < mButtonInfoList.size(); i++) {
			int j = i + 1;

			ButtonInfo buttonInfo = mButtonInfoList.get(i);
			buttonInfo.setTextContent(new StringBuilder().append(changeContext)
					.append(j).toString());
			buttonInfo.setmColor(color);
		}
		notifyDataSetChanged();
	}
}
