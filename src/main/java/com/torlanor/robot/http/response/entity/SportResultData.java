package com.torlanor.robot.http.response.entity;

import java.io.Serializable;

/**
 * Serializable holder of eight String fields for an exercise result; the time, colour, ttsfid and
 * resultmemo fields match those in BloodPressBean and SuaggarBloodBean.
 */
public class SportResultData implements Serializable {
    public String examtimecol;
    public String examtimeval;
    public String exercisefulldaycol;
    public String exercisefulldayval;
    public String resultcolor;
    public String fontcolor;
    public String ttsfid;
    public String resultmemo;
}
