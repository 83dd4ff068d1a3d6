/*
 * An empty class body: no fields, methods or constructors declared.
 */
package com.torlanor.robot.http.response;

public class Resp08GetVideoMsgList {
}
