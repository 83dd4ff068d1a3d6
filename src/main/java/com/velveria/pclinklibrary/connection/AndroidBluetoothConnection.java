/*
 * Runs the meter's request and reply exchange over one GATT characteristic. A command is written
 * to it, and the answer comes back later as a notification on the GATT callback. sendAndReceive
 * and the callback share mWaitingCmd, the command code an incoming frame must answer, and the
 * mReplies queue the caller blocks on. LeListen and LeConnect move the state from listen to
 * connecting, but only LeConnected sets STATE_CONNECTED. Until it is called, sendAndReceive
 * refuses to write. LeDisconnect releases the GATT client and resets the state.
 */
package com.velveria.pclinklibrary.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.velveria.pclinklibrary.android.bluetooth.util.BluetoothUtil;
import com.velveria.pclinklibrary.constant.PCLinkLibraryConstant;
import com.velveria.pclinklibrary.exceptions.ExceedRetryTimesException;
import com.velveria.pclinklibrary.exceptions.NotConnectSerialPortException;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Bluetooth LE link to a meter. LeListen() looks for the paired meter and reports it to the handler
 * (MESSAGE_STATE_CHANGE, arg1 6); LeConnect() connects, discovers the meter service and turns its
 * notifications on; once the descriptor is written the listener is told and the caller confirms
 * with LeConnected(). A notification that answers a command goes to sendAndReceive(), any other to
 * onCharacteristicChanged_Notify (the meter has a new measurement).
 */
public class AndroidBluetoothConnection extends AbstractConnection {
    /**
     * These are the service and characteristic that carry meter frames in both directions;
     * CLIENT_CHARACTERISTIC_CONFIG is the standard descriptor whose write turns notifications on.
     */
    public static final UUID METER_SERVICE = UUID.fromString("00001523-1212-efde-1523-785feabcd123");
    public static final UUID METER_CHARACTERISTIC = UUID.fromString("00001524-1212-efde-1523-785feabcd123");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * These are values of mState and of arg1 in handler messages; STATE_SCANED_DEVICE is only sent
     * to the handler and is never stored in mState.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_SCANED_DEVICE = 6;

    public interface LeConnectedListener {
        void onConnectionStateChange_Disconnect(BluetoothGatt gatt, int status, int newState);

        void onConnectionTimeout();

        void onDescriptorWrite_Complete(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicChanged_Notify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    private final Handler mHandler;
    /**
     * Holds replies matched by the callback; it is cleared before each write, so frames left over
     * from earlier exchanges are dropped.
     */
    private final LinkedBlockingQueue<int[]> mReplies = new LinkedBlockingQueue<int[]>();
    private volatile int mState = STATE_NONE;
    /**
     * Command code sendAndReceive is waiting for, or -1 when idle; volatile because the GATT
     * callback reads it.
     */
    private volatile int mWaitingCmd = -1;
    /**
     * Empty until updatePairedList is called, so LeListen finds nothing before then.
     */
    private String[] mPairedAddresses = new String[0];
    private String mConnectedAddress;
    private BluetoothGatt mGatt;
    private LeConnectedListener mLeConnectedListener;
    private boolean mCanScanV3KNV;

    public AndroidBluetoothConnection(Handler handler) {
        mHandler = handler;
    }

    public int getState() {
        return mState;
    }

    public String getConnectedDeviceAddress() {
        return mConnectedAddress;
    }

    public void canScanV3KNV(boolean canScan) {
        mCanScanV3KNV = canScan;
    }

    /** Keeps the addresses of the paired meters, given as BLE_PAIRED_METER_ADDR_0..count-1. */
    public void updatePairedList(Map<String, String> addrs, int count) {
        // With count 2 this reads BLE_PAIRED_METER_ADDR_0 and BLE_PAIRED_METER_ADDR_1; keys
        // missing from the map leave null entries, which LeListen skips.
        mPairedAddresses = new String[count];
        for (int i = 0; i < count; i++) {
            mPairedAddresses[i] = addrs.get("BLE_PAIRED_METER_ADDR_" + i);
        }
    }

    public void setLeConnectedListener(LeConnectedListener listener) {
        mLeConnectedListener = listener;
    }

    public void LeListen() {
        mState = STATE_LISTEN;
        // Takes the first non-null, well-formed address, stores it and reports it once; if there
        // is none, the state stays LISTEN and no message is sent.
        for (String address : mPairedAddresses) {
            if (address != null && BluetoothUtil.getPairedDevice(address) != null) {
                mConnectedAddress = address;
                mHandler.obtainMessage(PCLinkLibraryConstant.MESSAGE_STATE_CHANGE, STATE_SCANED_DEVICE, -1).sendToTarget();
                return;
            }
        }
    }

    public void listen() {
        LeListen();
    }

    /** Classic (RFCOMM) links are not supported by this library. */
    public void connect(BluetoothDevice device) {
        throw new NotConnectSerialPortException();
    }

    /**
     * connectGatt returns at once, and progress arrives through mGattCallback; autoConnect false
     * makes a direct attempt rather than waiting for the device to appear.
     */
    public void LeConnect(Context context, BluetoothDevice device) {
        mState = STATE_CONNECTING;
        mConnectedAddress = device.getAddress();
        mGatt = device.connectGatt(context, false, mGattCallback);
    }

    /**
     * Until this is called, sendAndReceive throws NotConnectSerialPortException even if the GATT
     * link and notifications are already up.
     */
    public void LeConnected(BluetoothDevice device) {
        mConnectedAddress = device.getAddress();
        mState = STATE_CONNECTED;
    }

    /**
     * Nulling mGatt makes characteristic() return null, so later sends fail at once; calling this
     * again only resets the state.
     */
    public void LeDisconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mState = STATE_NONE;
    }

