/*
 * Callback interface with one method per toggle state (on, off and disabled), each given the View
 * involved.
 */
package com.torlanor.robot.videochat.widgets;

import android.view.View;

public interface ToggleListener {
    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
