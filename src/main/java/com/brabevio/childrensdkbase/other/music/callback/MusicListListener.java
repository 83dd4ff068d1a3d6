/*
 * Receives list-player events, each tagged with the track's list position: prepared, finished,
 * media error, or bad data source.
 */
package com.brabevio.childrensdkbase.other.music.callback;

import android.media.MediaPlayer;

/**
 * music 列表播放器 回调
 */

public interface MusicListListener {
    public void onMusicPrepared(int position, final MediaPlayer mediaPlayer);

    public void onMusicCompletion(int position, final MediaPlayer mediaPlayer);

    public void onMusicMediaError(int position, int errorCode);

    public void onMusicDataSourceError(int position);
}
