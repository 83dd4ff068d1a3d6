package com.velveria.pclinklibrary.meter.record;

import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum;

import java.util.Date;
import java.util.List;

/**
 * Weight scale record.
 */
public class WeightScaleRecord extends AbstractRecord {

    private Date        mMeasureTime;
    private int         mStableTime;
    private int         mCode;
    private PCLinkLibraryEnum.GenderType  mGender;
    private int         mHeight;
    private double      mWeight;
    private int         mAge;
    private double      mBmi;
    private int         mBmr;
    private double      mBf;
    private boolean     mIsKnv;
    private int         mUser;
    private double      mMoistureContent;
    private double      mMuscleRatio;
    private double      mSkeletonWeight;
    
    
    /**
     * Basic record: user and the body composition fields are left at 0, and isKnv returns false.
     */
    public WeightScaleRecord(List<int[]> updateDataList, int stableTime,
            Date measureTime, int code, PCLinkLibraryEnum.GenderType gender, int height,
            double weight, int age, double bmi, int bmr, double bf) {
        super(updateDataList);
        mMeasureTime = measureTime;
        mStableTime = stableTime;
        mCode = code;
        mGender = gender;
        mHeight = height;
        mWeight = weight;
        mAge = age;
        mBmi = bmi;
        mBmr = bmr;
        mBf = bf;
        mIsKnv = false;
    }
    
    /**
     * Extended record: it has no stable time, so that is 0, and isKnv returns true.
     */
    public WeightScaleRecord(List<int[]> updateDataList, Date measureTime,
            int code, PCLinkLibraryEnum.GenderType gender, int height, double weight, int age,
            double bmi, int bmr, double bf, int user, double moistureContent, double muscleRatio
            , double skeletonWeight) {  
        super(updateDataList);
        mMeasureTime = measureTime;
        mStableTime = 0;
        mCode = code;
        mGender = gender;
        mHeight = height;
        mWeight = weight;
        mAge = age;
        mBmi = bmi;
        mBmr = bmr;
        mBf = bf;
        mUser = user;
        mMoistureContent = moistureContent;
        mMuscleRatio = muscleRatio;
        mSkeletonWeight = skeletonWeight;
        // Set only by this constructor, so callers can use isKnv to tell which fields were filled
        // in.
        mIsKnv = true;
    }

    /**
     * Get age.
     * 
     * @return Age of weight scale record.
     */
    public int getAge() {
        return mAge;
    }
    
    /**
     * Get bf(Body fat) of weight scale record.
     * 
     * @return bf
     *            Bf of weight scale record.
     */
    public double getBf() {
        return mBf;
    }
    
    /**
     * Get bmi of weight scale record.
     * 
     * @return bmi of weight scale record.
     */
    public double getBmi() {
        return mBmi;
    }
    
    /**
     * Get bmr of weight scale record.
     * 
     * @return bmr of the weight scale record.
     */
    public int getBmr() {
        return mBmr;
    }
    
    /**
     * Get code of weight scale record.
     * 
     * @return code.
     */
    public int getCode() {
        return mCode;
    }

    /**
     * Get gender type of weight scale record.
     * 
     * @return gender type.
     */
    public PCLinkLibraryEnum.GenderType getGender() {
        return mGender;
    }
    
    /**
     * Get height of weight scale record.
     * 
     * @return height of weight scale record.
     */
    public int getHeight() {
        return mHeight;
    }
    
    /**
     * Get stable time of weight scale record.
     * 
     * @return stable time of weight scale.
     */
    public int getStableTime() {
        // Always 0 for records built with the extended constructor.
        return mStableTime;
    }
    
    /**
     * Get measure time of weight scale record.
     * 
     * @return Measure time of weight scale record.
     */
    public Date getMeasureTime() {
        return mMeasureTime;
    }
    
    /**
     * Get weight value of weight scale record.
     * 
     * @return weight of weight scale record.
     */
    public double getWeight() {
        return mWeight;
    }
    
    public int getUser() {
        // Holds a value only when isKnv is true; otherwise it is 0.
        return mUser;
    }
    
    public double getMoistureContent() {
        // Like the muscle ratio and skeleton weight, this is 0 unless the record was built with
        // the extended constructor.
        return mMoistureContent;
    }
    
    public double getMuscleRatio() {
        return mMuscleRatio;
    }
    
    public double getSkeletonWeight() {
        return mSkeletonWeight;
    }
    
    public boolean isKnv(){
        return mIsKnv;
    }
}
