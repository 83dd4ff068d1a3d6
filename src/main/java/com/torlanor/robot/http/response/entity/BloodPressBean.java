/*
 * Serializable holder of thirteen public String fields for a blood-pressure result; it computes
 * nothing, and the readings, bloodh and bloodl included, stay as text.
 */
package com.torlanor.robot.http.response.entity;

import java.io.Serializable;

public class BloodPressBean implements Serializable {
    public String examtimecol;
    public String examtimeval;
    public String bloodpressure;
    public String bloodpressureval;
    public String stacol;
    public String staval;
    public String resultcolor;
    public String fontcolor;
    public String hrate;
    public String ttsfid;
    public String bloodh;
    public String bloodl;
    public String resultmemo;
}
