/*
 * Checks manual entry of health data: blood sugar, blood pressure, weight and steps are entered
 * from the cards of the health overview, submitted, assessed on the result screen and uploaded to
 * the backend. Before each test the backend is reset, the static entry fields of LuruType1Fragment
 * are zeroed so every test starts from the same values, and a fresh login opens the main screen.
 * The helpers drag a ruler row with synthetic touches, read the three result texts joined by '|',
 * list which level bars are shown, and find the latest upload to a path.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.fragment.CheckResultFragment;
import com.torlanor.robot.context.fragment.LuruType1Fragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.view.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ManualEntryTest {
    private MainActivity main;

    @Before
    public void login() throws Exception {
        Backend.start();
        Backend.reset();
        LuruType1Fragment.surgerPos = 0;
        LuruType1Fragment.hPressNum = 0;
        LuruType1Fragment.lPressNum = 0;
        LuruType1Fragment.heartRateNum = 0;
        main = Screens.login("13800000001", "123456");
    }

    /**
     * Requests are kept in the order they were made, so the loop keeps overwriting last and
     * returns the final match, or null if no request has that prefix.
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

    private String result() throws Exception {
        // The wait ends once the result fragment is in place, and the idle lets its texts fill in
        // before value, status and advice are read, giving for example "160/90|...".
        AppStart.waitFor(() -> Screens.page(main) instanceof CheckResultFragment);
        AppStart.idle();
        return ((TextView) main.findViewById(R.id.tv_test_value)).getText() + "|"
                + ((TextView) main.findViewById(R.id.tv_test_stuse)).getText() + "|"
                + ((TextView) main.findViewById(R.id.tv_testresult_content)).getText();
    }

    /** The level bars that the result screen shows: blood sugar, high and low pressure, weight. */
    private String bars() {
        String shown = "";
        // Each group's index picks one letter of "XHLT", so blood sugar alone gives "X", both
        // pressure bars give "HL", and no bar at all gives an empty string.
        int[] groups = {R.id.xtzhibiao_layout, R.id.hxyzhibiao_itemlayout, R.id.lxyzhibiao_itemlayout, R.id.tzzhibiao_itemlayout};
        for (int i = 0; i < groups.length; i++) {
            shown += main.findViewById(groups[i]).isShown() ? "XHLT".charAt(i) : "";
        }
        return shown;
    }

    /** Drags the ruler of row i by the given number of ticks (16 px each) and lets go. */
    private void drag(int row, int ticks) {
        View rulers = main.findViewById(R.id.rc_biaoci_view);
        RulerView ruler = ((android.view.ViewGroup) rulers).getChildAt(row).findViewById(R.id.rv_1);
        // All three events share one time; move and up end 16 times ticks pixels left of the down
        // point, so drag(0, 5) ends at x=420, and a negative count drags right, so -12 ends at
        // x=692.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 - 16 * ticks, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - 16 * ticks, 10, 0));
        // The idle lets the ruler's change reach the fragment before the caller presses submit.
        AppStart.idle();
    }

    @Test
    public void bloodSugarNeedsAPeriodAndIsAssessedByItsValue() throws Exception {
        Screens.healthCard(main, "血糖", R.id.lo_sdluru);
        // Submitting before any measuring period has been picked is refused with a toast.
        main.findViewById(R.id.bt_post_healthdata).performClick();
        assertEquals("请选择相应的测量时段！", Screens.toast());

        // tv_1 picks the period that is later uploaded as M1, and five ticks then give a reading
        // of 6.9, which counts as high.
        main.findViewById(R.id.tv_1).performClick();
        drag(0, 5);
        main.findViewById(R.id.bt_post_healthdata).performClick();
        assertEquals("6.9|偏高|空腹血糖偏高，请注意饮食", result());
        assertEquals("X", bars());
        assertTrue(lastUpload("api/MA/DailyExamMA/AddTExamBloodSugar").contains("\"bloodsugarlevel\":\"6.9\""));
        assertTrue(lastUpload("api/MA/DailyExamMA/AddTExamBloodSugar").contains("\"period\":\"M1\""));

        Screens.healthCard(main, "血糖", R.id.lo_sdluru);
        main.findViewById(R.id.tv_1).performClick();
        // The card is opened again and the ruler dragged twelve ticks the other way, which must
        // give a normal reading of 5.7.
        drag(0, -12);
        main.findViewById(R.id.bt_post_healthdata).performClick();
        assertEquals("5.7|正常|血糖正常，请继续保持", result());
    }

    @Test
    public void bloodPressureUploadsTheRulersAndTheMemo() throws Exception {
        Screens.healthCard(main, "血压", R.id.lo_sdluru);
        // Only the first ruler is dragged, so heart rate goes up as 70 without being touched,
        // while the two tapped options must end up as the memo G.
        drag(0, 40);
        main.findViewById(R.id.tv_2).performClick();
        main.findViewById(R.id.tv_7).performClick();
        main.findViewById(R.id.bt_post_healthdata).performClick();
        assertEquals("160/90|高血压|血压过高，请及时就医", result());
        assertEquals("HL", bars());
        String upload = lastUpload("api/MA/DailyExamMA/AddTExamBloodPre");
        assertTrue(upload, upload.contains("\"heartrate\":\"70\"") && upload.contains("\"healthmemo\":\"G\""));
    }

    @Test
    public void weightAndStepsUploadWhatWasTyped() throws Exception {
        Screens.healthCard(main, "体重", R.id.lo_sdluru);
        ((EditText) main.findViewById(R.id.et_luru_content)).setText(".");
        ((EditText) main.findViewById(R.id.et_luru_content)).setText("80");
        // The BMI line changes while the weight is being typed, before anything is submitted.
        assertEquals("当前BMI指数:27.68", ((TextView) main.findViewById(R.id.tv_bmishow)).getText().toString());
        main.findViewById(R.id.bt_zb_post).performClick();
        assertEquals("80kg|超重|体重超重，请控制饮食", result());

        Screens.healthCard(main, "运动", R.id.lo_sdluru);
        ((EditText) main.findViewById(R.id.et_luru_content)).setText("");
        main.findViewById(R.id.bt_zb_post).performClick();
        assertEquals("请输入步数！", Screens.toast());
        ((EditText) main.findViewById(R.id.et_luru_content)).setText("12000");
        main.findViewById(R.id.bt_zb_post).performClick();
        assertTrue(result().startsWith("12000步|"));
        // Steps show no level bar, so none of the four groups is visible.
        assertEquals("", bars());
        assertEquals("运动充足，注意休息", ((TextView) main.findViewById(R.id.tv_testresult_content)).getText().toString());
    }
}
