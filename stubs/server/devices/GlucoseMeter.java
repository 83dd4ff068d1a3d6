/*
 * Stand-in for the "VELVERIA TD4279" glucose meter (a device): once the app listens it reports that
 * it holds a new record (two status frames, as it powers on and as the record is stored), and it
 * answers the meter library's commands: its model (0x24), the time (0x25) and the value in mg/dL
 * (0x26) of its latest record, built from what it was given, and power off (0x54). Given no time, it
 * holds no record and leaves the record's time unanswered.
 * Frames: 0x51, command, four data bytes, 0xA5, checksum (low byte of the sum of the first seven).
 */
package devices;

import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection;

import java.util.Calendar;

public class GlucoseMeter extends GattDevice {
    private final int mgdl;
    private final Calendar time;

    public GlucoseMeter(int mgdl, Calendar time) {
        super("C0:26:DA:00:42:79", "VELVERIA TD4279", AndroidBluetoothConnection.METER_SERVICE,
                AndroidBluetoothConnection.METER_CHARACTERISTIC, AndroidBluetoothConnection.METER_CHARACTERISTIC);
        this.mgdl = mgdl;
        this.time = time;
    }

    protected void onSubscribed() {
        send(frame(0x50, 1, 0, 0, 0));
        send(frame(0x50, 2, 0, 0, 0));
    }

    protected void onWrite(byte[] value) {
        if (value.length != 8 || (value[0] & 0xff) != 0x51) {
            return;
        }
        int command = value[1] & 0xff;
        if (command == 0x24) {
            send(frame(command, 0x79, 0x42, 0, 0));
        } else if (command == 0x25 && time != null) {
            int date = (time.get(Calendar.YEAR) - 2000) << 9 | (time.get(Calendar.MONTH) + 1) << 5
                    | time.get(Calendar.DAY_OF_MONTH);
            send(frame(command, date, date >> 8, time.get(Calendar.MINUTE), time.get(Calendar.HOUR_OF_DAY)));
        } else if (command == 0x26) {
            send(frame(command, mgdl, mgdl >> 8, 25, 0));
        } else if (command == 0x54) {
            send(frame(command, 0, 0, 0, 0));
        }
    }

    private static byte[] frame(int command, int d0, int d1, int d2, int d3) {
        int[] f = {0x51, command, d0 & 0xff, d1 & 0xff, d2 & 0xff, d3 & 0xff, 0xA5, 0};
        byte[] out = new byte[8];
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += f[i];
            out[i] = (byte) f[i];
        }
        out[7] = (byte) sum;
        return out;
    }
}
