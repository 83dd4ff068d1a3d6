/*
 * Plain holder for one slider's range: its id, the min and max as text, and the max as hex text,
 * each set through setters.
 */
package com.quavaria.bluetoothcommunication.object;

/**
 * 滑块的取值范围：最小值、最大值及其十六进制文本
 */
public class IntervalInfo {
	private int id;
	private String min;
	private String max;
	private String maxHex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMaxHex() {
		return maxHex;
	}

	public void setMaxHex(String maxHex) {
		this.maxHex = maxHex;
	}
}
