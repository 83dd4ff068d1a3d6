/*
 * Identifies the connected meter by asking for its model number and returns the matching meter
 * class, treating both known models as single-user.
 */
package com.velveria.pclinklibrary.meter.util;

import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.NotSupportMeterException;
import com.velveria.pclinklibrary.meter.AbstractMeter;
import com.velveria.pclinklibrary.meter.TD3140;
import com.velveria.pclinklibrary.meter.TD4279;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class MeterManager {
    /** Asks the connected meter for its model number and returns the meter class for it. */
    public static AbstractMeter detectConnectedMeter(AndroidBluetoothConnection connection) {
        // Model 0x4279 arrives as data bytes 0x79, 0x42, low byte first. A reply that fails
        // isReply gives -1 and ends as NotSupportMeterException; no reply at all throws
        // ExceedRetryTimesException.
        int model = MeterCmdService.parseRx24Cmd(connection.sendAndReceive(MeterCmdService.createTx24Cmd()));
        switch (model) {
            case 0x4279:
                return new TD4279(connection, PCLinkLibraryEnum.MeterUsers.SingleUser);
            case 0x3140:
                return new TD3140(connection, PCLinkLibraryEnum.MeterUsers.SingleUser);
            default:
                throw new NotSupportMeterException();
        }
    }
}
