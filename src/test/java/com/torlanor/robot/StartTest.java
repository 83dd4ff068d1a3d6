/*
 * Checks the two launcher entries: the main one opens the login screen, which loads the QR login
 * page whose address comes from the backend, and the one labelled for the Bluetooth keypad opens
 * the keypad tool, which must list the keypad it finds.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dorvator.robot.R;
import com.quavaria.bluetoothcommunication.ui.KeypadActivity;
import com.torlanor.robot.context.main.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLeadsToLoginWithTheBackendsQrPage() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof LoginActivity);
        final WebView qr = activity.findViewById(R.id.qr_web);
        // The QR address comes back from a backend request, so the test waits until the WebView
        // has loaded some URL.
        AppStart.waitFor(() -> shadowOf(qr).getLastLoadedUrl() != null);
        assertTrue(shadowOf(qr).getLastLoadedUrl().startsWith("https://pages.example/wxlogin/qrcode.html?state="));
        // The trailing space in the prefix makes the match stop at the end of the path, so longer
        // paths that start the same way don't count.
        assertTrue(Backend.requests.stream().anyMatch(r -> r.startsWith("api/WeChat/WeChat/GetWXQrCodeLoginUrl ")));
        assertTrue(Screens.texts(activity).contains("|切换登录方式"));
    }

    @Test
    public void theKeypadToolStartsFromItsLauncherLabelAndFindsTheKeypad() throws Exception {
        Activity tool = AppStart.launch("蓝牙键盘");
        assertTrue(tool instanceof KeypadActivity);
        // The tool's texts must begin with the keypad's name and end with K12.
        AppStart.waitFor(() -> Screens.texts(tool).startsWith("Keypad-01|"));
        assertTrue(Screens.texts(tool).endsWith("|K12"));
    }
}
