/*
 * Enumerates the three states a toggle can be in: disabled, off and on.
 */
package com.torlanor.robot.videochat.widgets;

public enum ToggleState {
    DISABLE,
    OFF,
    ON,
}
