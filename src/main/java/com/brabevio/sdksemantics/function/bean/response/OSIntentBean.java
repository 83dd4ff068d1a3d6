/*
 * Serializable intent of a semantic result, with getters only: a code, an operate state, an app
 * key and a parameter map whose values may be of any type.
 */
package com.brabevio.sdksemantics.function.bean.response;

import java.io.Serializable;
import java.util.Map;

/**
 * 语义结果的意图
 */
public final class OSIntentBean implements Serializable {
    private int code;
    private int operateState;
    private String appKey;
    private Map<String, Object> parameters;

    public int getCode() {
        return code;
    }

    public int getOperateState() {
        return operateState;
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
