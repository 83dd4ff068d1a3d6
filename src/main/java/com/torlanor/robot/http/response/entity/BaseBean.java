package com.torlanor.robot.http.response.entity;

/**
 * API final returns the data structure
 */

public class BaseBean<D> {

    /**
     * Message text sent with the result code. The payload itself is carried in data.
     */
    public String resmes;
    /**
     * The result code is a String, so check it with equals rather than a numeric comparison.
     */
    public String resnum;

    /**
     * Its type is fixed by the caller's type argument D.
     */
    public D data;
}
