/*
 * Holds one static string, empty at start, that is shared through the class.
 */
package com.torlanor.robot.utils;

public class CommDataUtils {

    public static String videoCallStr = "";

}
