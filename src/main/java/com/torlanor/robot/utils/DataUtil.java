/*
 * Static fields shared across the app: the login and user-detail responses, the friend list and
 * call state, two-value float arrays that start at 0 and 100, storage paths, and a few result
 * values. Any class can read or overwrite them, so their content depends on whichever code
 * assigned them last.
 */
package com.torlanor.robot.utils;

import com.torlanor.robot.http.response.AVChatFriendMessage;
import com.torlanor.robot.http.response.Resp01LoginAppMA;
import com.torlanor.robot.http.response.Resp02GetCusUserDetailMA;
import com.torlanor.robot.http.response.Resp06GetFriendListMA;

import java.io.File;

public class DataUtil {
    public static Resp01LoginAppMA user;
    public static Resp02GetCusUserDetailMA userInfo;
    public static Resp06GetFriendListMA callResp06GetFriendListMA;
    public static boolean isService = false;
    public static String myServiceId;
    public static String callingName;
    public static String callingId;
    public static String rid;

    public static float[] temperatures = {0.0f, 100.0f};
    public static float[] weights = {0.0f, 100.0f};
    public static float[] heartRates = {0.0f, 100.0f};
    public static float[] bloodPressures = {0.0f, 100.0f};
    public static float[] bloodGlucoses = {0.0f, 100.0f};

    /**
     * Built once, when the class loads, from NYFileUtil.SDPATH. The mp3 directory sits under it.
     */
    public static String dirPath = NYFileUtil.SDPATH + "robot" + File.separator;
    public static String dirPath_mp3 = dirPath + "mp3" + File.separator;
    public static int resultInt=1;
    public static String resultStr;
    /**
     * Five ratings ordered from "poor" to "very good".
     */
    public static String[] evaluationStrs={"差","比较差","比较好","好","非常好"};


    public static AVChatFriendMessage avChatFriendMessage;

    public static String android_id;
    public static String yunxingappkey="YOUR_APP_KEY";
}
