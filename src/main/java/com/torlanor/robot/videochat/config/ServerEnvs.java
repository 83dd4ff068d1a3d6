/*
 * Fixes the environment at REL, so testServer returns false and DemoServers uses the release host.
 */
package com.torlanor.robot.videochat.config;

/**
 * 是否使用test服务。
 */
final class ServerEnvs {

    final static ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;

}
