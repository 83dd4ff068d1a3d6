/*
 * Glucose meter that reads one stored record in two round trips: the 0x25 reply gives the record's
 * time and the 0x26 reply its values, and the two are parsed together into a glucose record.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

/**
 * Blood glucose meter that reads a stored record with two commands.
 */
public class TD4279 extends AbstractMeter {

    public TD4279(AbstractConnection abstractConnection, PCLinkLibraryEnum.MeterUsers meterUser) {
        super(abstractConnection, meterUser);
    }

    @Override
    public AbstractRecord getStorageDataRecord(int sendRequest, PCLinkLibraryEnum.User user)
            throws MethodCanNotBeInvokedException {
        checkUserType(user);
        // sendRequest is the record index, sent as low then high byte, so index 300 goes out as
        // 0x2C, 0x01. A failed exchange throws before parsing.
        int[] rx25Cmd = mConnection.sendAndReceive(MeterCmdService.createTx25Cmd(sendRequest, user));
        int[] rx26Cmd = mConnection.sendAndReceive(MeterCmdService.createTx26Cmd(sendRequest, user));
        return MeterCmdService.parseRx25CmdAndRx26CmdToBloodGlucoseRec(user, rx25Cmd, rx26Cmd);
    }
}
