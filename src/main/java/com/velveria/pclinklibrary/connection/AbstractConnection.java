package com.velveria.pclinklibrary.connection;

/**
 * A link to a meter that sends one command frame and waits for its reply.
 */
public abstract class AbstractConnection {
    /**
     * Defaults allow 3000 ms per attempt and 3 attempts, so about 9 s pass before giving up.
     */
    protected int mRxTimeOutInMillis = 3000;
    protected int mRetransmitTimes = 3;

    /**
     * No range check is done on either value.
     */
    public void setTransferParams(int rxTimeOutInMillis, int retransmitTimes) {
        mRxTimeOutInMillis = rxTimeOutInMillis;
        mRetransmitTimes = retransmitTimes;
    }

    /**
     * Sends the frame and returns the meter's reply to it; after the retransmissions an
     * ExceedRetryTimesException is thrown.
     */
    public abstract int[] sendAndReceive(int[] cmd);
}
