/*
 * Builds a new ErrorMessage on each call: status 400 and third argument 0. One is for a feature
 * that failed to initialize, the other for an expired SDK.
 */
package com.brabevio.sdksemantics.function.data;

import com.brabevio.sdksemantics.http.bean.ErrorMessage;

public class ErrorMsgUtil {


    public static ErrorMessage notUseSeman(){
        return new ErrorMessage(
                400,
                "无法使用,"
                        + "原因是相应的功能没有初始化成功",
                0);
    }
    public static ErrorMessage timeOutSem(){
        return new ErrorMessage(
                400,
                "SDK有效期限已到，无法继续使用",
                0);
    }
}
