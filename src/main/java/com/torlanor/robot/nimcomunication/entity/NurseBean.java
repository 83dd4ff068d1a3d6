/*
 * Plain data holder for a staff member's profile, with every field public and stored as a String,
 * including the dates, the age and the yes/no role flags. No parsing or validation happens here.
 * Callers read and write the fields directly.
 */
package com.torlanor.robot.nimcomunication.entity;

public class NurseBean {
    public String eply_userid;
    public String eply_username;
    public String eply_empname;
    public String eply_firstname;
    public String eply_lastname;
    public String eply_appellation;
    public String eply_sex;
    public String eply_borndate;
    /**
     * Age is kept as its own string and is not derived from eply_borndate.
     */
    public String eply_age;
    public String eply_mobitel;
    public String eply_useraddress;
    public String eply_headid;
    public String eply_phone;
    public String eply_email;
    public String eply_title;
    public String eply_summary;
    public String eply_details;
    /**
     * The four eply_is* fields hold role markers as strings; this class fixes no encoding for
     * them.
     */
    public String eply_iscust;
    public String eply_isdoct;
    public String eply_isnurs;
    public String eply_isotheremp;
    public String eply_idcard;

    /**
     * Lists every field in declaration order as name='value'; a null field is printed as the text
     * null.
     */
    @Override
    public String toString() {
        return "NurseBean{" +
                "eply_userid='" + eply_userid + '\'' +
                ", eply_username='" + eply_username + '\'' +
                ", eply_empname='" + eply_empname + '\'' +
                ", eply_firstname='" + eply_firstname + '\'' +
                ", eply_lastname='" + eply_lastname + '\'' +
                ", eply_appellation='" + eply_appellation + '\'' +
                ", eply_sex='" + eply_sex + '\'' +
                ", eply_borndate='" + eply_borndate + '\'' +
                ", eply_age='" + eply_age + '\'' +
                ", eply_mobitel='" + eply_mobitel + '\'' +
                ", eply_useraddress='" + eply_useraddress + '\'' +
                ", eply_headid='" + eply_headid + '\'' +
                ", eply_phone='" + eply_phone + '\'' +
                ", eply_email='" + eply_email + '\'' +
                ", eply_title='" + eply_title + '\'' +
                ", eply_summary='" + eply_summary + '\'' +
                ", eply_details='" + eply_details + '\'' +
                ", eply_iscust='" + eply_iscust + '\'' +
                ", eply_isdoct='" + eply_isdoct + '\'' +
                ", eply_isnurs='" + eply_isnurs + '\'' +
                ", eply_isotheremp='" + eply_isotheremp + '\'' +
                ", eply_idcard='" + eply_idcard + '\'' +
                '}';
    }
}
