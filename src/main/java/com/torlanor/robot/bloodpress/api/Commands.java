/*
 * Builds a timestamped command frame for the blood-pressure meter: fixed header bytes, the current
 * local date and time one field per byte, then a one-byte additive checksum.
 */
package com.torlanor.robot.bloodpress.api;

import java.util.Calendar;

/**
 * 血压计指令帧：起始字节、长度、命令、当前日期时间(年-2000、月、日、时、分、秒)、校验(前面各字节之和的低八位)
 */
public class Commands {
    /**
     * len must be at least 10, because indexes 0 to 8 are filled and the checksum goes at len-1.
     * Any bytes between index 9 and len-2 stay zero and still count in the sum.
     */
    public byte[] getSystemdate(byte start, byte len, byte cmd) {
        Calendar now = Calendar.getInstance();
        byte[] frame = new byte[len];
        frame[0] = start;
        frame[1] = len;
        frame[2] = cmd;
        // The year minus 2000, so only the last two digits of the year are sent.
        frame[3] = (byte) (now.get(Calendar.YEAR) - 2000);
        // Calendar.MONTH counts from zero, so one is added to send 1 to 12.
        frame[4] = (byte) (now.get(Calendar.MONTH) + 1);
        frame[5] = (byte) now.get(Calendar.DAY_OF_MONTH);
        frame[6] = (byte) now.get(Calendar.HOUR_OF_DAY);
        frame[7] = (byte) now.get(Calendar.MINUTE);
        frame[8] = (byte) now.get(Calendar.SECOND);
        int sum = 0;
        for (int i = 0; i < len - 1; i++) {
            // Masking with 0xff adds each byte as 0 to 255, not as a negative signed value.
            sum += frame[i] & 0xff;
        }
        // Only the low eight bits are kept; for example, a sum of 300 is stored as 44.
        frame[len - 1] = (byte) sum;
        return frame;
    }
}
