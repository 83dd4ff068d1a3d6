package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.torlanor.robot.context.fragment.MainFragmentPage;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.nimcomunication.DutyDoctorFragment;
import com.torlanor.robot.nimcomunication.EvaluationActivity;
import com.torlanor.robot.nimcomunication.VideoRecordFragment;
import com.torlanor.robot.videochat.activity.AVChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.Video;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
    private MainActivity main;

    @Before
    public void openContacts() throws Exception {
        Backend.start();
        Backend.reset();
        main = Screens.login("13800000001", "123456");
        main.findViewById(R.id.im_health_video).performClick();
        Screens.page(main);
        // The three contacts come from the backend, so this waits until they are all shown.
        AppStart.waitFor(() -> ((ViewGroup) main.findViewById(R.id.video_grid_chatperson)).getChildCount() == 3);
    }

    /** Taps the named contact and chooses video in the mode dialog. */
    private void videoCall(String name) {
        ViewGroup grid = main.findViewById(R.id.video_grid_chatperson);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_videochat_name);
            if (name.equals(label.getText().toString())) {
                grid.getChildAt(i).performClick();
            }
        }
        Dialog mode = ShadowDialog.getLatestDialog();
        mode.findViewById(R.id.dialog_butCancel).performClick();
        AppStart.idle();
    }

    @Test
    public void contactCallEndsInAnEvaluationThatReachesTheBackend() throws Exception {
        videoCall("李医生");
        // The call screen is only recorded, so it is started from the recorded intent.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals("yx_doc01", call.getStringExtra("account"));
        AVChatActivity screen = (AVChatActivity) AppStart.start(call);
        // A call entry appears once the call has reached the backend.
        AppStart.waitFor(() -> !Video.calls.isEmpty());
        assertEquals("视频通话中", ((TextView) screen.findViewById(R.id.tv_avchat_state)).getText().toString());
        assertEquals("李医生", ((TextView) screen.findViewById(R.id.tv_avchat_name)).getText().toString());

        screen.findViewById(R.id.bt_avchat_hangup).performClick();
        EvaluationActivity evaluation = (EvaluationActivity) Screens.next(screen);
        assertFalse(evaluation.findViewById(R.id.ed_identify).isShown());
        // Hanging up marks the call ended before the evaluation screen opens.
        assertTrue(Video.calls.values().iterator().next().has("ended"));
        evaluation.findViewById(R.id.button_submit).performClick();
        AppStart.waitFor(() -> Video.evaluations.size() == 1);
        // Submitting without changing anything sends a review of 5 for the call's rid.
        assertEquals("R9001", Video.evaluations.get(0).get("rid").getAsString());
        assertEquals(5, Video.evaluations.get(0).get("review").getAsInt());
    }

    @Test
    public void dutyDoctorQueueCallsWhenTheDoctorIsFree() throws Exception {
        videoCall("值班医生");
        waitForQueue("1");
        assertEquals("陈医生", ((TextView) main.findViewById(R.id.dutyDoctorName)).getText().toString());
        // Ten seconds of looper time bring the next queue poll, which finds the doctor free and
        // starts the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("yx_duty01", shadowOf(main).getNextStartedActivity().getStringExtra("account"));
    }

    @Test
    public void cancellingTheQueueTellsTheBackend() throws Exception {
        openDutyQueue();
        main.findViewById(R.id.dutyCancelWait).performClick();
        AppStart.waitFor(() -> Backend.requests.stream().anyMatch(r -> r.startsWith("api/DoctorOnline/AVCallQueueCancel")));
        AppStart.waitFor(() -> !(Screens.page(main) instanceof DutyDoctorFragment));
    }

    @Test
    public void recordedVideoMessageIsSentAndTheQueueGoesOn() throws Exception {
        // Set before the queue opens, so the first answer already counts this many ahead.
        Backend.data().getAsJsonObject("dutyDoctor").addProperty("queue", 3);
        openDutyQueue();
        sendVideoMessage();

        // Back in the queue, it asks again every 10 s until the doctor is free.
        waitForQueue("1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("yx_duty01", shadowOf(main).getNextStartedActivity().getStringExtra("account"));
    }

    /** From the contacts: 值班医生 by video, until the queue page has shown its first answer. */
    private void openDutyQueue() throws Exception {
        videoCall("值班医生");
        AppStart.waitFor(() -> Screens.page(main) instanceof DutyDoctorFragment);
        // Settles so the queue page has shown its first answer before anything is pressed.
        AppStart.settle();
    }

    /** Waits until the queue page shows, with the given number of users ahead. */
    private void waitForQueue(String ahead) throws Exception {
        // contains() matches the digits anywhere in the text, so "1" would also match "10".
        AppStart.waitFor(() -> Screens.page(main) instanceof DutyDoctorFragment
                && ((TextView) main.findViewById(R.id.dutyCount)).getText().toString().contains(ahead));
    }

    /** From the queue page: 视频留言, records, stops and submits the message. */
    private void sendVideoMessage() {
        main.findViewById(R.id.recordvideo_btn).performClick();
        VideoRecordFragment record = (VideoRecordFragment) Screens.page(main);
        // First press starts recording, second stops it.
        main.findViewById(R.id.start_btn).performClick();
        main.findViewById(R.id.start_btn).performClick();
        AppStart.idle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("录制完成", shadowOf(done).getMessage().toString());
        // Closing the done dialog with its negative button leads to the send checked below.
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Another message's upload ending meanwhile leaves this one's page as it is.
        ShadowToast.reset();
        // The upload has ended, but for another message id, so this page shows no toast.
        record.onEvent(new AttachmentProgress("another message", 1, 1));
        assertNull(Screens.toast());
        AppStart.idle();
        MsgService messages = NIMClient.getService(MsgService.class);
        // The newest sent message must go to the duty doctor's session.
        assertEquals("yx_duty01", messages.sent.get(messages.sent.size() - 1).getSessionId());
        assertEquals("视频消息发送成功", Screens.toast());
    }

    @Test
    public void twoVideoMessagesKeepTheQueueAndOneCancelEndsIt() throws Exception {
        Backend.data().getAsJsonObject("dutyDoctor").addProperty("queue", 8);
        openDutyQueue();
        // Starting at 8, the count drops to 6 and then 5, so each message keeps the queue place.
        for (String ahead : new String[]{"6", "5"}) {
            sendVideoMessage();
            waitForQueue(ahead);
        }

        main.findViewById(R.id.dutyCancelWait).performClick();
        AppStart.waitFor(() -> !(Screens.page(main) instanceof DutyDoctorFragment));
        Screens.tap(main.findViewById(R.id.im_home));
        AppStart.settle();
        // Only one cancel is sent, and going home afterwards must not send another.
        assertEquals(1, Backend.requests.stream().filter(r -> r.startsWith("api/DoctorOnline/AVCallQueueCancel")).count());
        assertNotEquals("您不在排队中", Screens.toast());
    }

    @Test
    public void onlineDoctorsThreeEntriesShowAndRespond() throws Exception {
        main.goFragment(new MainFragmentPage(), "mainFragmentPage");
        Screens.page(main);
        main.findViewById(R.id.im_online_doctor).performClick();
        Screens.page(main);
        // Waits for the appointment time to load, since the first toast below includes it.
        AppStart.waitFor(() -> ((TextView) main.findViewById(R.id.tv_yuyuejg_time)).getText().length() > 0);
        Screens.tap(main.findViewById(R.id.rl_healthmanager_vchat));
        assertEquals("您的预约时间是2026-12-20 10:00，请您稍候留意接听", Screens.toast());
        Screens.tap(main.findViewById(R.id.rl_health_education));
        assertEquals("请您在家属端进行预约", Screens.toast());
        Screens.tap(main.findViewById(R.id.rl_doctor_videochat));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_message);
        assertEquals("请选择模式", message.getText().toString());
    }
}
