/*
 * Start-video result holding a single string field named rid.
 */
package com.torlanor.robot.http.response;

public class Resp07StartVideo {
    public String rid;
}
