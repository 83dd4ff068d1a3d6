/*
 * Defines three server environments, each carrying a one-letter tag, and reports whether the fixed
 * ServerEnvs setting selects TEST.
 */
package com.torlanor.robot.videochat.config;

final class ServerConfig {
    public static enum ServerEnv {
        TEST("t"), PRE_REL("p"), REL("r");

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }

    public static boolean testServer() {
        if (ServerEnvs.SERVER == ServerEnv.TEST) {
            return true;
        }

        return false;
    }
}
