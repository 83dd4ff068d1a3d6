/*
 * Builds the ASRErrorMessage values sent to clients for local failures; both use code 400 and
 * differ only in their TipsConstants text.
 */
package com.brabevio.childrensdkasr.function.data;

import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;
import com.brabevio.childrensdkbase.constants.TipsConstants;

public class AsrErrorMsgUtil {
    public static ASRErrorMessage notUseASR() {
        int code = 400;

        return new ASRErrorMessage(code, TipsConstants.NOT_INIT_SUCCESS);
    }

    public static ASRErrorMessage timeOutASR() {
        int code = 400;

        return new ASRErrorMessage(code, TipsConstants.TIME_OUT);
    }
}
