/*
 * Declares no members, so an instance holds no response data.
 */
package com.torlanor.robot.http.response;

public class Resp04GetHealthIndiMA {
}
