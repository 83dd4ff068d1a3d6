/*
 * Abstract base whose scanLeDevice does nothing unless a subclass overrides it.
 */
package com.torlanor.robot.tizhiweightble.api.service;

public abstract class BluetoothLeScannerInterface {

    public  void scanLeDevice(final int duration,
                                     final boolean enable) {

    }
}
