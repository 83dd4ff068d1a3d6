/*
 * Stand-in for the "Bioland-BPM" blood-pressure meter (a device): it answers the app's info request
 * with its info frame and, after the start command, sends the result frame built from the values it
 * was given. Frames: 0x55, length, command, ..., checksum (low byte of the sum).
 */
package devices;

import com.torlanor.robot.bloodpress.api.SampleGattAttributes;

public class BpMeter extends GattDevice {
    private final int systolic;
    private final int diastolic;
    private final int pulse;

    public BpMeter(int systolic, int diastolic, int pulse) {
        super("A4:C1:38:00:00:01", "Bioland-BPM", SampleGattAttributes.BP_SERVICE, SampleGattAttributes.BP_DATA,
                SampleGattAttributes.BP_DATA);
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    protected void onWrite(byte[] value) {
        if (value.length < 3 || value[0] != 0x5A) {
            return;
        }
        if (value[2] == 0x00) {
            byte[] info = new byte[15];
            info[5] = 1;
            for (int i = 9; i < 14; i++) {
                info[i] = (byte) (0x30 + i);
            }
            send(frame(info, 0x00));
        } else if (value[2] == 0x01) {
            byte[] result = new byte[14];
            result[9] = (byte) systolic;
            result[10] = (byte) (systolic >> 8);
            result[11] = (byte) diastolic;
            result[12] = (byte) pulse;
            send(frame(result, 0x03));
        }
    }

    private static byte[] frame(byte[] f, int command) {
        f[0] = 0x55;
        f[1] = (byte) f.length;
        f[2] = (byte) command;
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) {
            sum += f[i] & 0xff;
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }
}
