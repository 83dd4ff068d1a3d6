package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.bluetooth.BluetoothAdapter;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.quavaria.bluetoothcommunication.ui.KeypadActivity;
import com.torlanor.robot.xxvoicemanager.VoiceService;
import devices.Keypad;
import robot.RobotSpeech;

/**
 * The app's start: the backend stand-in comes up, then Robolectric (the app's host here) launches the
 * manifest's launcher activity and follows the activities it starts, and the screen that shows is printed.
 * Run with: mvn -q process-test-classes exec:exec@start
 * Another launcher entry of the package is opened by its label: -Dstart.entry=蓝牙键盘 (the keypad tool).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Runs the test class through JUnit so Robolectric sets up the app; exit code 0 on success, 1
     * otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // An empty label keeps the package's default launch intent.
        Activity activity = launch(System.getProperty("start.entry", ""));
        System.out.println("Screen: " + activity.getClass().getName());
        // Lists only visible views, in depth-first order.
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /** Starts the backend stand-in and the launcher activity, and follows the started activities until one stays. */
    public static Activity launch() throws Exception {
        return launch("");
    }

    /** As launch(), opening the package's launcher entry with the given label (the app's own when empty). */
    public static Activity launch(String label) throws Exception {
        // A start is a new process, so its event bus has no subscribers yet; Robolectric keeps the static
        // bus between tests and never destroys their activities and services, which stay subscribed.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // Binders must be registered before the activity starts, or bindService calls during its
        // creation find none.
        hostBoundServices(RuntimeEnvironment.getApplication());
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        for (ResolveInfo entry : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0)) {
            // The last launcher entry with a matching label wins; with no match the default intent
            // stays.
            if (!label.isEmpty() && label.contentEquals(entry.loadLabel(pm))) {
                intent = new Intent(Intent.ACTION_MAIN).setClassName(context, entry.activityInfo.name);
            }
        }
        Activity activity = start(intent);
        if (activity instanceof KeypadActivity) {
            // The keypad (stand-in) is in reach and answers the tool's scan.
            new Keypad().advertise();
            settle();
        }
        Activity next;
        // Ends only when an activity starts nothing within its two looper seconds.
        while ((next = follow(activity)) != null) {
            activity = next;
        }
        return activity;
    }

    /**
     * The robot's speech service (stand-in) can be bound, and, as the system would, the app's bound
     * services are created for their binders: Robolectric creates no service by itself.
     */
    public static void hostBoundServices(Application app) {
        RobotSpeech.install(app);
        // The robot has Bluetooth LE, switched on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (Class<? extends Service> type : java.util.Arrays.asList(VoiceService.class,
                com.torlanor.robot.bloodpress.api.BluetoothLeService.class,
                com.torlanor.robot.tizhiweightble.api.service.BluetoothLeService.class,
                com.quavaria.bluetoothcommunication.service.BluetoothLeService.class)) {
            // onBind(null) runs once at creation; every later bind gets this same binder.
            IBinder binder = Robolectric.buildService(type).create().get().onBind(null);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                    new ComponentName(app, type), binder);
        }
    }

    /** Builds and shows the activity the intent names. */
    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component; an implicit one fails here with NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the main looper run for two seconds of its clock; returns the activity it then started, if any. */
    public static Activity follow(Activity activity) throws Exception {
        // idleFor advances the looper clock, not real time, so delays up to two seconds run at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An implicit intent counts as nothing started.
        return next == null || next.getComponent() == null ? null : start(next);
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of real time; a condition already true returns without waiting.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** Lets requests under way on other threads come back: runs the main looper for half a second of real time. */
    public static void settle() throws InterruptedException {
        // Ten rounds of 50 ms sleep, each followed by a looper run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts on a screen, and the address its web views load. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            out.add("[web page] " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
