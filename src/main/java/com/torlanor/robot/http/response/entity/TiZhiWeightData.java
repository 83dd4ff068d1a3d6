package com.torlanor.robot.http.response.entity;

import java.io.Serializable;

/**
 * Serializable holder of a weight result: the shared time, status, colour, ttsfid and resultmemo
 * fields, then a status String and a colour String for each of bmi, fatrate, muscle, bodymoisture,
 * bonemass and visceralfat.
 */
public class TiZhiWeightData implements Serializable {

    public String examtimecol;
    public String examtimeval;
    public String weightcol;
    public String weightval;
    public String stacol;
    public String staval;
    public String resultcolor;
    public String fontcolor;
    public String ttsfid;
    public String resultmemo;
    public String bmistatus;
    public String bmicolor;
    public String fatratestatus;
    public String fatratecolor;
    public String musclestatus;
    public String musclecolor;
    public String bodymoisturestatus;
    public String bodymoisturecolor;
    public String bonemassstatus;
    public String bonemasscolor;

    public String visceralfatcolor;
    public String visceralfatstatus;
}
