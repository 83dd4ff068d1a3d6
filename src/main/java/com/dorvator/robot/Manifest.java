/*
 * Holds the two custom permission names as string constants, grouped in a nested class for lookup
 * from code.
 */
package com.dorvator.robot;

/**
 * 权限定义
 *
 */

public final class Manifest {

    public static final class permission {
        public static final String RECEIVE_MSG = "com.dorvator.robot.permission.RECEIVE_MSG";

        public static final String JPUSH_MESSAGE = "com.dorvator.robot.permission.JPUSH_MESSAGE";
    }
}
