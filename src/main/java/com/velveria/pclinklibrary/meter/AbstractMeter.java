/*
 * Base of the meter models. It holds the connection every command goes through and whether the
 * meter keeps records for one user or several. Subclasses read records with getStorageDataRecord
 * and call checkUserType first. Each command is one blocking sendAndReceive round trip.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

/**
 * A meter reached through a connection.
 */
public abstract class AbstractMeter {
    protected AbstractConnection mConnection;
    protected PCLinkLibraryEnum.MeterUsers mMeterUser;

    public AbstractMeter(AbstractConnection abstractConnection, PCLinkLibraryEnum.MeterUsers meterUser) {
        mConnection = abstractConnection;
        mMeterUser = meterUser;
    }

    /**
     * The receive timeout and retry count are set on the connection itself, so they also govern
     * every other command sent over it.
     */
    public AbstractMeter(AbstractConnection abstractConnection, PCLinkLibraryEnum.MeterUsers meterUser,
            int txOneByteDelayInMillis, int txCmdDelayInMillis, int rxTimeOutInMillis, int retransmitTimes) {
        this(abstractConnection, meterUser);
        mConnection.setTransferParams(rxTimeOutInMillis, retransmitTimes);
    }

    /** A single-user meter keeps records only for the current user. */
    protected void checkUserType(PCLinkLibraryEnum.User user) throws MethodCanNotBeInvokedException {
        // CurrentUser always passes; SingleUser with User2 throws, and MultiUser accepts any user.
        if (mMeterUser == PCLinkLibraryEnum.MeterUsers.SingleUser && user != PCLinkLibraryEnum.User.CurrentUser) {
            throw new MethodCanNotBeInvokedException();
        }
    }

    public abstract AbstractRecord getStorageDataRecord(int sendRequest, PCLinkLibraryEnum.User user)
            throws MethodCanNotBeInvokedException;

    /** Turns the meter (0) or its Bluetooth (1) off. */
    public void turnOffMeterOrBluetooth(int mode) {
        // The reply's content is not checked; a missing reply still surfaces as
        // ExceedRetryTimesException.
        mConnection.sendAndReceive(MeterCmdService.createTx54Cmd(mode));
    }
}
