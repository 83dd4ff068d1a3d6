/*
 * Friend entry: name, yunxin username, an integer type, image and three more strings.
 */
package com.torlanor.robot.http.response;

public class Resp06GetFriendListMA {
    public String friend_name;
    public String friend_yunxin_username;
    public int type;
    public String img;
    public String relation;
    public String doctorworkstatu;
    public String linecounts;
}
