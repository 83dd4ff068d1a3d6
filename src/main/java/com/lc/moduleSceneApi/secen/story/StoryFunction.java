/*
 * Fetches a story resource for a query text and either plays its first item or hands back the raw
 * response. Start, finish and error are reported to one StorySceneListener. handlerAndExcAction
 * stores the listener, then starts the HTTP query. The response goes to play when the static
 * isPlayMusic flag is true, and otherwise goes straight to onStoryFinish. play parses the response
 * as a MusicResourceBean, starts the first item's URL, and maps player events onto onStoryStart,
 * onStoryFinish and onStoryError. Every report is posted to the main looper, so listener methods
 * run on the UI thread whichever thread the HTTP or player callback uses.
 */
package com.lc.moduleSceneApi.secen.story;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lc.moduleSceneApi.gb.http.GBHttpUtil;
import com.lc.moduleSceneApi.gb.listener.GbResourceHttpListener;
import com.lc.moduleSceneApi.protocol.music.MusicItem;
import com.lc.moduleSceneApi.protocol.music.MusicResourceBean;
import com.brabevio.childrensdkbase.other.music.TuringMusic;
import com.brabevio.childrensdkbase.other.music.callback.MusicStatusListener;
import com.brabevio.childrensdkbase.util.LT;

public class StoryFunction {

    private final String TAG = StoryFunction.class.getSimpleName();
    /**
     * Read when each posted report runs, not when it is posted, so replacing it redirects reports
     * that are still pending.
     */
    private StorySceneListener listener;
    private Context context;

    /**
     * Static, so it is shared by every instance and is read when the response arrives, not when
     * the request is sent.
     */
    public static boolean isPlayMusic = true;

    public StoryFunction(Context context) {
        this.context = context;
    }

    public void setListener(StorySceneListener listener) {
        this.listener = listener;
    }

    public void handlerAndExcAction(String content,StorySceneListener listener) {
        // The listener is stored before the request is sent, so every asynchronous report has a
        // target.
        setListener(listener);
        doSecenHttp(content);
    }

    /**
     * 去请求获取资源的地址
     *
     * @param content
     */
    private void doSecenHttp(String content) {
        GBHttpUtil.doQuery(context, content, new GbResourceHttpListener() {
            @Override
            public void onGBHttpSuccess(String respone) {

                // When the flag is false, onStoryFinish receives the raw response string instead
                // of a serialised item.
                if (isPlayMusic) {
                    play(respone);
                } else {
                    onHandlerSuccess(respone);
                }

            }

            @Override
            public void onGBHttpError(String error) {
                onHandlerError(error);
            }
        });
    }

    private void play(String respone) {

        MusicResourceBean itemResource = new Gson().fromJson(respone, MusicResourceBean.class);
        // A null bean, a null list or an empty list all end in the error branch below, and nothing
        // is played.
        if (itemResource != null && itemResource.getLists() != null && itemResource.getLists().size() > 0) {
            // Only the first item is played, and later items in the list are ignored.
            final MusicItem item = itemResource.getLists().get(0);
            TuringMusic.getInstance().startMusic(context, item.getUrl(), new MusicStatusListener() {
                @Override
                public void onMusicPrepared(MediaPlayer mp) {
                    LT.d("childrensdk", TAG + "----onMusicPrepared---");
                    // Start and finish both carry the chosen item re-serialised as JSON, not the
                    // original response.
                    onHandlerStart(new Gson().toJson(item));
                }

                @Override
                public void onMusicCompletion(MediaPlayer mp) {
                    LT.d("childrensdk", TAG + "----onMusicCompletion---");
                    onHandlerSuccess(new Gson().toJson(item));
                }

                @Override
                public void onMusicFileError() {
                    LT.d("childrensdk", TAG + "----onMusicFileError---");
                    onHandlerError("音乐的文件出错");
                }

                @Override
                public void onMusicMediaError(MediaPlayer mp, int what, int extra) {
                    LT.d("childrensdk", TAG + "----onMusicMediaError---");
                    onHandlerError("音乐播放出错");
                }

                @Override
                public void onLoading() {
                    // Loading and stop events are only logged. They produce no listener call, so a
                    // stopped story reports neither finish nor error.
                    LT.d("childrensdk", TAG + "----onLoading---");
                }

                @Override
                public void onStopMusic() {
                    LT.d("childrensdk", TAG + "----onStopMusic---");
                }
            });
        } else {
            onHandlerError("没有找到播放的资源");
        }
    }

    private void onHandlerError(final String error) {
        // A new main-looper Handler is made for each report, and posting through it keeps the
        // listener call on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, so a listener cleared in the meantime is
                // skipped.
                if (listener != null)
                    listener.onStoryError(error);
            }
        });
    }

    private void onHandlerSuccess(final String success) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStoryFinish(success);
            }
        });
    }

    private void onHandlerStart(final String result) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onStoryStart(result);
            }
        });
    }
}
