package com.torlanor.robot.http.response.entity;

/**
 * Four String fields in two memo-and-time pairs, one dors-prefixed and one tcud-prefixed.
 */
public class HealthReViewData {
    public String dorsmemo;
    public String dorstime;

    public String tcudmemo;
    public String tcudtime;
}
