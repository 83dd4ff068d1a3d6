/*
 * Serializable result entry with getters only: a result type and its string values.
 */
package com.brabevio.sdksemantics.function.bean.response;

import java.io.Serializable;
import java.util.Map;

/**
 * 语义结果：类型与取值(如 text)
 */
public final class OSResultsBean implements Serializable {
    private String resultType;
    private Map<String, String> values;

    public String getResultType() {
        return resultType;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
