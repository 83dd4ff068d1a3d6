/*
 * Robolectric tests of the story scene started through SceneFunctionManager with the local backend
 * stub. A story scene looks up the named story on the backend, reports start with the story's name
 * and URL, and plays it on the shared TuringMusic player; stopping the scene releases that player.
 * Unknown stories and unsupported scene codes are reported through the listener's error callback.
 * Each listener callback adds a tagged string to events.
 */
package com.lc.moduleSceneApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brabevio.childrensdkbase.other.music.TuringMusic;
import com.lc.moduleSceneApi.function.SceneFunctionManager;
import com.lc.moduleSceneApi.function.listener.SceneClientListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class StorySceneTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback writes its kind ("start", "finish" or "error") ahead of the scene text, so the
     * order and the kind of every report can be asserted from one list.
     */
    private final SceneClientListener listener = new SceneClientListener() {
        public void onActionFinishCallback(String clientScene) {
            events.add("finish " + clientScene);
        }

        public void onActionStartCallbak(String clientScene) {
            events.add("start " + clientScene);
        }

        public void onSecenClientError(String error) {
            events.add("error " + error);
        }
    };

    @Before
    public void server() throws Exception {
        Backend.start();
        Backend.reset();
        // Every media source prepares with no delay and a 5000 ms duration, so the story URL is
        // already playing when the start callback has run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void storySceneFetchesTheStoryAndPlaysIt() throws Exception {
        // 200201 is the story scene code; its argument is a JSON object whose "name" is the story
        // to search for.
        SceneFunctionManager.doSceneAction(app, 200201, "{\"name\":\"小红帽\"}", listener);
        // The story lookup is a backend request, so the test waits for the first listener report.
        AppStart.waitFor(() -> !events.isEmpty());
        assertTrue(Backend.requests.contains("audio/v2/query kw=小红帽"));
        assertEquals("start {\"name\":\"小红帽\",\"url\":\"https://files.example/api/Files/GetFile?fileid\\u003dstory01\"}", events.get(0));
        assertTrue(TuringMusic.getInstance().getMediaPlayer().isPlaying());

        SceneFunctionManager.stopSceneAction(app, 200201);
        // Stopping the scene releases the shared player, so the singleton holds none afterwards.
        assertEquals(null, TuringMusic.getInstance().getMediaPlayer());
    }

    @Test
    public void unknownStoriesAndScenesAreReportedAsErrors() throws Exception {
        // Plain text that is not a JSON object finds no story; that error arrives asynchronously,
        // so the test waits for it.
        SceneFunctionManager.doSceneAction(app, 200201, "没有这个故事", listener);
        AppStart.waitFor(() -> !events.isEmpty());
        // No wait follows this call, so the unsupported-scene error is delivered before
        // doSceneAction returns. The message carries the unknown code.
        SceneFunctionManager.doSceneAction(app, 100000, "小红帽", listener);
        assertEquals("[error 没有找到播放的资源, error 不支持的场景：100000]", events.toString());
    }
}
