/*
 * Stand-in for the body-fat scale (a device, advertised as "DL Scale"): once the app has sent it the
 * user's profile it weighs and sends its measurement frame built from the weight and impedance it was
 * given: 0xCF, 0x00, status (bit 0 stable), weight x10 and impedance (big-endian), three zero bytes,
 * and the XOR of the first ten bytes, twice, as a scale repeats its stable frame. A garbled scale sends a
 * wrong check byte.
 */
package devices;

import com.torlanor.robot.tizhiweightble.api.constant.BluetoolUtil;

public class Scale extends GattDevice {
    private final float weight;
    private final int impedance;
    private final boolean garbled;

    public Scale(float weight, int impedance, boolean garbled) {
        super("D0:5C:A1:E0:00:03", "DL Scale", BluetoolUtil.SERVICE_UUID, BluetoolUtil.WRITE_UUID, BluetoolUtil.NOTIFY_UUID);
        this.weight = weight;
        this.impedance = impedance;
        this.garbled = garbled;
    }

    protected void onWrite(byte[] value) {
        if (value.length == 0 || (value[0] & 0xff) != 0xFE) {
            return;
        }
        int tenths = Math.round(weight * 10);
        byte[] frame = {(byte) 0xCF, 0, 1, (byte) (tenths >> 8), (byte) tenths, (byte) (impedance >> 8), (byte) impedance, 0, 0, 0, 0};
        for (int i = 0; i < 10; i++) {
            frame[10] ^= frame[i];
        }
        if (garbled) {
            frame[10] ^= 0x5A;
        }
        send(frame);
        send(frame);
    }
}
