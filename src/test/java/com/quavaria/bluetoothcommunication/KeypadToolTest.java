/*
 * Robolectric UI tests of the keypad tool, driven against a simulated Bluetooth keypad
 * (devices.Keypad) that records every frame it receives in received. Each test opens the tool from
 * its launcher entry and lets it connect. Tests then move through its screens with next(), which
 * starts the activity the current screen last launched. Key setup stores press and release
 * payloads in the database; pressing a key then sends them as framed data, decoded by lastSent().
 * Other tests cover the terminal's byte counters and echo, the slider range, and the about and
 * guide pages.
 */
package com.quavaria.bluetoothcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.quavaria.bluetoothcommunication.db.DatabaseManager;
import com.quavaria.bluetoothcommunication.object.ButtonInfo;
import com.quavaria.bluetoothcommunication.ui.KeypadActivity;
import com.quavaria.bluetoothcommunication.util.EncodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import devices.Keypad;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class KeypadToolTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Keypad keypad;
    private Activity tool;

    /** Opens the tool from its own launcher entry and lets it find and connect the keypad. */
    @Before
    public void openTool() throws Exception {
        // The DatabaseManager singleton is cleared, so getInstance builds a new one for this
        // test's application instead of reusing an earlier test's.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "mInstance", null);
        AppStart.hostBoundServices(app);
        keypad = new Keypad();
        Intent entry = null;
        // The launcher activities declared for this package are searched for KeypadActivity, so
        // the test starts the tool the way a user would. entry stays null if KeypadActivity is not
        // declared as one.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            if (info.activityInfo.name.equals(KeypadActivity.class.getName())) {
                entry = new Intent(Intent.ACTION_MAIN).setClassName(app, info.activityInfo.name);
            }
        }
        tool = AppStart.start(entry);
        // The keypad starts advertising only after the tool is up, so the tool's search finds it;
        // settle lets discovery and connection finish.
        keypad.advertise();
        AppStart.settle();
    }

    /**
     * Keys are children of the gv_keys grid, counted from 0, so key(1) is the second key.
     */
    private View key(int i) {
        return ((ViewGroup) tool.findViewById(R.id.gv_keys)).getChildAt(i);
    }

    private void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // The event is placed at (5, 5) inside the view with no modifier keys; idling afterwards
        // runs anything the key posts.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
        AppStart.idle();
    }

    private String lastSent() {
        // A copy of the last frame is decoded, so the recorded bytes stay as the keypad received
        // them.
        return EncodeUtil.decodeMessage(keypad.received.get(keypad.received.size() - 1).clone());
    }

    private Activity next(Activity from) throws Exception {
        return AppStart.start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void aKeySetOnItsScreenIsStoredShownAndSendsItsFramedPayloads() throws Exception {
        // The device-state text shows the connected keypad's name, which shows the connection
        // finished during setup.
        assertEquals("Keypad-01", ((TextView) tool.findViewById(R.id.tv_device_state)).getText().toString());
        tool.findViewById(R.id.btn_key_set).performClick();
        // In key-set mode, touching a key opens its setup screen instead of sending; the title
        // names key 2 for index 1.
        touch(key(1), MotionEvent.ACTION_DOWN);
        Activity keySet = next(tool);
        assertEquals("按键2设置", ((TextView) keySet.findViewById(R.id.tv_title_text)).getText().toString());
        ((EditText) keySet.findViewById(R.id.et_press_data)).setText("A1B2");
        ((EditText) keySet.findViewById(R.id.et_up_data)).setText("00");
        keySet.findViewById(R.id.btn_ok).performClick();
        assertTrue(keySet.isFinishing());
        // onResume is called by hand so the tool reloads key settings after the setup screen
        // closes.
        ReflectionHelpers.callInstanceMethod(tool, "onResume");
        ButtonInfo stored = DatabaseManager.getInstance(app).selectButtonInfo(null).get(0);
        // The stored id is the key's grid index, 1 here.
        assertEquals(1, stored.getId());
        assertEquals("A1B2", stored.getmPressData());

        // A second click leaves key-set mode, so touching the key now sends its payload.
        tool.findViewById(R.id.btn_key_set).performClick();
        touch(key(1), MotionEvent.ACTION_DOWN);
        byte[] frame = keypad.received.get(keypad.received.size() - 1);
        // A sent frame begins with the byte 'T'. The decoded payload is the entered hex in lower
        // case.
        assertEquals('T', frame[0]);
        assertEquals("a1b2", lastSent());
        touch(key(1), MotionEvent.ACTION_UP);
        assertEquals("00", lastSent());

        // Holding a key repeats the press payload. Within 500 ms at least four frames arrive,
        // counting the final release frame. After release, 300 ms pass with no new frame, so
        // repeating stops.
        int before = keypad.received.size();
        key(1).performLongClick();
        Thread.sleep(500);
        touch(key(1), MotionEvent.ACTION_UP);
        int afterRelease = keypad.received.size();
        assertTrue(afterRelease - before >= 4);
        assertEquals("00", lastSent());
        Thread.sleep(300);
        assertEquals(afterRelease, keypad.received.size());

        // A long press that ends in a cancel (the list scrolls) stops repeating as well.
        key(1).performLongClick();
        Thread.sleep(300);
        touch(key(1), MotionEvent.ACTION_CANCEL);
        int afterCancel = keypad.received.size();
        Thread.sleep(300);
        AppStart.idle();
        // After the cancel and a further wait, the frame count has not grown, so no repeat is
        // still pending.
        assertEquals(afterCancel, keypad.received.size());
    }

    @Test
    public void payloadsThatAreNotHexOrTooLongAreRefused() throws Exception {
        tool.findViewById(R.id.btn_key_set).performClick();
        touch(key(0), MotionEvent.ACTION_DOWN);
        Activity keySet = next(tool);
        EditText press = keySet.findViewById(R.id.et_press_data);
        // Characters that are not hex are dropped as they are entered, so "A1xyz2" becomes "A12".
        press.setText("A1xyz2");
        assertEquals("A12", press.getText().toString());
        // Three hex digits are shown as 2.0 bytes, so an odd last digit counts as a whole byte.
        assertEquals("按下数据：2.0 Bytes", ((TextView) keySet.findViewById(R.id.tv_press_data)).getText().toString());
        // Forty hex digits make twenty bytes, more than the screen accepts. OK only shows a toast,
        // the screen stays open, and the key stays unset in AppContext.mButtonInfoList.
        press.setText("0123456789012345678901234567890123456789");
        keySet.findViewById(R.id.btn_ok).performClick();
        assertEquals("the data is too large.", ShadowToast.getTextOfLatestToast());
        assertFalse(keySet.isFinishing());
        assertFalse(AppContext.mButtonInfoList.get(0).ismIsSet());
    }

    @Test
    public void terminalCountsSentAndReceivedBytesAndShowsTheEchoAndSignal() throws Exception {
        tool.findViewById(R.id.btn_access_port).performClick();
        Activity terminal = next(tool);
        // Away and back: the replies are still counted once.
        ReflectionHelpers.callInstanceMethod(terminal, "onPause");
        ReflectionHelpers.callInstanceMethod(terminal, "onResume");
        ((EditText) terminal.findViewById(R.id.message)).setText("0102FF");
        // Six hex digits, 0102FF, make the 3.0 bytes shown as pending.
        assertEquals("发送：3.0 Bytes", ((TextView) terminal.findViewById(R.id.tx)).getText().toString());
        terminal.findViewById(R.id.send).performClick();
        // The sent counter updates after the keypad takes the frame, so the test polls for it.
        AppStart.waitFor(() -> "发送bytes：3".equals(((TextView) terminal.findViewById(R.id.times_text)).getText().toString()));
        // The simulated keypad echoes the frame back; the reply is shown in lower-case hex and
        // counted as 3.0 received bytes, and its signal strength is shown too.
        assertEquals("0102ff", ((TextView) terminal.findViewById(R.id.revicemsg)).getText().toString());
        assertEquals("接收：3.0bytes", ((TextView) terminal.findViewById(R.id.rx)).getText().toString());
        assertEquals("-58", ((TextView) terminal.findViewById(R.id.tv_rssi)).getText().toString());

        // An interval too large for a number of milliseconds starts no timed sending.
        ((EditText) terminal.findViewById(R.id.inputbyte)).setText("99999999999");
        terminal.findViewById(R.id.taskSend).performClick();
        // The button keeps the off label, so the interval was not accepted.
        assertEquals("定时发送关", ((TextView) terminal.findViewById(R.id.taskSend)).getText().toString());
    }

    @Test
    public void sliderRangeIsStoredAndTheAboutAndGuidePagesShow() throws Exception {
        tool.findViewById(R.id.btn_seekbar_set).performClick();
        Activity slider = next(tool);
        ((EditText) slider.findViewById(R.id.et_seekbar_value_max)).setText("FF");
        slider.findViewById(R.id.btn_ok).performClick();
        assertEquals("FF", DatabaseManager.getInstance(app).selectSeekbarInfo(null).get(0).getMaxHex());

        tool.findViewById(R.id.btn_about).performClick();
        // The about and guide screens reuse one layout with the wv_about WebView. Each loads its
        // own raw HTML resource.
        WebView about = next(tool).findViewById(R.id.wv_about);
        assertEquals("file:///android_res/raw/about.html", shadowOf(about).getLastLoadedUrl());
        tool.findViewById(R.id.btn_guide).performClick();
        WebView guide = next(tool).findViewById(R.id.wv_about);
        assertEquals("file:///android_res/raw/guild.html", shadowOf(guide).getLastLoadedUrl());
    }
}
