/*
 * Status codes passed to init callbacks, grouped by hundreds: 10xx TTS, 11xx ASR, 12xx user id,
 * and 13xx key and expiry problems. Within the first three groups the 00 code is success and 10 or
 * 20 a failure; TuringClientASRInit reports 1100 and 1110.
 */
package com.brabevio.childrensdkbase.constants;

public class InitConstant {
    /*表明sdk，该手机的useid成功*/
    public static final int INIT_SUCCESS_USERID = 1200;
    /*表明sdk，该手机的useid失败*/
    public static final int INIT_ERROR_USERID = 1210;
    /*表明sdk，该手机的useid重复使用*/
    public static final int INIT_ERROR_USERID_USE_REPEAT = 1220;
    /*表明sdk，tts初始化成功*/
    public static final int INIT_SUCCESS_TTS = 1000;
    /*表明sdk，tts初始化失败*/
    public static final int INIT_ERROR_TTS = 1010;
    /*表明sdk，asr初始化成功*/
    public static final int INIT_SUCCESS_ASR = 1100;
    /*表明sdk，asr初始化失败*/
    public static final int INIT_ERROR_ASR = 1110;
    /*表明AK,SK为空时，回调的参数*/
    public static final int INIT_APPKEY_NULL = 1300;
    //表明初始化的时候apikey为空
    public static final int INIT_ERROR_APIKEY_NULL = 1310;
    //表明初始化的时候secret为空
    public static final int INIT_ERROR_SECETE_NULL = 1320;
    //表明SDK的有效期限已到，不能使用 1330
    public static final int INIT_ERROR_TIME_OUT = 1330;
    /*UserID还未初始化成功导致的UserId的接口无法使用*/
    public static final int INIT_USERID_IS_LOOK = 1340;
}
