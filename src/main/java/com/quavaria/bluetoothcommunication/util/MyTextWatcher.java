/*
 * Keeps an EditText limited to the characters in digits. Each edit that changes the text is
 * filtered and written back. With the five-argument constructor, a TextView also shows a length
 * label chosen by isKind.
 */
package com.quavaria.bluetoothcommunication.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvator.robot.R;

/**
 * 自定义文本监听器
 *
 */
public class MyTextWatcher implements TextWatcher {
	/**
	 * Text before the latest change; afterTextChanged compares against it to decide whether to
	 * filter.
	 */
	private String tmp = "";

	private String digits = "abcdef";

	private EditText editText;

	private Context mContext;

	private TextView mTv;

	private String isKind;

	public MyTextWatcher(EditText editText, String digits) {
		super();
		this.editText = editText;
		this.digits = digits;
	}

	/**
	 * Ignores mTv, so the label is never updated through this constructor.
	 */
	public MyTextWatcher(EditText editText, String digits, TextView mTv) {
		super();
		this.editText = editText;
		this.digits = digits;
	}

	public MyTextWatcher(EditText editText, String digits, TextView mTv, String isKind, Context mContext) {
		super();
		this.editText = editText;
		this.digits = digits;
		this.mTv = mTv;
		this.isKind = isKind;
		this.mContext = mContext;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		tmp = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		// The setText call below runs this watcher again. The nested pass writes the same text,
		// beforeTextChanged records it, and this check then stops the nesting.
		if (!str.equals(tmp)) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < str.length(); i++) {
				if (digits.indexOf(str.charAt(i)) >= 0) {
					sb.append(str.charAt(i));
				}
			}
			tmp = sb.toString();
			editText.setText(tmp);
			// 设置新的光标所在位置
			editText.setSelection(tmp.length());
			Log.v("qh", "10:" + isKind);
			if (mTv != null && isKind != null) {
				if (isKind.equals("is_key_set_title_t")) {
					// mContext must be non-null here; only the five-argument constructor sets it,
					// together with mTv and isKind.
					mTv.setText(mContext.getString(R.string.key_up_length) + GattAttributes.getLength(tmp.length()) + ".0 Bytes");
				} else if (isKind.equals("is_title_press_data_t")) {
					mTv.setText(mContext.getString(R.string.key_press_length) + GattAttributes.getLength(tmp.length()) + ".0 Bytes");
				} else if (isKind.equals("is_tx_t")) {
					mTv.setText(mContext.getString(R.string.access_port_tx) + GattAttributes.getLength(tmp.length()) + ".0 Bytes");
				}
			}
			editText.invalidate();
		}
	}
}
