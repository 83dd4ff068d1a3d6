package com.velveria.pclinklibrary.connection;

import com.velveria.pclinklibrary.exceptions.NotConnectSerialPortException;

/**
 * USB serial (PL2303) link; this library talks to meters over Bluetooth only.
 */
public class PL2303Connection extends AbstractConnection {
    @Override
    public int[] sendAndReceive(int[] cmd) {
        // Always throws, so any command sent through this link fails at once.
        throw new NotConnectSerialPortException();
    }
}
