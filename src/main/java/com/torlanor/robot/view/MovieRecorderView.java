/*
 * SurfaceView that records a short video clip. record() opens the default camera, starts its
 * preview on this view's surface, hands the unlocked camera to a MediaRecorder set up for 640x480
 * H.264/AAC MP4, and writes to a new file in the external cache directory. Recording ends through
 * stop(), or when MediaRecorder reports the duration limit, which calls stop() and then the
 * listener. release() frees the recorder, then the camera, and clears isRecord. getDuration
 * reports the time from start to stop.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.File;

/**
 * 录制视频留言：摄像头预览并录制到缓存目录的mp4文件，最长10秒，到时自动结束
 */
public class MovieRecorderView extends SurfaceView {
    /**
     * Limit in milliseconds, passed to setMaxDuration.
     */
    private static final int MAX_DURATION = 10 * 1000;
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    /**
     * True only between a successful start and the next stop or failure.
     */
    public boolean isRecord = false;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    private long startTime;
    private long duration;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void record(final OnRecordFinishListener listener) {
        try {
            // The timestamp in the name gives each recording its own file.
            mRecordFile = new File(getContext().getExternalCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            // MediaRecorder needs its sources set before the output format, and the format before
            // size, encoders and output file; a different order throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoSize(WIDTH, HEIGHT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setMaxDuration(MAX_DURATION);
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // Only the max-duration event is handled; other info codes are ignored.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stop();
                        if (listener != null) {
                            listener.onRecordFinish();
                        }
                    }
                }
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = SystemClock.elapsedRealtime();
            isRecord = true;
        } catch (Exception e) {
            // Any failure releases the camera and recorder and leaves isRecord false; the listener
            // is not called.
            e.printStackTrace();
            release();
        }
    }

    public void stop() {
        if (isRecord) {
            // Milliseconds since start; stopping 4200 ms after start gives 4200.
            duration = SystemClock.elapsedRealtime() - startTime;
            try {
                // MediaRecorder.stop throws RuntimeException when no valid data was captured, for
                // example right after start. It is caught so release still runs.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        release();
    }

    /**
     * The recorder is released before the camera it uses. Both fields are set to null, so a second
     * call does nothing.
     */
    private void release() {
        isRecord = false;
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    public long getDuration() {
        return duration;
    }

    public int getmWidth() {
        return WIDTH;
    }

    public int getmHeight() {
        return HEIGHT;
    }
}
