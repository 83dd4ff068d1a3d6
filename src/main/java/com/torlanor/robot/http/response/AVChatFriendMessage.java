/*
 * Carries a single public string field, u_headid, with no behaviour.
 */
package com.torlanor.robot.http.response;

public class AVChatFriendMessage {
    public String u_headid;
}
