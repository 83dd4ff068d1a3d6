/*
 * Plays a list of MusicBean tracks through one MediaPlayer and moves to another track when one
 * finishes. startMusic releases the old player, reports an unusable entry as a data source error,
 * and prepares the new URL asynchronously; each callback checks the Result made for its own track
 * before acting. On completion the finished track is reported, then playNext picks the next
 * position by mode and calls startMusic again. So lists, position and mode are shared state that
 * the player callbacks read.
 */
package com.brabevio.childrensdkbase.other.music.base;

import android.content.Context;
import android.media.MediaPlayer;

import com.brabevio.childrensdkbase.other.music.bean.MusicBean;
import com.brabevio.childrensdkbase.other.music.callback.MusicListListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * 列表播放。播放模式：1 列表循环，2 单曲循环，3 随机
 */
public class BaseListMusic {
    protected Context context;
    protected ArrayList<MusicBean> lists;
    /**
     * Any value other than 2 or 3 advances in order, like 1.
     */
    protected int mode = 1;
    protected MusicListListener listListener;
    protected int position;
    protected MediaPlayer mediaPlayer;
    /**
     * 当前曲目的回调；换曲时旧曲目的设为 setReturn(false)，其结果不再处理
     */
    protected Result impl;

    protected static class Result {
        private boolean current = true;

        public void setReturn(boolean current) {
            this.current = current;
        }
    }

    /**
     * @param type 1 数据源错误，其他为播放错误
     */
    protected void handleErrorListen(int type, int code) {
        if (listListener == null) {
            return;
        }
        if (type == 1) {
            listListener.onMusicDataSourceError(position);
        } else {
            listListener.onMusicMediaError(position, code);
        }
    }

    protected void startMusic(MusicBean bean) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A nonzero error or a null or empty URL is reported and playback stops here; it does not
        // skip ahead to the next track.
        if (bean.getError() != 0 || bean.getUrl() == null || bean.getUrl().isEmpty()) {
            handleErrorListen(1, bean.getError());
            return;
        }
        final Result result = new Result();
        impl = result;
        // Captured here so the callbacks report this track even after position moves on.
        final int track = position;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (result.current) {
                    mp.start();
                    if (listListener != null) {
                        listListener.onMusicPrepared(track, mp);
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (result.current) {
                    if (listListener != null) {
                        listListener.onMusicCompletion(track, mp);
                    }
                    playNext();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (result.current) {
                    handleErrorListen(2, what);
                }
                // Returning true marks the error as handled, so MediaPlayer fires no completion
                // event and playNext is never reached after an error.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(bean.getUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource or prepareAsync threw; this is reported as a data source error with
            // code 0.
            handleErrorListen(1, 0);
        }
    }

    private void playNext() {
        // With 3 tracks at position 2: mode 1 gives (2+1)%3 = 0, mode 2 stays at 2, and mode 3
        // picks 0, 1 or 2 at random, possibly 2 again.
        if (mode == 3) {
            position = new Random().nextInt(lists.size());
        } else if (mode != 2) {
            position = (position + 1) % lists.size();
        }
        startMusic(lists.get(position));
    }
}
