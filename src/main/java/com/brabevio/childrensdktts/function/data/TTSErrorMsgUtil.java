/*
 * Builds fixed TTS error messages; both factories return a new object with code 400 and a
 * different message text.
 */
package com.brabevio.childrensdktts.function.data;

import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;

public class TTSErrorMsgUtil {
    public static TTSErrorMessage notUseTTs() {
        return new TTSErrorMessage(400, "无法使用,原因是相应的功能没有初始化成功");
    }

    public static TTSErrorMessage timeOut() {
        return new TTSErrorMessage(400, "SDK有效期限已到，无法继续使用");
    }

}
