/*
 * Builds the header maps sent with requests: a base of a fixed machineid plus the corpid stored by
 * initCorpid, and, through getHead, the ctlsid and loginid session fields added on top. Each call
 * returns a fresh map, and a null id passed to initCorpid is stored as "".
 */
package com.torlanor.robot.http.request;

import java.util.HashMap;

/**
 * 请求头
 */
public class Head {
    public static String ctlsid = "";
    public static String loginid = "";
    private static String corpid = "";

    public static void initCorpid(String id) {
        corpid = id == null ? "" : id;
    }

    public static HashMap<String, String> getHead() {
        HashMap<String, String> heads = getHeadDispach();
        heads.put("ctlsid", ctlsid);
        heads.put("loginid", loginid);
        return heads;
    }

    /**
     * 未登录时(注册、找回密码)的请求头
     */
    public static HashMap<String, String> getHeadDispach() {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("machineid", "MA");
        heads.put("corpid", corpid);
        return heads;
    }
}
