/*
 * Drives the login screen under Robolectric against the test backend and checks where each way of
 * logging in leads. Every test starts and resets the backend, then reaches the app through
 * AppStart and the Screens helpers, which fill fields, press buttons and follow on to the next
 * activity. Assertions read both the app's own static state (DataUtil.user, DataUtil.userInfo, the
 * NIM status, the saved username) and what the backend recorded (requests, phoneInfos). The cases
 * are phone login, refused input, the QR page's JavaScript bridge, the home tiles, logout by the
 * back key and a forced kick-out.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.torlanor.robot.context.fragment.HealthDataGetFragment;
import com.torlanor.robot.context.fragment.HealthServiceMoreFragment;
import com.torlanor.robot.context.fragment.MainFragmentPage;
import com.torlanor.robot.context.fragment.OnlineDoctorFragment;
import com.torlanor.robot.context.fragment.TXHWebFragment;
import com.torlanor.robot.context.fragment.VideoChatMainFragment;
import com.torlanor.robot.context.fragment.todo.HealthClockFragment;
import com.torlanor.robot.context.main.LoginActivity;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.DialogUtils;
import com.torlanor.robot.utils.MySPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The reset follows the start, so the request counts and stored records that the
        // assertions read come only from this test.
        Backend.reset();
    }

    @Test
    public void phoneLoginOpensTheHomePageAndSendsTheDeviceOnce() throws Exception {
        LoginActivity login = (LoginActivity) AppStart.launch();
        ((CheckBox) login.findViewById(R.id.cb_remember)).setChecked(true);
        MainActivity main = (MainActivity) Screens.submitLogin(login, "13800000001", "123456");
        assertTrue(Screens.page(main) instanceof MainFragmentPage);
        assertEquals("U1001", DataUtil.user.tcur_userid);
        assertEquals("张三", DataUtil.userInfo.tcud_fullname);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The login also sends this device's record to the backend, which keeps it under the user
        // id.
        assertNotNull(Backend.phoneInfos.get("U1001"));
        assertEquals("13800000001", MySPUtil.getUsername(login));

        // A second launch with remember unticked logs the same user in again: the device record
        // must not be sent a second time, and the saved name goes back to empty.
        LoginActivity again = (LoginActivity) AppStart.launch();
        ((CheckBox) again.findViewById(R.id.cb_remember)).setChecked(false);
        Screens.submitLogin(again, "13800000001", "123456");
        // Each request is recorded as a string that begins with its path, so a prefix match counts
        // the AddPhoneInfo calls from both logins.
        assertEquals(1, Backend.requests.stream().filter(r -> r.startsWith("api/AppmessREC/AppmessREC/AddPhoneInfo")).count());
        assertEquals("", MySPUtil.getUsername(again));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity login = (LoginActivity) AppStart.launch();
        // submitLogin returns null when pressing login only shows a toast and starts no activity,
        // so each refusal is read from the latest toast: empty phone, then empty password, then
        // wrong password.
        assertNull(Screens.submitLogin(login, "", "123456"));
        assertEquals("手机不能为空", Screens.toast());
        assertNull(Screens.submitLogin(login, "13800000001", ""));
        assertEquals("密码不能为空", Screens.toast());
        assertNull(Screens.submitLogin(login, "13800000001", "000000"));
        assertEquals("密码错误", Screens.toast());
    }

    @Test
    public void qrPageBridgeLogsTheScannedUserIn() throws Exception {
        LoginActivity login = (LoginActivity) AppStart.launch();
        WebView qr = login.findViewById(R.id.qr_web);
        // The QR WebView exposes its bridge under the name androidInterface, and the Robolectric
        // shadow hands back that object so the test can call it as the page's script would.
        Object bridge = shadowOf(qr).getJavascriptInterface("androidInterface");
        // The call runs on a thread other than the main one, as WebView script calls do, and join
        // makes sure the call has returned before the next screen is awaited.
        Thread js = new Thread(() -> {
            try {
                // Reflection is needed because the bridge is only known as an Object here, and its
                // argument is a JSON string that holds a user id and a login type.
                java.lang.reflect.Method setWeblink = bridge.getClass().getMethod("setWeblink", String.class);
                setWeblink.setAccessible(true);
                setWeblink.invoke(bridge, "{\"tcuruserid\":\"U1002\",\"logintype\":\"2\"}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        js.start();
        js.join();
        // No phone or password is entered, yet the scanned user id alone must open the main screen
        // and load that second user's profile.
        assertTrue(Screens.next(login) instanceof MainActivity);
        assertEquals("李四", DataUtil.userInfo.tcud_fullname);
    }

    @Test
    public void eachHomeTileOpensItsPage() throws Exception {
        MainActivity main = Screens.login("13800000001", "123456");
        // tiles and pages are parallel arrays: tapping tiles[i] must show a fragment whose class
        // is exactly pages[i], and the last three tiles all open the shared web fragment.
        int[] tiles = {R.id.im_data_get, R.id.im_health_clock, R.id.im_online_doctor, R.id.im_health_video,
                R.id.im_zengzhi_fw, R.id.im_risk_get, R.id.im_zhishiku, R.id.im_health_eat};
        Class<?>[] pages = {HealthDataGetFragment.class, HealthClockFragment.class, OnlineDoctorFragment.class,
                VideoChatMainFragment.class, HealthServiceMoreFragment.class, TXHWebFragment.class,
                TXHWebFragment.class, TXHWebFragment.class};
        // texts joins the visible texts with '|', so looking for '|' plus a word matches a label
        // at the start of an entry, and the home page must show no back label.
        String home = Screens.texts(main);
        for (String word : new String[]{"健康数据", "健康闹钟", "在线医生", "视频通话", "增值服务", "风险评估", "知识库", "饮食保健"}) {
            assertTrue(word, home.contains("|" + word));
        }
        assertFalse(home.contains("|返回"));
        View first = main.findViewById(tiles[0]);
        for (int i = 0; i < tiles.length; i++) {
            View tile = main.findViewById(tiles[i]);
            // Every tile must have the first tile's size, compared as one "WxH" string so that a
            // failure shows both sizes.
            assertEquals(first.getWidth() + "x" + first.getHeight(), tile.getWidth() + "x" + tile.getHeight());
            Screens.tap(tile);
            assertEquals(pages[i], Screens.page(main).getClass());
            // After each page the app is settled and the home fragment put back, so the next tile
            // is looked up on the home layout, and page() then idles until the swap is applied.
            AppStart.settle();
            main.goFragment(new MainFragmentPage(), "mainFragmentPage");
            Screens.page(main);
        }
    }

    @Test
    public void backOnTheHomePageLogsOut() throws Exception {
        MainActivity main = Screens.login("13800000001", "123456");
        // Back on the home page asks for confirmation first; pressing OK must open the login
        // screen, clear the user and finish the main screen.
        main.onBackPressed();
        AppStart.idle();
        DialogUtils.mDialogView.findViewById(R.id.dialog_butOk).performClick();
        assertTrue(Screens.next(main) instanceof LoginActivity);
        assertNull(DataUtil.user);
        assertTrue(main.isFinishing());
    }

    @Test
    public void kickOutReturnsToLoginWithTheNotice() throws Exception {
        MainActivity main = Screens.login("13800000001", "123456");
        // Forcing this account off through the IM auth service must start a login screen whose
        // intent carries KICK_OUT set to true.
        NIMClient.getService(AuthService.class).kickOut(4);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("KICK_OUT", false));
        Screens.next(main);
        // The notice is the latest dialog, shown on the new login screen, and its message has to
        // mention the computer-side client.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("电脑端"));
        assertNull(DataUtil.user);
    }
}
