/*
 * Controls Android audio stream volumes through AudioManager. It raises or lowers a stream by one
 * step, sets a level as a fraction of the stream's maximum, mutes, and reads current and maximum
 * levels. The singleton holds no state, and every call fetches AudioManager from the Context
 * passed in. Relative and absolute changes go through private helpers that act only on the six
 * stream types listed in STREAMTYPE and pass FLAG[0]. The getters and setMute hand the stream type
 * straight to AudioManager.
 */
package com.brabevio.childrensdkbase.other.hard;

import android.content.Context;
import android.media.AudioManager;

/**
 * 系统内音量管理
 */
public class TuringVolumeManager {
    private static TuringVolumeManager instance;

    private TuringVolumeManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TuringVolumeManager getInstance() {
        if (instance == null) {
            instance = new TuringVolumeManager();
        }
        return instance;
    }

    /**
     * AudioManager.STREAM_ALARM:警报
     * AudioManager.STREAM_MUSIC:音乐回放即媒体音量
     * AudioManager.STREAM_NOTIFICATION:窗口顶部状态栏通知声
     * AudioManager.STREAM_RING:铃声
     * AudioManager.STREAM_SYSTEM:(内部)系统
     * AudioManager.STREAM_VOICE_CALL:(内部)通话
     */
    public static final int[] STREAMTYPE = {AudioManager.STREAM_ALARM,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_RING,
            AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_VOICE_CALL
    };

    /**
     * AudioManager.ADJUST_LOWER:调低
     * AudioManager.ADJUST_RAISE:调高
     * AudioManager.ADJUST_MUTE:静音
     */
    public static int[] DIRECTION = {AudioManager.ADJUST_LOWER,
            AudioManager.ADJUST_RAISE,
            AudioManager.ADJUST_MUTE
    };

    /**
     * AudioManager.FLAG_SHOW_UI:调整时显示音量条
     * AudioManager.FLAG_PLAY_SOUND:调整时播放提示音
     */
    public static int[] FLAG = {AudioManager.FLAG_SHOW_UI,
            AudioManager.FLAG_PLAY_SOUND
    };

    //相对调整音量大小，包括调高和调低
    private void adjustVolume(Context context, int streamType, int direction, int flag) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Each case passes on the same constant it matched, so the switch only filters: a
        // streamType outside the six listed falls through with no change and no error.
        switch (streamType) {
            case AudioManager.STREAM_MUSIC:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flag);
                break;
            case AudioManager.STREAM_RING:
                am.adjustStreamVolume(AudioManager.STREAM_RING, direction, flag);
                break;
            case AudioManager.STREAM_ALARM:
                am.adjustStreamVolume(AudioManager.STREAM_ALARM, direction, flag);
                break;
            case AudioManager.STREAM_NOTIFICATION:
                am.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, direction, flag);
                break;
            case AudioManager.STREAM_SYSTEM:
                am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, direction, flag);
                break;
            case AudioManager.STREAM_VOICE_CALL:
                am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, flag);
                break;
        }
    }

    public void adjustVolumeIncrease(Context context, int streamType) {
        int direction = AudioManager.ADJUST_RAISE;
        // As the array is initialised, FLAG[0] is FLAG_SHOW_UI, so the system volume bar is shown
        // during the change.
        int flag = FLAG[0];
        adjustVolume(context, streamType, direction, flag);
    }

    public void adjustVolumeDecrease(Context context, int streamType) {
        int direction = AudioManager.ADJUST_LOWER;
        int flag = FLAG[0];
        adjustVolume(context, streamType, direction, flag);
    }

    /**
     * 绝对调整音量，设置为具体的音量值
     */
    private void setVolume(Context context, int streamType, int index, int flag) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Uses the same filtering switch as adjustVolume. Here index is an absolute volume step,
        // not a fraction.
        switch (streamType) {
            case AudioManager.STREAM_MUSIC:
                am.setStreamVolume(AudioManager.STREAM_MUSIC, index, flag);
                break;
            case AudioManager.STREAM_RING:
                am.setStreamVolume(AudioManager.STREAM_RING, index, flag);
                break;
            case AudioManager.STREAM_ALARM:
                am.setStreamVolume(AudioManager.STREAM_ALARM, index, flag);
                break;
            case AudioManager.STREAM_NOTIFICATION:
                am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, index, flag);
                break;
            case AudioManager.STREAM_SYSTEM:
                am.setStreamVolume(AudioManager.STREAM_SYSTEM, index, flag);
                break;
            case AudioManager.STREAM_VOICE_CALL:
                am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, index, flag);
                break;
        }
    }

    public void setVolume(Context context, int streamType, float index) {
        // The fraction is clamped to the range 0 to 1 before scaling, so out-of-range input gives
        // silence or full volume.
        if (index < 0) {
            index = 0;
        } else if (index > 1) {
            index = 1;
        }
        // The stream maximum scales the fraction, and the int cast truncates. With a maximum of
        // 15, 0.5 gives 7.5 and sets step 7, while 1.2 is clamped to 1 and sets 15.
        index = getVolumeMax(context, streamType) * index;
        setVolume(context, streamType, (int) index, FLAG[0]);
    }

    /**
     * 获取音量的最大值
     */
    public int getVolumeMax(Context context, int streamType) {
        int volume = 0;
        // A null context yields 0 rather than an exception.
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamMaxVolume(streamType);
        }
        return volume;
    }

    /**
     * 设置静音
     */
    public void setMute(Context context, int streamType, boolean isMute) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (isMute) {
            am.setStreamMute(streamType, true);
        } else {
            // Unmuting also clears microphone mute, which the muting branch does not touch.
            am.setStreamMute(streamType, false);
            am.setMicrophoneMute(false);
        }
    }

    /**
     * 获得当前音量
     *
     * @param context
     */
    public int getVolume(Context context, int streamType) {
        int volume = 0;
        // Returns 0 for a null context, which looks the same as a stream at volume 0.
        if (context != null) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volume = am.getStreamVolume(streamType);
        }
        return volume;
    }
}
