/*
 * Edits the hexadecimal maximum of one interval entry in the shared AppContext.mIntervalList,
 * chosen by the "id" intent extra, and saves it per device address through DatabaseManager. On OK
 * the typed text is copied into the entry, then the entry's record is deleted when the text is
 * empty, or else updated or inserted depending on whether a record exists. Cancel and back close
 * without changes.
 */
package com.quavaria.bluetoothcommunication.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavaria.bluetoothcommunication.AppContext;
import com.quavaria.bluetoothcommunication.db.DatabaseManager;
import com.quavaria.bluetoothcommunication.object.IntervalInfo;
import com.quavaria.bluetoothcommunication.util.MyTextWatcher;
import com.dorvator.robot.R;

import java.math.BigInteger;
import java.util.List;

public class SeekBarSetActivity extends Activity implements View.OnClickListener {
	private Button mBtnCancel;
	private Button mBtnOk;
	private EditText mEtMax;
	private int mPosition;
	private ImageView mIvBack;
	private Context mContext;
	private DatabaseManager mDatabaseManager;
	private String mDeviceAddress;
	/**
	 * Captured when the activity is constructed, so it refers to whatever list AppContext held at
	 * that moment.
	 */
	private List<IntervalInfo> mInterList = AppContext.mIntervalList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seekbarset_activity);
		mContext = SeekBarSetActivity.this;
		Intent intent = getIntent();
		mPosition = intent.getIntExtra("id", 0);
		initView();
		// Assigned after initView, which does not use it; it must be set before onClick runs.
		mDatabaseManager = DatabaseManager.getInstance(mContext);
		mDeviceAddress = intent.getStringExtra("address");
	}

	private void initView() {
		mBtnCancel = (Button) findViewById(R.id.btn_cancel_seekbar_set);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mEtMax = (EditText) findViewById(R.id.et_seekbar_value_max);

		MyTextWatcher mtw = new MyTextWatcher(mEtMax, "0123456789ABCDEFabcdef");
		mEtMax.addTextChangedListener(mtw);

		mIvBack = (ImageView) findViewById(R.id.iv_back);

		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mIvBack.setOnClickListener(this);

		IntervalInfo info = mInterList.get(mPosition);
		if (info != null && info.getMaxHex() != null) {
			mEtMax.setText(info.getMaxHex());
		}
	}

	/**
	 * Converts a hex string to its decimal text, so "1F" gives "31"; null or empty gives an empty
	 * string, and non-hex text throws NumberFormatException.
	 */
	public String parseInt(String numStr) {
		String str = "";
		if (numStr != null && !numStr.equals("")) {

			BigInteger ss = new BigInteger(numStr, 16);
			str += ss;
		}
		return str;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			editIntervalInfoList(mPosition);
			IntervalInfo info = mInterList.get(mPosition);
			// Empty text removes the saved record; the delete runs before the fields are nulled,
			// so it receives the entry as just edited.
			if (info.getMaxHex() != null && info.getMaxHex().equals("")) {
				mDatabaseManager.deleteSeekBarInfo(info, mDeviceAddress);
				info.setMax(null);
				info.setMaxHex(null);
			} else {
				// Updates the existing record for this device and entry, otherwise inserts a new
				// one.
				boolean isExit = mDatabaseManager.isExitsIntervalInfoRecord(
						mDeviceAddress, info);
				if (isExit) {
					mDatabaseManager.updateSeekBarInfo(info, mDeviceAddress);
				} else {
					mDatabaseManager.insertIntervalInfo(info, mDeviceAddress);
				}
			}
			finish();
			break;
		case R.id.btn_cancel_seekbar_set:
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	private void editIntervalInfoList(int position) {
		IntervalInfo info = mInterList.get(mPosition);
		// Sets the id to the position, so the stored id matches the list index.
		info.setId(position);
		info.setMaxHex(mEtMax.getText().toString());
		// Max receives the raw hex text, not the parseInt decimal value.
		info.setMax(mEtMax.getText().toString());
	}
}
