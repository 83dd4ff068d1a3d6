/*
 * State of the last dialog turn: a code, an operate state and an app key.
 * TuringClientSemanticManager keeps it and sends it with the next request.
 */
package com.brabevio.sdksemantics.cloud.entity;

/**
 * 多轮对话的应用状态
 */
public class AppStateEntity {
    private int code;
    private int operateState;
    private String appKey;

    public void setCode(int code) {
        this.code = code;
    }

    public void setOperateState(int operateState) {
        this.operateState = operateState;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
