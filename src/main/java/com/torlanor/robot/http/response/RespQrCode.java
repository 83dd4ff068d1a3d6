/*
 * Empty class; it declares nothing, so it stores no response content.
 */
package com.torlanor.robot.http.response;

public class RespQrCode {
}
