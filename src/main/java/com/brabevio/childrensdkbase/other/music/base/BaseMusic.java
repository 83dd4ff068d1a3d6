/*
 * Plays one sound at a time through a single MediaPlayer. The source is either a path or URL
 * prepared asynchronously, or a raw resource created and started at once. Each startMusic releases
 * any current player and replaces the status listener; that field is read when an event fires, so
 * events go to the latest listener. Pause, resume and stop act on the current player and do
 * nothing when none is held.
 */
package com.brabevio.childrensdkbase.other.music.base;

import android.content.Context;
import android.media.MediaPlayer;

import com.brabevio.childrensdkbase.other.music.callback.MusicStatusListener;

/**
 * 单曲播放：网络地址或 raw 资源，状态回调给 MusicStatusListener
 */
public class BaseMusic {
    protected MediaPlayer mediaPlayer;
    private MusicStatusListener statusListener;

    /**
     * Sends onLoading first, and playback begins in onPrepared. A path that throws during setup
     * releases the player and reports onMusicFileError, while errors found later during
     * preparation arrive as onMusicMediaError.
     */
    public void startMusic(Context context, String path, MusicStatusListener outStatusListener) {
        release();
        statusListener = outStatusListener;
        if (statusListener != null) {
            statusListener.onLoading();
        }
        mediaPlayer = new MediaPlayer();
        listen(mediaPlayer);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            if (statusListener != null) {
                statusListener.onMusicFileError();
            }
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player, or null for an unusable resource. Its
     * onPrepared never fires, so there is no onLoading and onMusicPrepared is sent right after
     * start.
     */
    public void startMusic(Context context, int rawId, MusicStatusListener outStatusListener) {
        release();
        statusListener = outStatusListener;
        mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer == null) {
            if (statusListener != null) {
                statusListener.onMusicFileError();
            }
            return;
        }
        listen(mediaPlayer);
        mediaPlayer.start();
        if (statusListener != null) {
            statusListener.onMusicPrepared(mediaPlayer);
        }
    }

    private void listen(MediaPlayer player) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (statusListener != null) {
                    statusListener.onMusicPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (statusListener != null) {
                    statusListener.onMusicCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (statusListener != null) {
                    statusListener.onMusicMediaError(mp, what, extra);
                }
                // Returning true marks the error as handled, so no completion callback follows it.
                return true;
            }
        });
    }

    public void pauseMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumeMusic() {
        // Any non-playing player is started, including one that finished, which MediaPlayer
        // replays from the beginning.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stopMusic() {
        // onStopMusic is sent only when a player was held, so a second stop is silent.
        if (mediaPlayer != null) {
            release();
            if (statusListener != null) {
                statusListener.onStopMusic();
            }
        }
    }

    /**
     * Nulling the field after release matters because every other method checks for null before
     * touching the player.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
