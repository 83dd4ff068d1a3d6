/*
 * Drives the health screens' Bluetooth device flows end to end under Robolectric. Each test logs
 * in against the in-process Backend, opens a device entry on an overview card and lets simulated
 * meters or a scale advertise. It then checks what the screen shows, which requests reached
 * Backend.requests and which commands the device received. Virtual time on the main looper runs
 * the screens' scan timeouts, while AppStart.waitFor and settle cover work the app does off that
 * looper.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.fragment.CheckResultFragment;
import com.torlanor.robot.context.fragment.healthresultfm.TiZhiCheckResultFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Calendar;

import backend.Backend;
import devices.BpMeter;
import devices.GlucoseMeter;
import devices.Scale;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class BluetoothMetersTest {
    private MainActivity main;

    /**
     * Runs before every test, so Backend.requests holds only the current test's traffic and each
     * test begins logged in on MainActivity.
     */
    @Before
    public void login() throws Exception {
        Backend.start();
        Backend.reset();
        main = Screens.login("13800000001", "123456");
    }

    /**
     * Scans every recorded request in order and keeps the latest one whose text begins with path,
     * so a repeated upload is judged by its final body. Returns null when nothing matched, which
     * the no-upload tests assert directly.
     */
    private String lastUpload(String path) {
        String last = null;
        for (String r : Backend.requests) {
            if (r.startsWith(path)) {
                last = r;
            }
        }
        return last;
    }

    /** Opens the device entry of the named overview card and picks the device row. */
    private void openDevice(String card) throws Exception {
        Screens.healthCard(main, card, R.id.lo_znluru);
        main.findViewById(R.id.lo_bluetooth_item).performClick();
        Screens.page(main);
    }

    /** Opens the glucose card's device entry for the first period, which starts looking for the meter. */
    private void openGlucoseMeter() throws Exception {
        Screens.healthCard(main, "血糖", R.id.lo_znluru);
        main.findViewById(R.id.tv_1).performClick();
        main.findViewById(R.id.lo_bluetooth_item).performClick();
        Screens.page(main);
    }

    /**
     * Advances the main looper's virtual clock and runs whatever falls due, so a 31-second wait
     * costs no real time; work on other threads is not moved by this.
     */
    private void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the device screen's status line, which holds both the connecting text and the failure
     * text.
     */
    private String tips() {
        return ((TextView) main.findViewById(R.id.tv_bluetooth_dectips)).getText().toString();
    }

    @Test
    public void bloodPressureMeterReadingIsUploadedWithItsMemoAndShownWithPulseAbove127() throws Exception {
        // A pulse of 132 lies above 127, the boundary the test name points at, and must still
        // arrive as 132 in the upload. The scale advertising alongside must be ignored: only the
        // blood pressure meter is read.
        BpMeter meter = new BpMeter(135, 88, 132);
        Scale bystander = new Scale(60f, 500, false);
        Screens.healthCard(main, "血压", R.id.lo_znluru);
        main.findViewById(R.id.tv_1).performClick();
        main.findViewById(R.id.lo_bluetooth_item).performClick();
        Screens.page(main);
        meter.advertise();
        bystander.advertise();
        AppStart.settle();
        waitSeconds(4);
        AppStart.waitFor(() -> Screens.page(main) instanceof CheckResultFragment);
        String upload = lastUpload("api/MA/DailyExamMA/AddTExamBloodPre");
        // The memo "A" is sent with the readings. The result page shows only systolic over
        // diastolic, so 135 and 88 become 135/88 and the pulse appears only in the upload.
        assertTrue(upload, upload.contains("\"bloodpressureh\":\"135\"") && upload.contains("\"bloodpressurel\":\"88\"")
                && upload.contains("\"heartrate\":\"132\"") && upload.contains("\"healthmemo\":\"A\""));
        assertEquals("135/88", ((TextView) main.findViewById(R.id.tv_test_value)).getText().toString());
        // Exactly three commands reached the meter during the exchange, so an extra or missing
        // write changes this count.
        assertEquals(3, meter.received.size());
    }

    @Test
    public void noBloodPressureMeterShowsTheFailureViewAndScansAgain() throws Exception {
        openDevice("血压");
        // 31 virtual seconds with no advertiser let the scan run out. That must unregister every
        // LE scan callback and show the retry button.
        waitSeconds(31);
        assertEquals("设备连接失败,请重新连接！", tips());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_conect_again).getVisibility());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // Tapping retry must register a new scan callback at once and put the connecting text
        // back.
        main.findViewById(R.id.bt_conect_again).performClick();
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertEquals("正在连接蓝牙设备...", tips());
    }

    @Test
    public void glucoseMeterRecordIsUploadedOnceInMmolWithTheMetersTime() throws Exception {
        // Only the fields set here reach the upload: examtime is written as yyyy-MM-dd HH:mm, so
        // the seconds left over in the Calendar play no part.
        Calendar measured = Calendar.getInstance();
        measured.set(2026, Calendar.DECEMBER, 11, 7, 30);
        GlucoseMeter meter = new GlucoseMeter(115, measured);
        Screens.healthCard(main, "血糖", R.id.lo_znluru);
        // Without a chosen period the device row only raises a toast and opens nothing; choosing
        // tv_1 first lets the second click open the device screen.
        main.findViewById(R.id.lo_bluetooth_item).performClick();
        assertEquals("请选择相应的测量时段！", Screens.toast());
        main.findViewById(R.id.tv_1).performClick();
        main.findViewById(R.id.lo_bluetooth_item).performClick();
        Screens.page(main);
        meter.advertise();
        AppStart.waitFor(() -> Screens.page(main) instanceof CheckResultFragment);
        AppStart.settle();
        // Counting rather than taking the last request catches a record delivered twice. The
        // meter's raw 115 must appear as 6.4 mmol/L, rounded to one decimal.
        long uploads = Backend.requests.stream().filter(r -> r.startsWith("api/MA/DailyExamMA/AddTExamBloodSugar")).count();
        assertEquals(1, uploads);
        String upload = lastUpload("api/MA/DailyExamMA/AddTExamBloodSugar");
        assertTrue(upload, upload.contains("\"bloodsugarlevel\":\"6.4\"") && upload.contains("\"examtime\":\"2026-12-11 07:30\""));
    }

    @Test
    public void noGlucoseMeterShowsTheFailureView() throws Exception {
        openGlucoseMeter();
        // The glucose screen gives up sooner than the blood pressure one: 11 virtual seconds are
        // enough to reach the failure view.
        waitSeconds(11);
        assertEquals("设备连接失败,请重新连接！", tips());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_conect_again).getVisibility());

        // Connecting again finds a meter that has come within reach: one scan reports it, one upload.
        Screens.tap(main.findViewById(R.id.bt_conect_again));
        new GlucoseMeter(115, Calendar.getInstance()).advertise();
        AppStart.waitFor(() -> Screens.page(main) instanceof CheckResultFragment);
        AppStart.settle();
        assertEquals(1, Backend.requests.stream().filter(r -> r.startsWith("api/MA/DailyExamMA/AddTExamBloodSugar")).count());
    }

    @Test
    public void aGlucoseMeterWithoutARecordShowsTheFailureView() throws Exception {
        // A meter built with no record time stands for one that answers but has nothing stored.
        GlucoseMeter empty = new GlucoseMeter(115, null);
        openGlucoseMeter();
        empty.advertise();
        // The meter library asks three times, three seconds each, before it gives up.
        Thread.sleep(8000);
        AppStart.waitFor(() -> "设备连接失败,请重新连接！".equals(tips()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_conect_again).getVisibility());
        // Giving up without a record must leave no glucose upload at all.
        assertEquals(null, lastUpload("api/MA/DailyExamMA/AddTExamBloodSugar"));
    }

    @Test
    public void leavingTheGlucoseScreenEndsItsScan() throws Exception {
        openGlucoseMeter();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The scan is already live as soon as the glucose screen opens.
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        main.findViewById(R.id.im_home).performClick();
        Screens.page(main);
        // Going home must unregister the scan callback.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // The extra 11 seconds let any timeout the screen left pending fire after it has gone, so
        // a crash in that timer fails the test.
        waitSeconds(11);
    }

    /** Opens the scale's device entry with the location permission granted, and lets the scale advertise. */
    private void weigh(Scale scale) throws Exception {
        // Granting coarse location up front skips the permission prompt; the last test shows the
        // dialog the screen raises when a rationale is due.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        openDevice("体重");
        // Idling before advertising lets the screen start its scan, so the scale's advertisement
        // is seen.
        AppStart.idle();
        scale.advertise();
        AppStart.settle();
    }

    @Test
    public void scaleWeighingIsUploadedAndShown() throws Exception {
        // The third argument false gives a well-formed frame; the malformed test passes true.
        Scale scale = new Scale(70.5f, 480, false);
        weigh(scale);
        AppStart.waitFor(() -> Screens.page(main) instanceof TiZhiCheckResultFragment);
        // The first command the app writes to the scale starts with the byte 0xFE.
        assertEquals((byte) 0xFE, scale.received.get(0)[0]);
        String upload = lastUpload("api/MA/DailyExamMA/AddTExamHWW");
        // BMI uses the user's 170 cm height: 70.5 / (1.70 × 1.70) = 70.5 / 2.89 ≈ 24.39, sent as
        // 24.4.
        assertTrue(upload, upload.contains("\"weight\":\"70.5\"") && upload.contains("\"bmi\":\"24.4\""));
        // The basal metabolism follows the user's own age (男, 170 cm).
        assertTrue(upload, upload.contains("\"metabolism\":\"" + (float) Math.round(10 * 70.5f + 6.25f * 170 - 5 * DataUtil.userInfo.tcud_age + 5) + "\""));
        // The weight label holds the name and the value on two lines.
        assertEquals("体重\n70.5kg", ((TextView) main.findViewById(R.id.tv_weight)).getText().toString());
    }

    @Test
    public void noScaleThenConnectingAgainUploadsOneWeighing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        openDevice("体重");
        // After 31 virtual seconds with no scale, the scale screen offers its own retry button,
        // bt_connectagain, not the meters' bt_conect_again.
        waitSeconds(31);
        Screens.tap(main.findViewById(R.id.bt_connectagain));
        AppStart.idle();
        new Scale(70.5f, 480, false).advertise();
        AppStart.waitFor(() -> Screens.page(main) instanceof TiZhiCheckResultFragment);
        AppStart.settle();
        // Counting catches a second upload of the same weighing, such as one from a listener left
        // over from the first scan.
        assertEquals(1, Backend.requests.stream().filter(r -> r.startsWith("api/MA/DailyExamMA/AddTExamHWW")).count());
    }

    @Test
    public void malformedScaleFrameUploadsNothingAndLeavingTheStepsScreenIsSafe() throws Exception {
        // Passing true makes the scale send a malformed frame: the app writes its one opening
        // command, then uploads nothing.
        Scale scale = new Scale(70.5f, 480, true);
        weigh(scale);
        AppStart.settle();
        assertEquals(1, scale.received.size());
        assertEquals(null, lastUpload("api/MA/DailyExamMA/AddTExamHWW"));

        // Opens the steps screen directly with the arguments it reads, then leaves through the
        // home button, which must land on the main page.
        android.os.Bundle steps = new android.os.Bundle();
        steps.putString("dataType", "ZN");
        steps.putString("decviceType", "SH");
        com.torlanor.robot.context.fragment.LuRuType2Fragment stepsScreen = new com.torlanor.robot.context.fragment.LuRuType2Fragment();
        stepsScreen.setArguments(steps);
        main.goFragment(stepsScreen, "steps");
        Screens.page(main);
        main.findViewById(R.id.im_home).performClick();
        assertTrue(Screens.page(main) instanceof com.torlanor.robot.context.fragment.MainFragmentPage);
    }

    @Test
    public void refusedLocationPermissionShowsTheScreensMessage() throws Exception {
        // With a rationale due, the screen explains itself in an AlertDialog instead of prompting;
        // its message is checked below.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        openDevice("体重");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接体脂秤需要定位权限，用于扫描蓝牙设备", shadowOf(dialog).getMessage().toString());
    }
}
