/*
 * Fixed client-facing messages that AsrErrorMsgUtil places in its 400-code errors.
 */
package com.brabevio.childrensdkbase.constants;

/**
 * 此类描述的是Asr的一些字符串信息
 */

public class TipsConstants {
    public static final String NOT_INIT_SUCCESS = "无法使用,原因是相应的功能没有初始化成功";
    public static final String TIME_OUT = "SDK有效期限已到，无法继续使用";
}
