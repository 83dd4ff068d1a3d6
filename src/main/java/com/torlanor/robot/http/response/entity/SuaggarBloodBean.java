package com.torlanor.robot.http.response.entity;

import java.io.Serializable;

/**
 * Serializable holder of eleven String fields for a blood-sugar result; sugarval and
 * bloodsugarlevel are separate Strings, and nothing here links or parses them.
 */
public class SuaggarBloodBean implements Serializable {
    public String examtimecol;
    public String examtimeval;
    public String periodval;
    public String bloodsugarlevel;
    public String stacol;
    public String staval;
    public String resultcolor;
    public String fontcolor;
    public String sugarval;
    public String ttsfid;
    public String resultmemo;
}
