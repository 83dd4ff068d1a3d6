/*
 * Thrown by detectConnectedMeter for any model number it does not recognise.
 */
package com.velveria.pclinklibrary.exceptions;

public class NotSupportMeterException extends RuntimeException {
    public NotSupportMeterException() {
        super();
    }
}
