/*
 * Plain record of fifteen public String fields with a tcud prefix; tcud_hints holds a code and
 * tcud_hintstxt its display text, and nothing here converts any field.
 */
package com.torlanor.robot.http.response.entity;

public class VideoServiceStatus {
    public String tcud_huanjiaotime;
    public String tcud_eplyqty;
    /**
     * The eply and dors groups each keep a time whole and split into ymd and hms parts, and
     * nothing here keeps the three in step.
     */
    public String tcud_eplytime;
    public String tcud_eplytimeymd;
    public String tcud_eplytimehms;
    public String tcud_eplyuserid;
    public String tcud_eplyuseridname;
    public String tcud_dorsuserid;
    public String tcud_dorstimehms;
    public String tcud_dorstimeymd;
    public String tcud_dorsuseridname;
    public String tcud_dorsqty;
    public String tcud_dorstime;
    public String tcud_hints;// "tcud_hints": "IDLE",
    public String tcud_hintstxt;// "tcud_hintstxt": "空闲",
}
