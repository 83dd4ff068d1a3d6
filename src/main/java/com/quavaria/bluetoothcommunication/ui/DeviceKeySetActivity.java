/*
 * Edits the press and release data of one button in the shared AppContext.mButtonInfoList, chosen
 * by the "position" intent extra. The fields are filled from the current ButtonInfo, limited to
 * hexadecimal characters, and written straight back into that same object when OK is pressed, so
 * other code holding the list sees the change without any result being returned. The rocker button
 * toggles the rocker flag at once, apart from OK.
 */
package com.quavaria.bluetoothcommunication.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavaria.bluetoothcommunication.AppContext;
import com.quavaria.bluetoothcommunication.db.DatabaseManager;
import com.quavaria.bluetoothcommunication.object.ButtonInfo;
import com.quavaria.bluetoothcommunication.util.MyTextWatcher;
import com.dorvator.robot.R;

import java.util.List;

public class DeviceKeySetActivity extends Activity implements View.OnClickListener{
	private final static String TAG = DeviceKeySetActivity.class.getSimpleName();
	private ImageView mIvBack;
	private int mPosition;

	private String mDeviceAddress;
	private TextView mTvTitle;
	private Button mButtonOk;
	private List<ButtonInfo> mButtonInfoList = null;
	private Button mBtnColorSet;
	private String mTitleKeySet;
	private DatabaseManager mDatabaseManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicekeyset_activity);
		mButtonInfoList = AppContext.mButtonInfoList;
		mDatabaseManager = DatabaseManager.getInstance(this);
		Intent intent = getIntent();
		// Position defaults to 0 if missing and must be a valid index into the shared list, or get
		// throws.
		mPosition = intent.getIntExtra("position", 0);
		mDeviceAddress = intent.getStringExtra("address");
		String titleParamKeySet = getResources().getString(R.string.key_set_title);
		// The title shows a one-based number, so position 0 reads as key 1.
		mTitleKeySet = String.format(titleParamKeySet, (mPosition + 1));
		initView();
	}

	/**
	 * Maximum characters allowed in each data field: 38 is accepted, 39 is rejected with a toast.
	 */
	private final static int mContentLength = 38;

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title_text);
		mButtonOk = (Button) findViewById(R.id.btn_ok);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mBtnColorSet = (Button) findViewById(R.id.btn_color_set);
		mBtnColorSet.setOnClickListener(this);
		ButtonInfo buttonInfo = mButtonInfoList.get(mPosition);
		// The button text doubles as the rocker state, and onClick reads it back to decide which
		// way to toggle.
		if(buttonInfo.isRocker())
			mBtnColorSet.setText("翘板开");
		else
			mBtnColorSet.setText("翘板关");

		et_up_data = (EditText)findViewById(R.id.et_up_data);
		et_press_data = (EditText)findViewById(R.id.et_press_data);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_press_data = (TextView)findViewById(R.id.tv_press_data);

		MyTextWatcher mtw = new MyTextWatcher(et_up_data, "0123456789ABCDEFabcdef", tv_title, "is_key_set_title_t", this);
		et_up_data.addTextChangedListener(mtw);
		MyTextWatcher mtw1 = new MyTextWatcher(et_press_data, "0123456789ABCDEFabcdef", tv_press_data, "is_title_press_data_t", this);
		et_press_data.addTextChangedListener(mtw1);

		mIvBack.setOnClickListener(this);
		mButtonOk.setOnClickListener(this);
		mBtnColorSet.setOnClickListener(this);
		mTvTitle.setText(mTitleKeySet);
		// Only non-null data is shown, since null means the button has no data set.
		if(buttonInfo.getmUpData() != null)
			et_up_data.setText(String.valueOf(buttonInfo.getmUpData()));
		if(buttonInfo.getmPressData() != null)
			et_press_data.setText(String.valueOf(buttonInfo.getmPressData()));
	}
	EditText et_press_data;
	EditText et_up_data;
	private TextView tv_title;
	private TextView tv_press_data;

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public void onClick(View view) {
		ButtonInfo buttonInfo = mButtonInfoList.get(mPosition);
		switch (view.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
			case R.id.btn_color_set:
				// Turning rocker off also clears the down state, so a button left down does not
				// stay down once it stops being a rocker.
				if(mBtnColorSet.getText().equals("翘板关"))
				{
					mBtnColorSet.setText("翘板开");
					buttonInfo.setRocker(true);
				}
				else if(mBtnColorSet.getText().equals("翘板开"))
				{
					mBtnColorSet.setText("翘板关");
					buttonInfo.setDown(false);
					buttonInfo.setRocker(false);
				}
				break;
			case R.id.btn_ok:
				Log.e("qh","position" + mPosition);
				String upString = et_up_data.getText().toString();
				String pressString = et_press_data.getText().toString();

				int upSize = upString.length();
				int pressSize = pressString.length();
				// Too-long input keeps the screen open and changes nothing.
				if(upSize > mContentLength || pressSize > mContentLength)
				{
					Toast.makeText(DeviceKeySetActivity.this, "the data is too large.", Toast.LENGTH_LONG).show();
				}else
				{


					// Only when both fields are empty is the button reset to unset; if one is
					// filled, the empty one is stored as an empty string, not null.
					if(upString.equals("") && pressString.equals(""))
					{
						buttonInfo.setmPressData(null);
						buttonInfo.setmUpData(null);
						buttonInfo.setmUpMessage(null);
						buttonInfo.setmPressMessage(null);
						buttonInfo.setmIsSet(false);
					}else{
						String tempupString = upString;
						String temppressString = pressString;
						buttonInfo.setmPressData(pressString);
						buttonInfo.setmUpData(upString);
						// The message fields get the same text as the data fields.
						buttonInfo.setmUpMessage(tempupString);
						buttonInfo.setmPressMessage(temppressString);
						buttonInfo.setmIsSet(true);
					}
					// Finishes only after a valid save; the edits live in the shared object, not
					// in an activity result.
					finish();
				}
				break;
		}
	}
}
