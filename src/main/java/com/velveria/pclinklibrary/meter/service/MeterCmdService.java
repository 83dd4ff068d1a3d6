package com.velveria.pclinklibrary.meter.service;

import com.velveria.pclinklibrary.constant.PCLinkLibraryConstant;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.record.BloodGlucoseRecord;
import com.velveria.pclinklibrary.meter.record.BloodPressureRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds and parses meter frames. A frame is 8 bytes: 0x51, command, four data bytes, direction
 * (0xA3 to the meter, 0xA5 from it) and a checksum, the low byte of the sum of the first seven.
 * Record commands carry the record index (low, high) and the user code in data bytes 0, 1 and 3.
 */
public class MeterCmdService {
    public static final int START = 0x51;
    public static final int TO_METER = 0xA3;
    public static final int FROM_METER = 0xA5;

    /**
     * Data bytes are masked, so -1 goes out as 0xFF. Example: createCmd(0x25, 3, 0, 0, 0, 0xA3)
     * sums 0x51+0x25+3+0xA3 = 284, checksum 284 & 0xff = 0x1C.
     */
    public static int[] createCmd(int cmd, int d0, int d1, int d2, int d3, int direction) {
        int[] frame = {START, cmd, d0 & 0xff, d1 & 0xff, d2 & 0xff, d3 & 0xff, direction, 0};
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += frame[i];
        }
        frame[7] = sum & 0xff;
        return frame;
    }

    /** True for a whole, correctly summed frame from the meter answering the command. */
    public static boolean isReply(int[] frame, int cmd) {
        // Length is checked first so the sum below can read indices 0 to 7.
        if (frame == null || frame.length != 8 || frame[0] != START || frame[1] != cmd || frame[6] != FROM_METER) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += frame[i];
        }
        return (sum & 0xff) == frame[7];
    }

    /** Reads the meter's model number. */
    public static int[] createTx24Cmd() {
        return createCmd(PCLinkLibraryConstant.CMD_24, 0, 0, 0, 0, TO_METER);
    }

    public static int parseRx24Cmd(int[] rx) {
        // Little-endian in data bytes 0-1: 0x79, 0x42 gives 0x4279. -1 marks a bad reply and
        // matches no model.
        return isReply(rx, PCLinkLibraryConstant.CMD_24) ? rx[2] | (rx[3] << 8) : -1;
    }

    /** Reads the time of stored record index. */
    public static int[] createTx25Cmd(int index, PCLinkLibraryEnum.User user) {
        // Index 300 goes out as 0x2C, 0x01; only the low 16 bits of the index reach the meter.
        return createCmd(PCLinkLibraryConstant.CMD_25, index, index >> 8, 0, user.getCode(), TO_METER);
    }

    /** Reads the values of stored record index. */
    public static int[] createTx26Cmd(int index, PCLinkLibraryEnum.User user) {
        return createCmd(PCLinkLibraryConstant.CMD_26, index, index >> 8, 0, user.getCode(), TO_METER);
    }

    /** Writes the ABPM limits of a period. */
    public static int[] createTx3aCmd(int sbp, int dbp, int map, PCLinkLibraryEnum.ABPMWriteType type) {
        return createCmd(PCLinkLibraryConstant.CMD_3A, sbp, dbp, map, type.getCode(), TO_METER);
    }

    /** Reads the ABPM limits of a period. */
    public static int[] createTx2aCmd(PCLinkLibraryEnum.ABPMWriteType type) {
        return createCmd(PCLinkLibraryConstant.CMD_2A, 0, 0, 0, type.getCode(), TO_METER);
    }

    public static boolean parseRx3aCmd(int[] rx) {
        return isReply(rx, PCLinkLibraryConstant.CMD_3A);
    }

    public static boolean parseRx2aCmd(int[] rx) {
        return isReply(rx, PCLinkLibraryConstant.CMD_2A);
    }

    /** Turns the meter (mode 0) or its Bluetooth (mode 1) off. */
    public static int[] createTx54Cmd(int mode) {
        return createCmd(PCLinkLibraryConstant.CMD_54, mode, 0, 0, 0, TO_METER);
    }

    /**
     * The time in a 0x25 reply: data bytes 0-1 hold day (bits 0-4), month (bits 5-8) and year
     * since 2000 (bits 9-15); byte 2 the minute, byte 3 the hour.
     */
    private static Date parseRecordTime(int[] rx25) {
        // Example: bytes 0x6F, 0x30 give 0x306F, year field 24, month 3, day 15.
        int date = rx25[2] | (rx25[3] << 8);
        Calendar calendar = Calendar.getInstance();
        // Without clear(), seconds and milliseconds would carry the current time's.
        calendar.clear();
        // Calendar is lenient by default, so month or day 0 rolls back into the previous month or
        // year instead of failing.
        calendar.set(2000 + (date >> 9), ((date >> 5) & 0x0f) - 1, date & 0x1f, rx25[5], rx25[4]);
        return calendar.getTime();
    }

    private static void checkRecordReplies(int[] rx25, int[] rx26) {
        // Both replies are validated before any field is read, so a bad frame never becomes a
        // record.
        if (!isReply(rx25, PCLinkLibraryConstant.CMD_25) || !isReply(rx26, PCLinkLibraryConstant.CMD_26)) {
            throw new IllegalArgumentException("not a record reply");
        }
    }

    /**
     * TD3140: the 0x26 reply holds systolic, diastolic and pulse in data bytes 0, 2 and 3.
     */
    public static AbstractRecord parseRx25CmdAndRx26CmdToBloodPressureRecFor3140(PCLinkLibraryEnum.User user,
            int[] rx25, int[] rx26) {
        checkRecordReplies(rx25, rx26);
        List<int[]> frames = new ArrayList<int[]>();
        frames.add(rx25);
        frames.add(rx26);
        return new BloodPressureRecord(frames, parseRecordTime(rx25), user, rx26[2], rx26[4], rx26[5]);
    }

    /**
     * Glucose meters: the 0x26 reply holds the value in mg/dL (data bytes 0-1), the ambient
     * temperature (byte 2) and the strip code (bits 0-5) and measure type (bits 6-7) in byte 3.
     */
    public static AbstractRecord parseRx25CmdAndRx26CmdToBloodGlucoseRec(PCLinkLibraryEnum.User user,
            int[] rx25, int[] rx26) {
        checkRecordReplies(rx25, rx26);
        List<int[]> frames = new ArrayList<int[]>();
        frames.add(rx25);
        frames.add(rx26);
        // Byte 3 of 0xC5: type field 3 (bits 6-7), strip code 5 (bits 0-5).
        PCLinkLibraryEnum.BloodGlucoseType type = PCLinkLibraryEnum.BloodGlucoseType.valueOf(rx26[5] >> 6);
        // Value bytes 0x78, 0x00 give 120 mg/dL.
        return new BloodGlucoseRecord(frames, parseRecordTime(rx25), user, true, rx26[2] | (rx26[3] << 8),
                rx26[5] & 0x3f, type, type, rx26[4]);
    }
}
