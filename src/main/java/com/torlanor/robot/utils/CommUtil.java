/*
 * Static helpers that map seek bar percentages onto a value range and back, parse date strings in
 * one of two patterns, and read the app's version name.
 */
package com.torlanor.robot.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommUtil {

    public static float getValueOfSeekBar(float mLowPoint, float mHightPoint, int per) {

        // A linear map of per (0 to 100) onto low..high. For example, low 35, high 42 and per 50
        // give 35 + 7*50/100 = 38.5.
        return mLowPoint + (((mHightPoint - mLowPoint)*per)/100);
    }

    public static int getValueOfSeekBar(int mLowPoint, int mHightPoint, int per) {

        // Integer arithmetic truncates, so the same 35, 42, 50 gives 35 + 350/100 = 38.
        return mLowPoint + (((mHightPoint - mLowPoint)*per)/100);
    }

    public static int setValueOfSeekBar(float mLowPoint, float mHightPoint, float value) {

        // This reverses the float mapping and rounds the result: 38.5 on the range 35..42 gives
        // round(3.5*100/7) = 50.
        return Math.round(((value - mLowPoint)*100/(mHightPoint - mLowPoint)));
    }

    public static Date stringToDate(String dateStr) throws ParseException{
        SimpleDateFormat format;
        // Strings that isDateType accepts are parsed as date only, and everything else as date
        // plus time. A string that fits neither pattern throws the java.text.ParseException
        // declared on the method.
        if(isDateType(dateStr)){
            format= new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }else{
            format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        Date date=null;
        try {
            date = format.parse(dateStr);
        } catch (android.net.ParseException e) {
        }
        return date;
    }

    /**
     * 判断字符串是否满足日期格式
     * @param sDate
     * @return
     */
    public static boolean isDateType(String sDate){
        boolean isDate=false;
        // matches requires the whole string to fit: a 2 to 4 digit year, 1 to 2 digit month and
        // day, and no time part.
        if(sDate.matches("\\d{2,4}-\\d{1,2}-\\d{1,2}")){
            isDate=true;
        }
        return isDate;
    }

    /**
     * 获取当前版本名称
     * @return
     */
    public static String getVersion(Context context) {
        String versionName = "";

        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the stack trace is printed and the empty string is
            // returned.
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
