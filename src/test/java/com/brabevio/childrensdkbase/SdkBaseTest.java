/*
 * Robolectric tests for the base SDK layer, run against a local backend stub that each test starts
 * and resets first. The tests cover HTTP init through the user-id and validity steps, the local
 * expiry-file check and expiry-time parsing. They also cover the shared music player on a shadowed
 * MediaPlayer, and the battery and volume managers on the host's broadcasts and AudioManager.
 * Async results are collected into lists and awaited with AppStart.waitFor or AppStart.idle before
 * anything is asserted.
 */
package com.brabevio.childrensdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Environment;

import com.brabevio.childrensdkbase.data.InitStatusUtil;
import com.brabevio.childrensdkbase.http.HttpInitalFunction;
import com.brabevio.childrensdkbase.http.authority.AuthorityFunction;
import com.brabevio.childrensdkbase.http.authority.local.ExpiryChecker;
import com.brabevio.childrensdkbase.http.callback.HttpInitialCallback;
import com.brabevio.childrensdkbase.other.hard.TuringVolumeManager;
import com.brabevio.childrensdkbase.other.hard.battery.BatteryBean;
import com.brabevio.childrensdkbase.other.hard.battery.TuringBatteryManager;
import com.brabevio.childrensdkbase.other.music.TuringMusic;
import com.brabevio.childrensdkbase.other.music.callback.MusicStatusListener;
import com.dorvator.robot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import backend.SdkMaker;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SdkBaseTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The stub is started and then reset here, so each test begins from the stub's reset
        // state, and reads such as validityRequests.get(0) see this test's first request.
        Backend.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initGetsAUserIdThenEndsInTheValidityRefusal() throws Exception {
        final List<String> result = new ArrayList<>();
        new HttpInitalFunction().initHttp(app, "demo-key", "demo-secret", new HttpInitialCallback() {
            @Override
            public void onSuccess() {
                result.add("success");
            }

            @Override
            public void onError(String errMsg) {
                result.add(errMsg);
            }
        });
        // initHttp answers off the calling thread, so the test polls until a callback has added
        // something.
        AppStart.waitFor(() -> !result.isEmpty());
        assertEquals("有效期过期了", result.get(0));
        // 1210 is the status InitStatusUtil holds after the refused validity step.
        assertEquals(1210, InitStatusUtil.getUserIdStatus());
        assertEquals("demo-key", SdkMaker.validityRequests.get(0).get("key").getAsString());
        // The validity request carries the id from the first step, so its "userid" field shows the
        // first step ran and its result was passed on.
        assertTrue(SdkMaker.validityRequests.get(0).get("userid").getAsString().startsWith("u"));
    }

    @Test
    public void everyUseIsRefusedWithoutAnExpiryFile() {
        // Marking external storage as mounted makes the check reach the expiry-file lookup, so the
        // false result comes from the missing file and not from unavailable storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertFalse(AuthorityFunction.doAuthorityLocalTimeEffect());
    }

    @Test
    public void expiryAtHalfPastTwelveIsReadOnTheTwentyFourHourClock() {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        noon.set(Calendar.SECOND, 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(noon.getTime());
        // The expected value follows the clock: before 12:30 today the expiry still lies ahead
        // (true), and after it the expiry has passed (false).
        assertEquals(System.currentTimeMillis() < noon.getTimeInMillis(), ExpiryChecker.isNotExpired(today + " 12:30:00"));
        noon.add(Calendar.DAY_OF_MONTH, -1);
        // The same time one day earlier is past at any hour the test runs, so it must always count
        // as expired.
        assertFalse(ExpiryChecker.isNotExpired(new SimpleDateFormat("yyyy-MM-dd").format(noon.getTime()) + " 12:30:00"));
    }

    @Test
    public void musicPlaysPausesAndStopsARawFile() {
        // Every data source gets a 5000 ms duration and no preparation delay. Prepare then
        // completes at once, so the player is already playing when startMusic returns, and the
        // clip never reaches its end during the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        final List<String> events = new ArrayList<>();
        TuringMusic music = TuringMusic.getInstance();
        music.startMusic(app, R.raw.avchat_ring, new MusicStatusListener() {
            public void onLoading() {
                events.add("loading");
            }

            public void onMusicPrepared(MediaPlayer mediaPlayer) {
                events.add("prepared");
            }

            public void onMusicCompletion(MediaPlayer mediaPlayer) {
                events.add("completion");
            }

            public void onStopMusic() {
                events.add("stop");
            }

            public void onMusicFileError() {
                events.add("file error");
            }

            public void onMusicMediaError(MediaPlayer player, int what, int extra) {
                events.add("media error");
            }
        });
        // getMediaPlayer exposes the singleton's current player. Pause, resume and stop act on
        // that same player.
        assertTrue(music.getMediaPlayer().isPlaying());
        music.pauseMusic();
        assertFalse(music.getMediaPlayer().isPlaying());
        music.resumeMusic();
        assertTrue(music.getMediaPlayer().isPlaying());
        music.stopMusic();
        // After stopMusic the singleton holds no player, so a later startMusic builds a new one.
        assertEquals(null, music.getMediaPlayer());
        // No "loading" or "completion" event is expected: the raw resource prepares at once, and
        // the 5000 ms clip is stopped before it ends. "stop" appears once, from stopMusic.
        assertEquals("[prepared, stop]", events.toString());
    }

    @Test
    public void batteryAndVolumeReportWhatTheHostGives() {
        final List<BatteryBean> batteries = new ArrayList<>();
        // The listener is a method reference that appends each BatteryBean the receiver reports.
        TuringBatteryManager.getInstance(app).registerReceiver(batteries::add);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Broadcast delivery is posted to the main looper; idling it runs the receiver before the
        // checks.
        AppStart.idle();
        // Only the last report is checked, so earlier battery intents that reached the receiver do
        // not affect the result.
        assertEquals(37, batteries.get(batteries.size() - 1).getLevel());
        assertEquals(100, batteries.get(batteries.size() - 1).getScale());
        TuringBatteryManager.getInstance(app).unregisterReceiver();

        TuringVolumeManager volume = TuringVolumeManager.getInstance();
        // 0.5f is a fraction of the stream's maximum. With integer division, a maximum of 15 is
        // expected to give 7.
        volume.setVolume(app, AudioManager.STREAM_MUSIC, 0.5f);
        int max = volume.getVolumeMax(app, AudioManager.STREAM_MUSIC);
        assertEquals(max / 2, volume.getVolume(app, AudioManager.STREAM_MUSIC));
        // The AudioManager is read directly as well, so the set volume must reach the system
        // stream and not only a value kept by the manager.
        assertEquals(max / 2, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
