/*
 * Holds the settings of one configurable on-screen button as a plain mutable bean: its id and
 * label text, whether it is a touch or rocker button, its current down state, the data strings
 * sent on press and on release, and a color resource id. Every getter and setter only reads or
 * writes its own field, and no method checks one field against another.
 */
package com.quavaria.bluetoothcommunication.object;

import com.dorvator.robot.R;

public class ButtonInfo {
	private boolean isDown;
	private String mPressMessage;
	private String mUpMessage;
	private int id;
	private boolean isTouch;
	private String message;
	private String textContent;
	
	/**
	 * True once press or release data has been stored for the button; the key edit screen sets it
	 * back to false when both are cleared.
	 */
	private boolean mIsSet = false;
	
	
	private boolean isRocker;
	public boolean ismIsSet() {
		return mIsSet;
	}

	public void setmIsSet(boolean mIsSet) {
		this.mIsSet = mIsSet;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

	public boolean ismIsSan() {
		return mIsSan;
	}

	public void setmIsSan(boolean mIsSan) {
		this.mIsSan = mIsSan;
	}


	public int getmColor() {
		return mColor;
	}

	public void setmColor(int mColor) {
		this.mColor = mColor;
	}

	public String getmPressData() {
		return mPressData;
	}

	public void setmPressData(String mPressData) {
		this.mPressData = mPressData;
	}

	public String getmUpData() {
		return mUpData;
	}

	public void setmUpData(String mUpData) {
		this.mUpData = mUpData;
	}

	/**
	 * Holds a color resource id, not a packed ARGB value, and starts as the white color resource.
	 */
	private int mColor  = R.color.white;
	/**
	 * Null means no data is set for that edge, and readers check for null before showing the text.
	 */
	private String mPressData = null;
	private String mUpData = null;
	private boolean mIsSan = false;
	
	public ButtonInfo()
	{
		
	}
	/**
	 * Leaves the press and release data and messages null, the color at its default, and down and
	 * rocker false.
	 */
	public ButtonInfo(int id, boolean isTouch, String message, String textContent,boolean mIsSet)
	{
		this.id = id;
		this.isTouch = isTouch;
		this.message = message;
		this.textContent = textContent;
		this.mIsSet = mIsSet;
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean isTouch() {
		return isTouch;
	}
	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	public String getmPressMessage() {
		return mPressMessage;
	}
	public void setmPressMessage(String mPressMessage) {
		this.mPressMessage = mPressMessage;
	}
	public String getmUpMessage() {
		return mUpMessage;
	}
	public void setmUpMessage(String mUpMessage) {
		this.mUpMessage = mUpMessage;
	}
	public boolean isRocker() {
		return isRocker;
	}
	public void setRocker(boolean isRocker) {
		this.isRocker = isRocker;
	}
}
