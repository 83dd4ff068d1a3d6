/*
 * Login result holding two strings: the user id and ctlsid.
 */
package com.torlanor.robot.http.response;

public class Resp01LoginAppMA {
    public String tcur_userid;
    public String ctlsid;
}
