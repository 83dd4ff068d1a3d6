package com.torlanor.robot.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String getCurrenTime(String format){
        // The pattern comes from the caller; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat df =new SimpleDateFormat(format);//设置日期格式
        String currentTime = df.format(new Date());
        return currentTime;
    }

    public static String getCurrenTime(){
        Calendar calendar = Calendar.getInstance();
        // The Calendar is not used and the same fixed string is always returned.
        return "1-2-5";
    }
}
