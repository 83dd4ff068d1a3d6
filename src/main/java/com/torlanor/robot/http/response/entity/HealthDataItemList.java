package com.torlanor.robot.http.response.entity;

import java.io.Serializable;

/**
 * Serializable row of health data, and the element type of HealthGetDataBean.recs; besides exam
 * time, period, code and colour fields, it has nine measurement String slots named by two digits,
 * 11 to 33.
 */
public class HealthDataItemList implements Serializable {
    public String examtime;
    public String period;
    public String periodname;
    public String usme_measurecode;
    public String usme_measurecodename;
    public String measurement11;
    public String measurement12;
    public String measurement13;
    public String measurement21;
    public String measurement22;
    public String measurement23;
    public String measurement31;
    public String measurement32;
    public String measurement33;
    public String usme_iconname;
    public String resultcolor;
    public String fontcolor;
}
