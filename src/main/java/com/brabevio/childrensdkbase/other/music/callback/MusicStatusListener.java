/*
 * Receives single-track events: loading, prepared, finished, stopped, a file error, and a media
 * error with its what and extra codes.
 */
package com.brabevio.childrensdkbase.other.music.callback;

import android.media.MediaPlayer;

/**
 * media 播放 回调
 */

public interface MusicStatusListener {

    public void onLoading();

    public void onMusicPrepared(MediaPlayer mediaPlayer);

    public void onMusicCompletion(MediaPlayer mediaPlayer);

    public void onStopMusic();

    public void onMusicFileError();

    public void onMusicMediaError(MediaPlayer player, int what, int extra);
}
