/*
 * Response holding one string field, url, and nothing else.
 */
package com.torlanor.robot.http.response;

public class QrUrlLogin {
    public String url;
}
