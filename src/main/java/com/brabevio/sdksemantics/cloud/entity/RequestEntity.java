/*
 * Top-level semantic request assembled through setters from perception, request type, user,
 * previous app state and system info. Parts that are not set stay null, and reqType defaults to 0.
 */
package com.brabevio.sdksemantics.cloud.entity;

/**
 * 语义请求
 */
public class RequestEntity {
    private PerceptionEntity perception;
    private int reqType;
    private UserInfoEntity userInfo;
    private AppStateEntity appState;
    private OSInfoEntity osInfo;

    public void setPerception(PerceptionEntity perception) {
        this.perception = perception;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setAppState(AppStateEntity appState) {
        this.appState = appState;
    }

    public void setOSInfo(OSInfoEntity osInfo) {
        this.osInfo = osInfo;
    }
}
