/*
 * Covers push delivery and the update download. JPush notifications and messages delivered to the
 * application must start the web screen and the dialog screen with their content. The download
 * tests run DownLoadService through a ServiceController, read progress from the notification's
 * remote views and wait for the installer intent, whose file must hold the same bytes the backend
 * serves. Pause and resume are broadcasts of the notification button, each of which queues another
 * service intent that the test delivers as the next start command.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.jpush.DownLoadService;
import com.torlanor.robot.jpush.FileInfo;
import com.torlanor.robot.jpush.JpushWebActivity;
import com.torlanor.robot.jpush.NotifiManager;
import com.torlanor.robot.jpush.ResumDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class PushAndUpdateTest {
    /**
     * The file id at the end of this URL is the same key passed to Backend.updateFile to get the
     * expected bytes.
     */
    private static final String URL = "https://files.example/api/Files/GetFile?fileid=robot_apk";
    private Application app;

    @Before
    public void start() throws Exception {
        Backend.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushedNotificationAndMessageOpenTheirScreens() throws Exception {
        // The notification extras carry a url, which the web screen opened from it must load.
        JPushInterface.deliverNotificationOpened(app, "{\"url\":\"https://pages.example/news/7.html\"}");
        AppStart.idle();
        // AppStart.start builds and runs the activity from the intent the push handling started.
        JpushWebActivity web = (JpushWebActivity) AppStart.start(shadowOf(app).getNextStartedActivity());
        assertEquals("https://pages.example/news/7.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        JPushInterface.deliverMessage(app, "明天上午九点复诊");
        AppStart.idle();
        ResumDialogActivity dialog = (ResumDialogActivity) AppStart.start(shadowOf(app).getNextStartedActivity());
        assertEquals("明天上午九点复诊", ((TextView) dialog.findViewById(R.id.jpush_content)).getText().toString());
    }

    private ServiceController<DownLoadService> startDownload() {
        Intent start = new Intent(app, DownLoadService.class).setAction(DownLoadService.START)
                .putExtra("fileinfo", new FileInfo(0, URL, "galrivex_n.apk", 0, 0));
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, start).create();
        // create only sets the service up, and startCommand with start id 1 delivers the START
        // intent that begins the download.
        service.startCommand(0, 1);
        return service;
    }

    private Intent waitForInstaller() throws Exception {
        // Waits for any activity start, then checks that it is a VIEW intent for an APK package,
        // which is what opens the installer.
        AppStart.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        return installer;
    }

    private String progressShown() {
        // The notification's remote views are inflated here so the percentage text can be read.
        View notification = NotifiManager.remoteViews.apply(app, null);
        return ((TextView) notification.findViewById(R.id.pre_percent)).getText().toString();
    }

    @Test
    public void downloadGivesTheServedFileAndOpensTheInstaller() throws Exception {
        startDownload();
        Intent installer = waitForInstaller();
        File file = new File(installer.getData().getPath());
        assertArrayEquals(Backend.updateFile("robot_apk"), Files.readAllBytes(file.toPath()));
        assertEquals("100%", progressShown());
    }

    @Test
    public void pausedDownloadResumesToTheSameFile() throws Exception {
        ServiceController<DownLoadService> service = startDownload();
        // The pause is only sent once progress is shown and at least four requests for the file
        // have reached the backend, so the download is under way.
        AppStart.waitFor(() -> !progressShown().isEmpty() && NotifiManager.remoteViews != null
                && Backend.requests.stream().filter(r -> r.contains("robot_apk")).count() >= 4);
        // Button id 1 is the pause toggle: the first broadcast sets isPouse and queues a service
        // intent, delivered here as start id 2.
        app.sendBroadcast(new Intent(NotifiManager.ACTION_BUTTON).putExtra(NotifiManager.INTENT_BUTTONID_TAG, 1));
        AppStart.idle();
        assertTrue(NotifiManager.isPouse);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // The sleep gives the download time to carry on if it had not stopped, and no installer
        // may have been started.
        Thread.sleep(500);
        AppStart.idle();
        assertEquals(null, shadowOf(app).peekNextStartedActivity());

        // A second press of the same button resumes: it queues a START intent, delivered as start
        // id 3, and the download must end in a file equal to the served one.
        app.sendBroadcast(new Intent(NotifiManager.ACTION_BUTTON).putExtra(NotifiManager.INTENT_BUTTONID_TAG, 1));
        AppStart.idle();
        Intent resume = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.START, resume.getAction());
        service.withIntent(resume).startCommand(0, 3);
        File file = new File(waitForInstaller().getData().getPath());
        assertArrayEquals(Backend.updateFile("robot_apk"), Files.readAllBytes(file.toPath()));
    }
}
