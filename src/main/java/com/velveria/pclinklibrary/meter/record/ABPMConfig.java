/*
 * Immutable systolic, diastolic and mean arterial limits for the day or night period; these are
 * the values createTx3aCmd puts into a frame, where each is cut to its low byte.
 */
package com.velveria.pclinklibrary.meter.record;

import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;

/**
 * Ambulatory blood pressure alarm limits of one period.
 */
public class ABPMConfig {
    private final int mSbp;
    private final int mDbp;
    private final int mMap;
    private final PCLinkLibraryEnum.ABPMWriteType mType;

    public ABPMConfig(int sbp, int dbp, int map, PCLinkLibraryEnum.ABPMWriteType type) {
        mSbp = sbp;
        mDbp = dbp;
        mMap = map;
        mType = type;
    }

    public int getSbp() {
        return mSbp;
    }

    public int getDbp() {
        return mDbp;
    }

    public int getMap() {
        return mMap;
    }

    public PCLinkLibraryEnum.ABPMWriteType getType() {
        return mType;
    }
}
