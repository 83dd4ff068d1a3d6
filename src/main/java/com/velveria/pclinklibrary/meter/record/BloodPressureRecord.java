/*
 * Immutable blood pressure reading built from a 0x25 reply and a 0x26 reply. Systolic, diastolic
 * and pulse each come from a single data byte, so each lies between 0 and 255.
 */
package com.velveria.pclinklibrary.meter.record;

import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;

import java.util.Date;
import java.util.List;

/**
 * Blood pressure record of the TD3140.
 */
public class BloodPressureRecord extends AbstractRecord {
    /**
     * Calendar-built time with seconds set to zero, read in the device's default time zone.
     */
    private final Date mMeasureTime;
    private final PCLinkLibraryEnum.User mUser;
    private final int mSystolic;
    private final int mDiastolic;
    private final int mPulse;

    /**
     * The frame list is kept by reference, so later changes to it show through getUpdateDataList.
     */
    public BloodPressureRecord(List<int[]> updateDataList, Date measureTime, PCLinkLibraryEnum.User user,
            int systolic, int diastolic, int pulse) {
        super(updateDataList);
        mMeasureTime = measureTime;
        mUser = user;
        mSystolic = systolic;
        mDiastolic = diastolic;
        mPulse = pulse;
    }

    public Date getMeasureTime() {
        return mMeasureTime;
    }

    public PCLinkLibraryEnum.User getUser() {
        return mUser;
    }

    public int getSystolic() {
        return mSystolic;
    }

    public int getDiastolic() {
        return mDiastolic;
    }

    public int getPulse() {
        return mPulse;
    }
}
