/*
 * Picks the base URL for API calls: apiServer returns the test host only when ServerConfig reports
 * the TEST environment, and chatRoomAPIServer appends "chatroom/" to whichever host was chosen.
 */
package com.torlanor.robot.videochat.config;

/**
 * Demo服务器配置
 */

public class DemoServers {

    private static final String API_SERVER = "https://app.netease.im/api/";

    private static final String API_SERVER_TEST = "https://apptest.netease.im/api/";


    public static final String apiServer() {
        return ServerConfig.testServer() ? API_SERVER_TEST : API_SERVER;
    }

    public static final String chatRoomAPIServer() {
        return apiServer() + "chatroom/";
    }
}
