/*
 * Static facade over TtsParams for speed, volume, pitch and effect. Setters forward to TtsParams's
 * setters and getters read its public fields, so both share one global state. Values pass through
 * with no range or null checks.
 */
package com.brabevio.childrensdktts.function.config;

import com.brabevio.childrensdktts.text.TtsParams;

public class TtsClientConfig {

    public static void setTtsSpeed(int speed) {
        TtsParams.setSpeed(speed);
    }

    public static int getTtsSpeed() {
        return TtsParams.speed;
    }

    public static void setTtsVolume(int volume) {
        TtsParams.setVolume(volume);
    }

    public static int getTtsVolume() {
        return TtsParams.volume;
    }

    public static void setTtsPitch(int pitch) {
        TtsParams.setPitch(pitch);
    }

    public static int getTtsPitch() {
        return TtsParams.pitch;
    }

    public static void setTtsEffect(String effectName) {
        TtsParams.setEffect(effectName);
    }

    public static String getTtsEffect() {
        return TtsParams.effect;
    }
}
