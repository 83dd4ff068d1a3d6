/*
 * Keeps process-wide init status codes for user id, TTS and ASR in one static bean. Setters write
 * the matching success or error constant, getters return the stored code, and the is...Effect
 * checks compare that code with the success constant.
 */
package com.brabevio.childrensdkbase.data;

import com.brabevio.childrensdkbase.bean.InitStatusBean;
import com.brabevio.childrensdkbase.constants.InitConstant;

public class InitStatusUtil {
    /**
     * Created once at class load and shared by every caller; nothing resets it, so a status stays
     * until the next setter call.
     */
    private static InitStatusBean bean = new InitStatusBean();

    public static void setInitUserIdSuccess(){
        bean.setUseridcode(InitConstant.INIT_SUCCESS_USERID);
    }

    public static void setInitUserIdError(){
        bean.setUseridcode(InitConstant.INIT_ERROR_USERID);
    }

    public static int getUserIdStatus(){
        return bean.getUseridcode();
    }

    public static void setTtsSuccess(){
        bean.setTtscode(InitConstant.INIT_SUCCESS_TTS);
    }

    public static void setTtsError(){
        bean.setTtscode(InitConstant.INIT_ERROR_TTS);
    }

    public static int getTtsStatus(){
        return bean.getTtscode();
    }

    public static void setAsrError(){
        bean.setAsrcode(InitConstant.INIT_ERROR_ASR);
    }

    public static void setAsrSuccess(){
        bean.setAsrcode(InitConstant.INIT_SUCCESS_ASR);
    }

    public static int getAsrStatus(){
        return bean.getAsrcode();
    }

    /**
     * True only when the stored code equals the success constant; an error code or any other value
     * gives false. The two checks below work the same way.
     */
    public static boolean isASREffect(){
        return getAsrStatus() == InitConstant.INIT_SUCCESS_ASR;
    }

    public static boolean isTTSEffect(){
        return getTtsStatus() == InitConstant.INIT_SUCCESS_TTS;
    }
    public static boolean isUserIdEffect(){
        return getUserIdStatus() == InitConstant.INIT_SUCCESS_USERID;
    }
}
