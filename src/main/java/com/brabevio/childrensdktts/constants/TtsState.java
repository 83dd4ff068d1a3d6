/*
 * Integer codes for a speech state: idle, started, paused or error.
 */
package com.brabevio.childrensdktts.constants;

public class TtsState {
    public static final int IDLE = 0x00;
    public static final int START = 0x01;
    public static final int PAUSE = 0x02;
    public static final int ERROR = 0x03;
}
