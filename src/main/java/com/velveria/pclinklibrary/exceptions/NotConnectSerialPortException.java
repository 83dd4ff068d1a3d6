/*
 * Thrown when no link is ready: not connected, no meter characteristic, or an unsupported link
 * type.
 */
package com.velveria.pclinklibrary.exceptions;

public class NotConnectSerialPortException extends RuntimeException {
    public NotConnectSerialPortException() {
        super();
    }
}
