package com.brabevio.childrensdkbase.http.authority.local;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ExpiryChecker {

    /**
     * 判断日期是否过期
     * @param expriy 日期
     * @return
     */
    public static boolean isNotExpired(String expriy) {
        // The timestamp is parsed as yyyy-MM-dd HH:mm:ss in the default time zone. The difference
        // to now, in milliseconds, must be strictly positive, so equal to now gives false.
        // Unparseable input also falls through to false.
        boolean isBlongTime = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String time = expriy;
            Date nowDate = new Date();
            Date expdate = df.parse(time);
            long timeBlong = expdate.getTime() - nowDate.getTime();
            if (timeBlong > 0) {
                isBlongTime = true;
            }
        } catch (Exception e) {

        }
        return isBlongTime;
    }

}
