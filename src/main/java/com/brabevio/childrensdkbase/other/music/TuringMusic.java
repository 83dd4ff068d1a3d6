/*
 * Supplies one shared single-track player built on BaseMusic. Callers get it through getInstance,
 * then start a track from a path or raw resource and pause, resume or stop it; each of these hands
 * straight to the base class. getMediaPlayer exposes the inherited player field.
 */
package com.brabevio.childrensdkbase.other.music;

import android.content.Context;
import android.media.MediaPlayer;

import com.brabevio.childrensdkbase.other.music.base.BaseMusic;
import com.brabevio.childrensdkbase.other.music.callback.MusicStatusListener;

/**
 * 图灵播放音乐
 */

public class TuringMusic extends BaseMusic {

    private static TuringMusic instance;

    private TuringMusic() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static TuringMusic getInstance() {
        if (instance == null) {
            instance = new TuringMusic();
        }
        return instance;
    }

    @Override
    public void startMusic(Context context, String path, MusicStatusListener outStatusListener) {
        super.startMusic(context, path, outStatusListener);
    }

    @Override
    public void startMusic(Context context, int rawId, MusicStatusListener outStatusListener) {
        super.startMusic(context, rawId, outStatusListener);
    }

    /**
     * Returns the inherited field as it stands, so callers see whatever the base class last
     * assigned.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void pauseMusic() {
        super.pauseMusic();
    }

    @Override
    public void resumeMusic() {
        super.resumeMusic();
    }

    @Override
    public void stopMusic() {
        super.stopMusic();
    }
}
