/*
 * Declares a static provide method whose body is empty, so calling it has no effect.
 */
package com.torlanor.robot.videochat.config;

/**
 * 额外的配置和内容
 *
 */
public class ExtraOptions {

    public static void provide() {
    }
}
