/*
 * Stand-in for the Bluetooth keypad device of the keypad tool (a device, advertised as "Keypad-01"):
 * it answers every frame the tool writes with the same frame ('T', 'T' ^ (length + 1), 'T' ^ key,
 * payload ^ key), the echo a serial device gives.
 */
package devices;

import com.quavaria.bluetoothcommunication.util.GattAttributes;

public class Keypad extends GattDevice {
    public Keypad() {
        super("E4:5F:01:00:00:04", "Keypad-01", GattAttributes.SERIAL_SERVICE, GattAttributes.SERIAL_DATA,
                GattAttributes.SERIAL_DATA);
    }

    protected void onWrite(byte[] value) {
        send(value);
    }
}
