package com.torlanor.robot.http.response;

/**
 * 天气接口返回 {status, desc, data}，status 为 1000 时成功
 */
public class RespWeatherData<T> {
    public int status;
    public String desc;
    public T data;

    /**
     * True only for status 1000; a missing status reads as 0.
     */
    public boolean isSuccess() {
        return status == 1000;
    }
}
