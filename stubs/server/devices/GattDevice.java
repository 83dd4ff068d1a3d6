/*
 * Base of the Bluetooth device stand-ins (the meters, the scale and the keypad are devices outside the
 * app): a device that advertises its name to running scans and, when the app connects, plays a GATT
 * server over Robolectric's Bluetooth shadows. What the app writes goes to onWrite; send notifies the
 * app at once, on the thread that wrote (the system's GATT callbacks do not come on the main thread).
 */
package devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class GattDevice {
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifier;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    /** What the app wrote to the device, in order. */
    public final List<byte[]> received = new ArrayList<>();

    protected GattDevice(String mac, String name, UUID serviceUuid, UUID writeUuid, UUID notifyUuid) {
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifier = new BluetoothGattCharacteristic(notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | (writeUuid.equals(notifyUuid) ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0),
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifier.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifier);
        if (!writeUuid.equals(notifyUuid)) {
            service.addCharacteristic(new BluetoothGattCharacteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    private void accept(BluetoothGatt connection) {
        gatt = connection;
        app = shadowOf(connection).getGattCallback();
        shadowOf(connection).setGattCallback(new BluetoothGattCallback() {
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
                onSubscribed();
            }

            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                app.onReadRemoteRssi(g, rssi, status);
            }

            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                received.add(value);
                onWrite(value);
            }
        });
        shadowOf(connection).addDiscoverableService(service);
        shadowOf(connection).allowCharacteristicNotification(notifier);
        shadowOf(connection).setRssi(-58);
        later(connection::connect);
    }

    /** The device advertises once: every scan running now sees it. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // The scan record passed here is always empty, whereas a real advertisement delivers
            // the advertised record bytes, so code that parses the record finds nothing.
            scan.onLeScan(device, -50, new byte[0]);
        }
    }

    /** The device notifies the app. */
    protected void send(byte[] frame) {
        notifier.setValue(frame);
        // This notifies whether or not the app has enabled notifications, whereas a real
        // peripheral notifies only after its client configuration descriptor is set.
        app.onCharacteristicChanged(gatt, notifier);
    }

    /** The device drops the connection. */
    public void disconnect() {
        later(gatt::disconnect);
    }

    static void later(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /** The app turned the device's notifications on. */
    protected void onSubscribed() {
    }

    /** The app wrote value to the device. */
    protected abstract void onWrite(byte[] value);
}
