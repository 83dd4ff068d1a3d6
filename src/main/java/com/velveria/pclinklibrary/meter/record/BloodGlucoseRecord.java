package com.velveria.pclinklibrary.meter.record;

import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;

import java.util.Date;
import java.util.List;

/**
 * The glucose value and the extra readings are kept apart; the extras stay 0 unless a setter is
 * called.
 */
public class BloodGlucoseRecord extends AbstractRecord {
    private int    mGlucoseValue;
    private double mHCT;
    private double mHB;
    private double mKetone;
    private double mLactate;
    private double mUA;
    private double mCHOL;
    private Date   mMeasureTime;
    private PCLinkLibraryEnum.User   mUser;
    private PCLinkLibraryEnum.BloodGlucoseType   mType;
    private PCLinkLibraryEnum.BloodGlucoseType   mType2;
    /**
     * True when the meter sent the record as it was measured, false when it was read from storage.
     */
    private boolean            mTransmitted; // Is transmitted from record or
                                             // not.
    private int                mCodeNo;
    private int                mAmbientValue;

    public BloodGlucoseRecord(List<int[]> updateDataList, Date measureTime, PCLinkLibraryEnum.User user,
            boolean transmitted, int glucoseValue, int codeNo, PCLinkLibraryEnum.BloodGlucoseType type,
            PCLinkLibraryEnum.BloodGlucoseType type2, int ambientValue) {
        super(updateDataList);
        mMeasureTime = measureTime;
        mUser = user;
        mTransmitted = transmitted;
        mGlucoseValue = glucoseValue;
        // Zero here means "not measured", because the constructor takes no extra readings and 0 is
        // the only default.
        mHCT = 0;
        mHB = 0;
        mKetone = 0;
        mLactate = 0;
        mUA = 0;
        mCHOL = 0;
        mCodeNo = codeNo;
        mType = type;
        mType2 = type2;
        mAmbientValue = ambientValue;
    }

    public int getAmbientValue() {
        return mAmbientValue;
    }
    
    public int getCodeNo() {
        return mCodeNo;
    }

    public int getGlucoseValue() {
        return mGlucoseValue;
    }

    /**
     * Get glucose record value.
     * 
     * @return value
     */
    public double getValue() {
        // The same int as getGlucoseValue, widened to double so every record type can return a
        // double value.
        return (double) mGlucoseValue;
    }

    /**
     * Get hct record's value. Hct is item of glucose record.
     * 
     * @return hct value
     */
    public double getHCT() {
        return mHCT;
    }

    /**
     * Get hb record's value. Hb is item of glucose record.
     * 
     * @return hb
     */
    public double getHB() {
        return mHB;
    }

    /**
     * Get ketone record's value. Ketone is item of glucose record.
     * 
     * @return ketone value
     */
    public double getKetone() {
        return mKetone;
    }

    /**
     * Get lactate record's value. Lactate is item of glucose record.
     * 
     * @return lactate value
     */
    public double getLactate() {
        return mLactate;
    }

    /**
     * Get ua record's value. Ua is item of glucose record.
     * 
     * @return ua value
     */
    public double getUA() {
        return mUA;
    }

    /**
     * Get chol record's value. Chol is item of glucose record.
     * 
     * @return chol value
     */
    public double getCHOL() {
        return mCHOL;
    }

    /**
     * Get glucose record's measure time.
     * 
     * @return measure time
     */
    public Date getMeasureTime() {
        return mMeasureTime;
    }

    /**
     * Get glucose record's type.
     * 
     * @return type
     */
    public PCLinkLibraryEnum.BloodGlucoseType getType() {
        return mType;
    }

    /**
     * Get glucose record's type2.
     * 
     * @return type2
     */
    public PCLinkLibraryEnum.BloodGlucoseType getType2() {
        return mType2;
    }


    /**
     * Get glucose record's user.
     * 
     * @return user
     */
    public PCLinkLibraryEnum.User getUser() {
        return mUser;
    }

    /**
     * Get is transmit from record or not. If this record is transmitted from
     * blood glucose meter, return true; if this record is read out directly
     * from blood glucose meter's storage, return false;
     * 
     * @return if this record is transmit from user return true, otherwise, if
     *         this record is read out from storage return false.
     */
    public boolean isTransmitted() {
        return mTransmitted;
    }

    /**
     * Replaces the glucose value read by both getValue and getGlucoseValue.
     */
    public void setValue(int value) {
        mGlucoseValue = value;
    }

    public void setHCT(double hct) {
        mHCT = hct;
    }

    public void setHB(double hb) {
        mHB = hb;
    }

    public void setKetone(double ketone) {
        mKetone = ketone;
    }

    public void setLactate(double lactate) {
        mLactate = lactate;
    }

    public void setUA(double ua) {
        mUA = ua;
    }

    public void setCHOL(double chol) {
        mCHOL = chol;
    }

}
