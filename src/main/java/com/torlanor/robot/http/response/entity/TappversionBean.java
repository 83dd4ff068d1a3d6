/*
 * Three String fields describe an app version; the sample tver_appvernum 0030 keeps its leading
 * zeros only because it is held as a String.
 */
package com.torlanor.robot.http.response.entity;

/**
 * APP升级版本信息
 */
public class TappversionBean {

    /**
     * tver_appver : 1.0.0001.0030
     * tver_appvernum : 0030
     * tver_appurl :
     */

    public String tver_appver;
    public String tver_appvernum;
    public String tver_appurl;
}
