/*
 * Meter driver that talks to the device through the inherited connection. Each operation builds a
 * command with MeterCmdService, sends it with sendAndReceive and parses the reply. A stored
 * reading needs two exchanges whose replies are parsed together into one record. The ABPM
 * configuration is written or read with a single exchange each.
 */
package com.velveria.pclinklibrary.meter;

import com.velveria.pclinklibrary.connection.AbstractConnection;
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;
import com.velveria.pclinklibrary.exceptions.MethodCanNotBeInvokedException;
import com.velveria.pclinklibrary.meter.record.ABPMConfig;
import com.velveria.pclinklibrary.meter.record.AbstractRecord;
import com.velveria.pclinklibrary.meter.service.MeterCmdService;

public class TD3140 extends AbstractMeter {

    public TD3140(AbstractConnection abstractConnection,
            PCLinkLibraryEnum.MeterUsers meterUser) {
        super(abstractConnection, meterUser);
    }

    public TD3140(AbstractConnection abstractConnection, PCLinkLibraryEnum.MeterUsers meterUser,
            int txOneByteDelayInMillis, int txCmdDelayInMillis, int rxTimeOutInMillis,
            int retransmitTimes) {
        super(abstractConnection, meterUser, txOneByteDelayInMillis, txCmdDelayInMillis,
                rxTimeOutInMillis, retransmitTimes);
    }

    /**
     * 3140 storage data record.
     * 
     * @param sendRequest
     * @param user
     */
    @Override
    public AbstractRecord getStorageDataRecord(int sendRequest, PCLinkLibraryEnum.User user)
            throws MethodCanNotBeInvokedException {
        // Runs before any command is built or sent.
        checkUserType(user);

        // Create and send tx25 command
        int[] tx25Cmd = MeterCmdService.createTx25Cmd(sendRequest, user);
        int[] rx25Cmd = mConnection.sendAndReceive(tx25Cmd);

        // Create and send tx26 command
        int[] tx26Cmd = MeterCmdService.createTx26Cmd(sendRequest, user);
        // Sent only after the first reply has arrived, and the parser below combines both replies
        // into one record.
        int[] rx26Cmd = mConnection.sendAndReceive(tx26Cmd);

        return MeterCmdService.parseRx25CmdAndRx26CmdToBloodPressureRecFor3140(user, rx25Cmd,
                rx26Cmd);
    }

    public boolean writeABPMConfig(int sbp, int dbp, int map, PCLinkLibraryEnum.ABPMWriteType type) {
        int[] tx3aCmd = MeterCmdService.createTx3aCmd(sbp, dbp, map, type);
        int[] rx3aCmd = mConnection.sendAndReceive(tx3aCmd);
        // The caller gets only the parsed outcome of the reply, not the reply itself.
        return MeterCmdService.parseRx3aCmd(rx3aCmd);
    }

    public ABPMConfig readABPMConfig(PCLinkLibraryEnum.ABPMWriteType type) {
        int[] rx2aCmd = mConnection.sendAndReceive(MeterCmdService.createTx2aCmd(type));
        if (MeterCmdService.parseRx2aCmd(rx2aCmd)) {
            // Reply values at indexes 2, 3 and 4 go to ABPMConfig together with the requested
            // type. null means the reply did not pass parseRx2aCmd.
            return new ABPMConfig(rx2aCmd[2], rx2aCmd[3], rx2aCmd[4], type);
        } else {
            return null;
        }
    }
}
