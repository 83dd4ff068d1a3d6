/*
 * Holds the application id and the service key as string constants.
 */
package com.lc.moduleSceneApi.gb.constants;

public class GBAppConstants {

    public final static String IDADDY_APPID = "YOUR_APP_ID";

    //填入的是appkey这个字段
    public final static String IDADDY_SERVICE_KEY = "YOUR_SERVICE_KEY";
}
