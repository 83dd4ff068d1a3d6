/*
 * Generic response wrapper; isSuccess is true only when resnum equals "ok", so a null resnum gives
 * false.
 */
package com.torlanor.robot.http.response;

/**
 * 服务器返回 {resnum, resmes, data}
 */
public class Resp<T> {
    public String resnum;
    public String resmes;
    public T data;

    public boolean isSuccess() {
        return "ok".equals(resnum);
    }
}
