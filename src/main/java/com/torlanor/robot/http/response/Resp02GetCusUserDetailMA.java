/*
 * Plain holder of a user's detail record: ids, corpid, yunxin id and token, profile strings, and
 * numeric height, weight, age, year and money values. Unset numeric fields stay at Java's default
 * of 0.
 */
package com.torlanor.robot.http.response;

public class Resp02GetCusUserDetailMA {
    public String tcur_userid;
    public String corpid;
    public String tcud_yunxin_userid;
    public String tcud_yunxin_token;
    public String tcud_fullname;
    public String tcud_mobitel;
    public String tcud_sexname;
    public String tcud_tlbtypename;
    public String tcud_binfazname;
    public String tcud_hospital;
    public String tcud_headid;
    public String tcud_useraddress;
    public String tcud_borndate;
    public float tcud_height;
    public float tcud_weight;
    public int tcud_age;
    public int tcud_jzyear;
    public float tcud_money;
}
