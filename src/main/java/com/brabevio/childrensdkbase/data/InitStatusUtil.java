package com.brabevio.childrensdkbase.data;

import com.brabevio.childrensdkbase.bean.InitStatusBean;

public class InitStatusUtil {
    private static InitStatusBean bean = new InitStatusBean();

    public static void setInitUserIdSuccess(){
        bean.setUseridcode(1200);
    }

    /**
     * Each status is a single process-wide value; this code never resets it to its initial value.
     */
    public static void setInitUserIdError(){
        bean.setUseridcode(1210);
    }

    public static int getUserIdStatus(){
        return bean.getUseridcode();
    }

    public static void setTtsSuccess(){
        bean.setTtscode(1000);
    }

    public static void setTtsError(){
        bean.setTtscode(1010);
    }

    public static int getTtsStatus(){
        return bean.getTtscode();
    }

    public static void setAsrError(){
        bean.setAsrcode(1110);
    }

    public static void setAsrSuccess(){
        bean.setAsrcode(1100);
    }

    public static int getAsrStatus(){
        return bean.getAsrcode();
    }

    /**
     * The status fields start at whatever InitStatusBean gives; only the codes 1100, 1000 and 1200
     * count as effective.
     */
    public static boolean isASREffect(){
        return getAsrStatus() == 1100 ? true : false;
    }

    public static boolean isTTSEffect(){
        return getTtsStatus() == 1000 ? true : false;
    }
    public static boolean isUserIdEffect(){
        return getUserIdStatus() == 1200 ? true : false;
    }
}
