/*
 * Checks the health data screens: the overview built from uploaded glucose records, a card's
 * detail report, and a web tile that hands video links to a player activity. Records are put into
 * Backend through the app's own HttpManager, the same path meter uploads take, before the overview
 * is opened. WebViews are inspected through Robolectric shadows for the loaded address and the
 * registered JavaScript bridge.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.fragment.HealthDataGetFragment;
import com.torlanor.robot.context.fragment.HealthDetailDataFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.context.main.VideoPlayActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.SuaggarBloodBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {
    private MainActivity main;

    @Before
    public void login() throws Exception {
        Backend.start();
        Backend.reset();
        main = Screens.login("13800000001", "123456");
    }

    /**
     * Posts one glucose record for userid with period M1 and waits until the success callback sets
     * the flag; the one-element array lets the anonymous callback change it. The exception
     * callback never sets the flag.
     */
    private void uploadSugar(String userid, String value) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("bloodsugarlevel", value);
        map.put("period", "M1");
        map.put("examtime", "2026-12-01 08:00");
        final boolean[] done = {false};
        HttpManager.addSuggarBlood(map, new NYRequestStringAsyncTask.IAsyncTaskCallback<SuaggarBloodBean>() {
            @Override
            public void success(Resp<SuaggarBloodBean> resp) {
                done[0] = true;
            }

            @Override
            public void exception(String info) {
            }
        });
        AppStart.waitFor(() -> done[0]);
    }

    @Test
    public void overviewShowsTheUsersOwnUploads() throws Exception {
        // Both users upload, but only U1001, the logged-in user, may appear: 6.6 shows and U1002's
        // 9.9 must not.
        uploadSugar("U1001", "6.6");
        uploadSugar("U1002", "9.9");
        main.findViewById(R.id.im_data_get).performClick();
        AppStart.waitFor(() -> Screens.texts(main).contains("2026-12-01 08:00"));
        String screen = Screens.texts(main);
        assertTrue(screen, screen.contains("血糖\nmmol/L|6.6"));
        // Period M1 is shown by its name, and cards without records show the empty text.
        assertTrue(screen.contains("早餐前"));
        assertFalse(screen.contains("9.9"));
        assertTrue(screen.contains("暂无记录"));

        // Bound again, each card shows its rows once.
        ((RecyclerView) main.findViewById(R.id.rc_health_dataget)).getAdapter().notifyDataSetChanged();
        assertEquals(1, Screens.texts(main).split("\\|6\\.6").length - 1);
    }

    @Test
    public void aCardOpensItsReportForTheUserAndDay() throws Exception {
        main.findViewById(R.id.im_data_get).performClick();
        AppStart.waitFor(() -> Screens.texts(main).contains("血压"));
        main.findViewById(R.id.lo_healthdata_show).performClick();
        assertTrue(Screens.page(main) instanceof HealthDetailDataFragment);
        WebView report = main.findViewById(R.id.web_showhealth_data);
        // The report address ends with the user id and today's date as yyyy-MM-dd, computed the
        // same way here.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("https://reports.example/Report/ThirtyExamReport/MonthBloodSugar?userid=U1001&examday=" + today,
                shadowOf(report).getLastLoadedUrl());
        // The report page must also get the androidInterface bridge.
        assertNotNull(shadowOf(report).getJavascriptInterface("androidInterface"));
    }

    @Test
    public void aWebTileLoadsItsPageForTheUser() throws Exception {
        main.findViewById(R.id.im_health_eat).performClick();
        Screens.page(main);
        WebView page = (WebView) ((FrameLayout) main.findViewById(R.id.lo_webcontainer)).getChildAt(0);
        // The tile's page is addressed with the user's id as sid.
        assertEquals("https://pages.example/tangxiaohu/Diet/index.html?sid=" + DataUtil.user.tcur_userid,
                shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("androidInterface"));

        // Handing an mp4 link to the page's WebViewClient must start VideoPlayActivity with that
        // address and set the video playing.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pages.example/video/walk.mp4");
        VideoPlayActivity player = (VideoPlayActivity) Screens.next(main);
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("https://pages.example/video/walk.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
