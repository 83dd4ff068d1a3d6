/*
 * Callback with two methods: one receives a speech result and one receives a URL.
 */
package com.torlanor.robot.todoclock;

/**
 * TTS返回结果，通知Activity
 */
public interface SpeechDelegate {
    public abstract void speech(String speechResult);

    void mediaplayurl(String url);
}
