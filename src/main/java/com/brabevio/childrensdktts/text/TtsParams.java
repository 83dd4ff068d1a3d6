/*
 * Global, mutable speech settings. Speed, volume and pitch start at 5 and the effect starts at
 * "base". The setters store values unchecked, and TtsClientConfig reads and writes these same
 * fields.
 */
package com.brabevio.childrensdktts.text;

public final class TtsParams {
    public static int speed = 5;
    public static int volume = 5;
    public static int pitch = 5;
    public static String effect = "base";

    public static void setSpeed(int speed) {
        TtsParams.speed = speed;
    }

    public static void setVolume(int volume) {
        TtsParams.volume = volume;
    }

    public static void setPitch(int pitch) {
        TtsParams.pitch = pitch;
    }

    public static void setEffect(String effect) {
        TtsParams.effect = effect;
    }
}
