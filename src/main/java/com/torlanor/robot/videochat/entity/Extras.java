/*
 * Declares five shared string key constants; the interface has no methods, so implementing or
 * importing it only exposes these names.
 */
package com.torlanor.robot.videochat.entity;

public interface Extras {
    public static final String EXTRA_ACCOUNT = "account";

    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";

    public static final String EXTRA_DATA = "data";

    public static final String EXTRA_FROM = "from";

    public static final String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
