/*
 * Plays a video full screen with standard playback controls and closes itself when playback
 * finishes.
 */
package com.torlanor.robot.context.main;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseActivity;

/**
 * 播放健康网页中的视频，地址由 extra "url" 传入，播放完毕后关闭
 */
public class VideoPlayActivity extends BaseActivity {
    VideoView videoView;

    @Override
    public int bindLayout() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing on completion returns the user to the screen that started the video.
                finish();
            }
        });
        // The url extra must be present, since Uri.parse throws NullPointerException on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start may be called before the video is prepared; VideoView begins playing once
        // preparation finishes.
        videoView.start();
    }
}
