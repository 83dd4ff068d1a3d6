/*
 * Plays a list of MusicBean tracks on top of BaseListMusic. Callers first set the list, the play
 * mode and a listener. They then pick a track by position, and that track is handed to the
 * inherited single-track start. Next and previous step the stored position and wrap at either end.
 * Pause, resume and stop act on the shared player field. Before starting or stopping, impl is told
 * setReturn(false).
 */
package com.brabevio.childrensdkbase.other.music;

import android.content.Context;

import com.brabevio.childrensdkbase.other.music.base.BaseListMusic;
import com.brabevio.childrensdkbase.other.music.bean.MusicBean;
import com.brabevio.childrensdkbase.other.music.callback.MusicListListener;

import java.util.ArrayList;

/**
 * music 列表播放器
 */

public class TuringMusicListManager extends BaseListMusic {
    private static TuringMusicListManager instance;

    /**
     * The context is stored only when the instance is first created, and later calls ignore their
     * argument.
     */
    public static synchronized TuringMusicListManager getInstance(Context context) {
        if (instance == null) {
            instance = new TuringMusicListManager();
            instance.context = context;
        }
        return instance;
    }

    public void setDataSource(ArrayList<MusicBean> lists) {
        this.lists = lists;
    }

    public void setPlayMode(int mode) {
        this.mode = mode;
    }

    public void setListListener(MusicListListener musicListListener) {
        this.listListener = musicListListener;
    }

    /**
     * A position at or past the end is clamped to the last index: with 3 tracks, position 5 plays
     * index 2.
     */
    public void startMusic(int position) {
        if (impl != null) {
            impl.setReturn(false);
        }
        if (lists == null || lists.size() == 0) {
            // An empty or unset list plays nothing and reports error codes 1 and 101 through the
            // inherited handler.
            handleErrorListen(1, 101);
        } else {
            // 越界时播放最后一首
            if (lists.size() < position || lists.size() == position) {
                this.position = lists.size() - 1;
            } else {
                this.position = position;
            }
            startMusic(lists.get(this.position));
        }
    }


    public void nextMusic() {
        if (lists == null || lists.size() == 0) {
            handleErrorListen(1, 101);
        } else {
            // Wraps forward: with 3 tracks, position 2 becomes 3, which equals the size, so
            // playback restarts at 0.
            position++;
            if (lists.size() < position || lists.size() == position) {
                position = 0;
            }
            startMusic(position);
        }
    }

    public void lastMusic() {
        if (lists == null || lists.size() == 0) {
            handleErrorListen(1, 101);
        } else {
            // Wraps backward: from position 0 it drops to -1 and jumps to the last index.
            position--;
            if (position < 0) {
                position = lists.size() - 1;
            }
            startMusic(position);
        }
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void resumeMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stopMusic() {
        if (impl != null) {
            impl.setReturn(false);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // The player is released and then set to null, so later pause and resume calls do
            // nothing until a new track starts.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void refreshList() {
        if (lists != null) {
            for (MusicBean musicBean : lists) {
                // Every track in the list gets error code 1003.
                musicBean.setError(1003);
            }
        }
    }
}
