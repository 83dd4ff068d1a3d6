/*
 * Names of the selectable voice effects as plain strings; BASE equals the default effect that
 * TtsParams starts with.
 */
package com.brabevio.childrensdktts.constants;

public class TtsEffectConstants {

    public static final String BASE = "base";
    public static final String ROBOT = "robot";
    public static final String ECHO = "echo";
    public static final String REVERB = "reverb";
    public static final String CHORUS = "chorus";
    public static final String NEARFAR = "nearfar";

}