    public void disconnect() {
        LeDisconnect();
    }

    @Override
    public int[] sendAndReceive(int[] cmd) {
        BluetoothGattCharacteristic characteristic = characteristic();
        if (mState != STATE_CONNECTED || characteristic == null) {
            throw new NotConnectSerialPortException();
        }
        // Each int is narrowed to its low byte, so 0xA3 becomes byte -93 and any bits above 255
        // are lost.
        byte[] bytes = new byte[cmd.length];
        for (int i = 0; i < cmd.length; i++) {
            bytes[i] = (byte) cmd[i];
        }
        // Makes up to mRetransmitTimes writes, each followed by a wait of mRxTimeOutInMillis; with
        // the defaults, 3 attempts of 3000 ms block for about nine seconds at most. A count of
        // zero or less throws without writing.
        for (int attempt = 0; attempt < mRetransmitTimes; attempt++) {
            mReplies.clear();
            // cmd[1] is the command code of a MeterCmdService frame; it is set before the write so
            // that a fast reply is already matched.
            mWaitingCmd = cmd[1];
            characteristic.setValue(bytes);
            mGatt.writeCharacteristic(characteristic);
            try {
                int[] reply = mReplies.poll(mRxTimeOutInMillis, TimeUnit.MILLISECONDS);
                if (reply != null) {
                    mWaitingCmd = -1;
                    return reply;
                }
            } catch (InterruptedException e) {
                // An interrupt stops the retries at once and ends in the same
                // ExceedRetryTimesException.
                break;
            }
        }
        // Reset so later notifications go to onCharacteristicChanged_Notify instead of the queue.
        mWaitingCmd = -1;
        throw new ExceedRetryTimesException();
    }

    /**
     * Returns null when there is no GATT client or when discovery has not found the meter service.
     */
    private BluetoothGattCharacteristic characteristic() {
        BluetoothGattService service = mGatt == null ? null : mGatt.getService(METER_SERVICE);
        return service == null ? null : service.getCharacteristic(METER_CHARACTERISTIC);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Services are discovered after every connect, and the chain continues in
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Dropping any state, CONNECTED included, makes the next sendAndReceive throw
                // instead of writing to a dead link.
                mState = STATE_NONE;
                if (mLeConnectedListener != null) {
                    mLeConnectedListener.onConnectionStateChange_Disconnect(gatt, status, newState);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic characteristic = characteristic();
            // If the meter service is missing, the chain stops here and onDescriptorWrite_Complete
            // is never reported.
            if (characteristic == null) {
                return;
            }
            // Both steps are needed: setCharacteristicNotification only enables local delivery,
            // while the descriptor write asks the meter to send.
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (mLeConnectedListener != null) {
                mLeConnectedListener.onDescriptorWrite_Complete(gatt, descriptor, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Bytes are widened as unsigned values, so byte -91 becomes 0xA5 and isReply can
            // compare it with FROM_METER.
            byte[] value = characteristic.getValue();
            int[] frame = new int[value.length];
            for (int i = 0; i < value.length; i++) {
                frame[i] = value[i] & 0xff;
            }
            // Read once, so a concurrent reset cannot change the decision between the check and
            // the offer.
            int waiting = mWaitingCmd;
            // Only a valid 8-byte reply to the pending command is queued; anything else, including
            // frames that arrive while nothing is pending, is passed on as a new measurement.
            if (waiting >= 0 && MeterCmdService.isReply(frame, waiting)) {
                mReplies.offer(frame);
                if (mLeConnectedListener != null) {
                    mLeConnectedListener.onCharacteristicChanged(gatt, characteristic);
                }
            } else if (mLeConnectedListener != null) {
                mLeConnectedListener.onCharacteristicChanged_Notify(gatt, characteristic);
            }
        }
    };
}
