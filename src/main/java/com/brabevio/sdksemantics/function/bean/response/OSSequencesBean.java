package com.brabevio.sdksemantics.function.bean.response;

import java.io.Serializable;

/**
 * 结果的执行顺序
 */
public final class OSSequencesBean implements Serializable {
}
