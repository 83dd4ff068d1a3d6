/*
 * Encodes commands to the scale and decodes its measurement frames. Outgoing strings are hex with
 * an XOR checksum byte appended by withChecksum, and sendDataToScale turns them into bytes with
 * hexToBytes before writing. Incoming lowercase hex, as broadcast by BluetoothLeService, passes a
 * prefix check and then parse, which validates the frame and derives body composition from weight,
 * impedance, height, sex and age.
 */
package com.torlanor.robot.tizhiweightble.api.helper;

import com.torlanor.robot.tizhiweightble.api.bean.Records;
import com.torlanor.robot.tizhiweightble.api.service.BluetoothLeService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 体脂秤协议：下发用户信息、解析秤的测量帧并计算身体成分
 * <p>
 * 测量帧 11 字节(22 位十六进制)：[0] 帧头 0xCF(DL秤) 或 [0..1] 0x03 0x06，[2] 状态(bit0 稳定)，
 * [3..4] 体重×10(kg)，[5..6] 阻抗(Ω)，[7..9] 保留，[10] 前十字节的异或校验
 */
public class BleHelper {
    private static final BleHelper instance = new BleHelper();

    public static BleHelper getInstance() {
        return instance;
    }

    /**
     * 阿里协议的秤：打开通知
     */
    public void listenAliScale(BluetoothLeService service) {
        service.enableNotification();
    }

    /**
     * 阿里协议：设置单位的指令
     */
    public String assemblyAliData(int unit, String cmd) {
        return withChecksum("ac" + hex(unit) + cmd);
    }

    public void sendDataToScale(BluetoothLeService service, String hexData) {
        service.writeCharacteristic(hexToBytes(hexData));
    }

    /**
     * 下发用户信息：组号、性别(1男0女)、运动等级、身高(cm)、年龄、单位
     */
    public static String getUserInfo(int group, int sex, int level, int height, int age, int unit) {
        // Each argument is masked to one byte, so a height of 300 would be sent as 0x2c. Example:
        // group 1, sex 1, level 0, height 170, age 30, unit 0 gives fe010100aa1e00, whose XOR is
        // 4a, so the result is fe010100aa1e004a.
        return withChecksum("fe" + hex(group) + hex(sex) + hex(level) + hex(height) + hex(age) + hex(unit));
    }

    public Records parseDLScaleMessage(String data, float height, int sex, int age, int level) {
        // The prefix test is case-sensitive and expects lowercase hex, which is what
        // BluetoothLeService produces.
        return data.startsWith("cf") ? parse(data, height, sex, age) : null;
    }

    public Records parseScaleData(String data, int height, int sex, int age, int level) {
        return data.startsWith("0306") ? parse(data, height, sex, age) : null;
    }

    private Records parse(String data, float height, int sex, int age) {
        byte[] b;
        try {
            b = hexToBytes(data);
        } catch (Exception e) {
            return null;
        }
        if (b.length != 11) {
            return null;
        }
        int check = 0;
        for (int i = 0; i < 10; i++) {
            check ^= b[i];
        }
        // The XOR is compared on its low 8 bits because the bytes are sign-extended when combined;
        // a reading whose status bit is clear is also rejected.
        if ((check & 0xff) != (b[10] & 0xff) || (b[2] & 0x01) == 0) {
            return null;
        }
        // Big-endian tenths of a kilogram: bytes 02 bc give 700, which is 70.0 kg.
        float weight = (((b[3] & 0xff) << 8) | (b[4] & 0xff)) / 10f;
        int impedance = ((b[5] & 0xff) << 8) | (b[6] & 0xff);
        if (weight <= 0 || height <= 0) {
            return null;
        }
        float meter = height / 100f;
        float bmi = weight / (meter * meter);
        // Example: weight 70.0, height 170, sex 1, age 30 and impedance 500 give BMI 24.2, fat
        // 19.8 (inside the 3..60 clamp), water 58.6, muscle 44.1, bone 2.8, visceral 4.9 and BMR
        // 1618.
        float fat = 1.2f * bmi + 0.23f * age - 10.8f * sex - 5.4f + (impedance - 500) / 100f;
        fat = Math.max(3f, Math.min(60f, fat));
        float lean = 100 - fat;
        float water = lean * 0.73f;
        float muscle = lean * 0.55f;
        float bone = weight * lean / 100f * 0.05f;
        float visceral = Math.max(1f, (fat - 10f) / 2f);
        float bmr = 10 * weight + 6.25f * height - 5 * age + (sex == 1 ? 5 : -161);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        return new Records(time, weight, round(bmi), round(bone), round(fat), round(muscle), round(water),
                round(visceral), Math.round(bmr));
    }

    private static float round(float value) {
        return Math.round(value * 10) / 10f;
    }

    private static String hex(int value) {
        return String.format("%02x", value & 0xff);
    }

    private static String withChecksum(String hexData) {
        int check = 0;
        for (byte b : hexToBytes(hexData)) {
            check ^= b;
        }
        return hexData + hex(check);
    }

    public static byte[] hexToBytes(String hexData) {
        byte[] bytes = new byte[hexData.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexData.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
