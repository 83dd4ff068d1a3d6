/*
 * Robolectric tests for the speech-related SDK modules against the local backend stub. The tests
 * check that the semantics, TTS and ASR inits each report their own refusal code, and that
 * speaking or listening before init fails with 400. They also check that a semantics answer's JSON
 * is turned into intent, result and emotion beans, and that the Volley client passes each response
 * or HTTP error back with its tag. The events list collects the strings that callbacks write, and
 * JUnit builds a new test instance per test, so every test starts with an empty list.
 */
package com.brabevio.sdksemantics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brabevio.childrensdkasr.callback.ASRListener;
import com.brabevio.childrensdkasr.function.ability.TuringClientASRManager;
import com.brabevio.childrensdkasr.function.bean.ASRErrorMessage;
import com.brabevio.childrensdkasr.function.callback.ASRClientListener;
import com.brabevio.childrensdkasr.function.callback.AsrInitListener;
import com.brabevio.childrensdkasr.function.init.TuringClientASRInit;
import com.brabevio.childrensdkbase.bean.AppKeyBean;
import com.brabevio.childrensdktts.function.ability.TuringClientTtsManager;
import com.brabevio.childrensdktts.function.bean.TTSErrorMessage;
import com.brabevio.childrensdktts.function.callback.TTSClientListener;
import com.brabevio.childrensdktts.function.callback.TTsInitListener;
import com.brabevio.childrensdktts.function.init.TuringClientTTSInit;
import com.brabevio.sdksemantics.function.bean.OSDataTransformUtil;
import com.brabevio.sdksemantics.function.callback.SemanticsInitListener;
import com.brabevio.sdksemantics.function.init.TuringClientSemanticsInit;
import com.brabevio.sdksemantics.http.bean.ErrorMessage;
import com.brabevio.sdksemantics.http.bean.ResponseInfo;
import com.brabevio.sdksemantics.http.callback.HttpConnectionListener;
import com.brabevio.sdksemantics.http.request.VolleyHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class SpeechSdkTest {
    private Application app;
    /**
     * Callbacks from all modules append here; assertions read it once the expected number of
     * entries has arrived.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A new AppKeyBean is built for each call, so no init shares a key object with another.
     */
    private static AppKeyBean keys() {
        AppKeyBean keys = new AppKeyBean();
        keys.setApikey("demo-key");
        keys.setSecret("demo-secret");
        return keys;
    }

    @Test
    public void eachInitReportsTheRefusalCode() throws Exception {
        TuringClientSemanticsInit.getInstance().init(app, keys(), new SemanticsInitListener() {
            public void onSuccess(int code) {
                events.add("semantics " + code);
            }

            public void onError(int code, String message) {
                events.add("semantics " + code + " " + message);
            }
        });
        TuringClientTTSInit.getInstance().init(app, keys(), new TTsInitListener() {
            public void onInitSuccess(int model) {
                events.add("tts " + model);
            }

            public void onInitError(int model, String message) {
                events.add("tts " + model + " " + message);
            }
        });
        TuringClientASRInit.getInstance().init(app, keys(), new AsrInitListener() {
            public void onInitSuccess(int code) {
                events.add("asr " + code);
            }

            public void onInitError(int code, String msg) {
                events.add("asr " + code + " " + msg);
            }
        });
        // The test waits for exactly three entries, one per module, whether each reports success
        // or error.
        AppStart.waitFor(() -> events.size() == 3);
        // contains is used instead of an index because arrival order is not fixed. Each module
        // reports the same refusal message under its own code: semantics 1210, TTS 1010, ASR 1110.
        assertTrue(events.toString(), events.contains("semantics 1210 有效期过期了"));
        assertTrue(events.toString(), events.contains("tts 1010 有效期过期了"));
        assertTrue(events.toString(), events.contains("asr 1110 有效期过期了"));
    }

    @Test
    public void speakingAndListeningBeforeInitReport400() {
        TuringClientTtsManager.getInstance().start("你好", new TTSClientListener() {
            public void onSpeakBegin(String result) {
                events.add("begin");
            }

            public void onSpeakPaused() {
            }

            public void onSpeakResumed() {
            }

            public void onSpeakCompleted() {
                events.add("done");
            }

            public void onSpeakFailed(TTSErrorMessage error) {
                events.add("tts " + error.getCode());
            }
        });
        TuringClientASRManager.getInstance().startRecord(new ASRClientListener() {
            public void onResults(List<String> results) {
                events.add("results");
            }

            public void onVolumeChange(int volume) {
            }

            public void onStartRecord() {
                events.add("start");
            }

            public void onEndOfRecord() {
            }

            public void onError(ASRErrorMessage error) {
                events.add("asr " + error.getCode());
            }
        });
        // Draining the main looper delivers any posted callbacks. The expected list shows TTS
        // reporting before ASR, and both with code 400.
        AppStart.idle();
        assertEquals("[tts 400, asr 400]", events.toString());
    }

    @Test
    public void answerIsTurnedIntoIntentResultsAndEmotion() {
        // The answer holds one behavior with an intent (code, operateState, appKey, parameters), a
        // text result and an emotion block; each getter below reads from that first behavior.
        String answer = "{\"behaviors\":[{\"intent\":{\"code\":200101,\"operateState\":1010,\"appKey\":\"os.sys.chat\","
                + "\"parameters\":{\"song\":\"小星星\"}},\"results\":[{\"resultType\":\"text\",\"values\":{\"text\":\"你好呀\"}}],"
                + "\"emotion\":{\"robotEmotion\":3,\"sentenceEmotion\":5}}]}";
        assertEquals(200101, OSDataTransformUtil.getIntent(answer).getCode());
        assertEquals("os.sys.chat", OSDataTransformUtil.getIntent(answer).getAppKey());
        assertEquals("小星星", OSDataTransformUtil.getIntent(answer).getParameters().get("song"));
        // getResultBean gives the first result, whose values map holds the text under "text".
        assertEquals("你好呀", OSDataTransformUtil.getResultBean(answer).getValues().get("text"));
        assertEquals(3, OSDataTransformUtil.getOsEmotion(answer).getRobotEmotion());
        // A behavior without a results array yields null rather than throwing.
        assertEquals(null, OSDataTransformUtil.getResultBean("{\"behaviors\":[{}]}"));
    }

    @Test
    public void volleyQueueDeliversTheServersJsonOrItsError() throws Exception {
        // getInstance gives a shared client, and setListener replaces the listener that receives
        // every later response.
        VolleyHttpClient client = VolleyHttpClient.getInstance(app);
        client.setListener(new HttpConnectionListener() {
            public void onSuccess(ResponseInfo info) {
                events.add(info.getTag() + " " + info.getJson());
            }

            public void onError(ErrorMessage error) {
                events.add(error.getTag() + " " + error.getCode());
            }
        });
        // The second argument is a tag that comes back unchanged in the success or error object,
        // so the two posts can be told apart.
        client.post("https://service.carebot.example/api/MA/CusUserMA/GetCusUserDetailMA", "detail",
                new JSONObject().put("userid", "U1002"));
        AppStart.waitFor(() -> events.size() == 1);
        // On success the listener gets the tag and the raw JSON body. The contains check shows
        // that the stub's user-detail record was returned.
        assertTrue(events.get(0), events.get(0).startsWith("detail {") && events.get(0).contains("李四"));
        client.post("https://service.carebot.example/api/nothing/here", "missing", new JSONObject());
        AppStart.waitFor(() -> events.size() == 2);
        // A path the stub does not serve comes back through onError with the HTTP status as its
        // code.
        assertEquals("missing 404", events.get(1));
        // The stub records each request as its path without the host, followed by the JSON body it
        // received.
        assertTrue(Backend.requests.contains("api/MA/CusUserMA/GetCusUserDetailMA {\"userid\":\"U1002\"}"));
    }
}
