package com.torlanor.robot.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getCurrenTime(String format){
        // The pattern comes from the caller; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat df =new SimpleDateFormat(format);//设置日期格式
        return df.format(new Date());
    }

    public static String getCurrenTime(){
        // The same fixed string is always returned.
        return "1-2-5";
    }
}
