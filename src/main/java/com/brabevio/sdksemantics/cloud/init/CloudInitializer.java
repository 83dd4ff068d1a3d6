/*
 * Only logs a ready line under the childrensdk tag; it sets up no state.
 */
package com.brabevio.sdksemantics.cloud.init;

import com.brabevio.childrensdkbase.util.LT;

/**
 * 云端客户端的准备工作
 */
public class CloudInitializer {
    public static void initialize() {
        LT.d("childrensdk", "semantics cloud client ready");
    }
}
