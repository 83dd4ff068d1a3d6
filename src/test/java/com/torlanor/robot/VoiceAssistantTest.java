package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torlanor.robot.context.fragment.HealthDataGetFragment;
import com.torlanor.robot.context.fragment.TXHWebFragment;
import com.torlanor.robot.context.fragment.UserInfoFragment;
import com.torlanor.robot.context.fragment.VideoChatMainFragment;
import com.torlanor.robot.context.fragment.tlmodel.TLFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.xxvoicemanager.XXVoiceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import backend.SdkMaker;
import robot.RobotSpeech;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        Backend.start();
        Backend.reset();
        // These statics outlive a test, so they are reset before logging in.
        MainActivity.kle = false;
        MainActivity.kleState = "off";
        MainActivity.intentAction = null;
        main = Screens.login("13800000001", "123456");
    }

    /** The robot's KLE system hands over what it heard. */
    private Fragment say(String text) throws Exception {
        // Stands in for the robot's speech system handing over a recognised phrase.
        app.sendBroadcast(new Intent("com.dorvator.robot.action.KLE_SPEECH_RESULT").putExtra("speechInput", text));
        AppStart.settle();
        return Screens.page(main);
    }

    private List<String> kleIn() {
        // Each entry is type:actionCode:speak, with -1 or "null" when the extra is missing, e.g.
        // "speakSwitch:0:null".
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "KLE_IN".equals(i.getAction()))
                .map(i -> i.getStringExtra("type") + ":" + i.getIntExtra("actionCode", -1) + ":" + i.getStringExtra("speak"))
                .collect(Collectors.toList());
    }

    @Test
    public void spokenCommandsOpenTheirPagesAndUnknownOnesNothing() throws Exception {
        assertTrue(say("打开我的资料") instanceof UserInfoFragment);
        assertEquals("XYY", say("我要测量血压").getArguments().getString("decviceType"));

        Fragment web = say("我要评估脑卒中风险");
        assertTrue(web instanceof TXHWebFragment);
        assertTrue(Screens.texts(main).contains("complication_apoplexy.html?sid="));
        assertTrue(kleIn().stream().anyMatch(s -> s.startsWith("kleTTS:")));

        Fragment call = say("给李医生打电话");
        assertTrue(call instanceof VideoChatMainFragment);
        AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("李医生", DataUtil.callResp06GetFriendListMA.friend_name);

        // An unknown phrase leaves the very same fragment instance in place.
        assertSame(call, say("今天天气怎么样"));
    }

    @Test
    public void aCommandWhileTheMainScreenIsAwayStartsItOnThatPage() throws Exception {
        // With main paused, the command starts a new MainActivity instead of switching the
        // fragment.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(main, "onPause");
        say("查看血压数据");
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        MainActivity again = (MainActivity) AppStart.start(start);
        assertEquals("D", Screens.page(again).getArguments().getString("code"));
    }

    @Test
    public void askTheRobotInKleModeReportsTheValidityRefusalUntilThePageCloses() throws Exception {
        assertTrue(say("小唐你好") instanceof TLFragment);
        assertTrue(kleIn().contains("speakSwitch:0:null"));
        // Waits until the validity check has reached the SDK before speaking.
        AppStart.waitFor(() -> !SdkMaker.validityRequests.isEmpty());

        ShadowToast.reset();
        say("糖尿病是怎么发生的");
        assertEquals("SDK有效期限已到，无法继续使用", Screens.toast());

        main.onBackPressed();
        Screens.page(main);
        // Leaving the page sends speakSwitch with code 1.
        assertTrue(kleIn().contains("speakSwitch:1:null"));
        ShadowToast.reset();
        app.sendBroadcast(new Intent("KLE_TL_TL").putExtra("tlcontent", "血糖正常值是多少？"));
        AppStart.settle();
        // Once the page is closed, talk content shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void speechServiceResultsOpenPagesAndTheInAppTalkReportsTheRefusal() throws Exception {
        // The login starts the voice service; Robolectric only records it, so it is run here.
        Robolectric.buildService(XXVoiceService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppStart.settle();
        RobotSpeech robot = RobotSpeech.current;

        assertTrue(robot.hear("我要测量"));
        AppStart.settle();
        assertTrue(Screens.page(main) instanceof HealthDataGetFragment);
        AppStart.waitFor(() -> robot.spoken.contains("请准备好设备后开始测量"));
        assertTrue(robot.hear("我要测量体脂"));
        AppStart.settle();
        assertEquals("TZ", Screens.page(main).getArguments().getString("decviceType"));

        ShadowToast.reset();
        assertTrue(robot.hear("小糖你好"));
        // The toast comes asynchronously, and only this prefix marks the one wanted.
        AppStart.waitFor(() -> ShadowToast.getLatestToast() != null && Screens.toast().startsWith("初刷化"));
        assertTrue(Screens.page(main) instanceof TLFragment);
        assertEquals("初刷化语义识别模块失败", Screens.toast());
        AppStart.waitFor(() -> robot.spoken.contains("初刷化语义识别模块失败"));
        // The in-app speech path sends no KLE_IN broadcasts.
        assertTrue(kleIn().isEmpty());
    }
}
