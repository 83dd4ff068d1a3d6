package com.velveria.pclinklibrary.meter.record;

import java.util.List;

/**
 * A record read from a meter, with the raw reply frames it was built from.
 */
public abstract class AbstractRecord {
    private final List<int[]> mUpdateDataList;

    /**
     * Keeps the caller's list itself; MeterCmdService passes the 0x25 reply first, then the 0x26
     * reply.
     */
    public AbstractRecord(List<int[]> updateDataList) {
        mUpdateDataList = updateDataList;
    }

    public List<int[]> getUpdateDataList() {
        return mUpdateDataList;
    }
}
