/*
 * Checks the profile pages after a phone login: viewing and editing name, ID type, sex and
 * birthday, refusing an empty name, and the version check. Setup logs in, taps the head image and
 * waits for the profile fragment. Edits are made on the edit fragment and in its dialogs, and each
 * save is checked on the backend's stored user record and again on the profile page after pressing
 * back.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.fragment.EditUserInfoFragment;
import com.torlanor.robot.context.fragment.UserInfoFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private MainActivity main;

    @Before
    public void openProfile() throws Exception {
        Backend.start();
        Backend.reset();
        main = Screens.login("13800000001", "123456");
        // The settle lets the switch to the profile fragment finish before the check.
        main.imHead.performClick();
        AppStart.settle();
        assertTrue(Screens.page(main) instanceof UserInfoFragment);
    }

    @Test
    public void editedProfileIsStoredAndShown() throws Exception {
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        // The edit entry has to be shown and have a size, which tap asserts before it clicks.
        Screens.tap(main.findViewById(R.id.lo_changetoedit));
        assertTrue(Screens.page(main) instanceof EditUserInfoFragment);
        ((EditText) main.findViewById(R.id.et_username)).setText("张三丰");
        assertEquals("身份证", ((TextView) main.findViewById(R.id.tv_idtype)).getText().toString());
        Screens.tap(main.findViewById(R.id.tv_idtype));
        // The ID type chooser is the latest alert dialog, and item 1 picks the second type, shown
        // as passport and stored on the backend as PP.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        assertEquals("护照", ((TextView) main.findViewById(R.id.tv_idtype)).getText().toString());
        main.findViewById(R.id.bt_editcommit).performClick();
        // The save completes asynchronously, so the test waits for the success toast before
        // reading the backend.
        AppStart.waitFor(() -> "用户资料修改成功！".equals(Screens.toast()));
        assertEquals("PP", Backend.user("userid", "U1001").get("idcardtype").getAsString());

        // Back returns to the profile page, which must now show the new name.
        main.onBackPressed();
        AppStart.settle();
        assertEquals("张三丰", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        main.findViewById(R.id.lo_changetoedit).performClick();
        // page() is called here only to idle until the edit fragment is in place.
        Screens.page(main);
        ((EditText) main.findViewById(R.id.et_username)).setText("");
        main.findViewById(R.id.bt_editcommit).performClick();
        assertEquals("姓名不能为空！", Screens.toast());
        // A refused save must leave the stored name as it was.
        assertEquals("张三", Backend.user("userid", "U1001").get("fullname").getAsString());
    }

    @Test
    public void versionCheckTellsNewerFromSame() throws Exception {
        // Clearing the static dialog first lets the wait below tell a freshly shown dialog from
        // one left over from earlier.
        DialogUtils.mDialogView = null;
        Screens.tap(main.findViewById(R.id.lo_versioncode));
        AppStart.waitFor(() -> DialogUtils.mDialogView != null && DialogUtils.mDialogView.isShowing());
        // The first check expects an update dialog whose message mentions version 1.1.
        assertTrue(((TextView) DialogUtils.mDialogView.findViewById(R.id.txt_dialog_message)).getText().toString().contains("1.1"));
        DialogUtils.mDialogView.dismiss();

        // With the backend's app version number set to 1, the same tap must report that the app is
        // already up to date.
        Backend.data().getAsJsonObject("appVersion").addProperty("tver_appvernum", "1");
        main.findViewById(R.id.lo_versioncode).performClick();
        AppStart.waitFor(() -> "已是最新版本".equals(Screens.toast()));
    }

    @Test
    public void sexAndOneDigitBirthdayAreSavedAndTheUserStillLogsIn() throws Exception {
        main.findViewById(R.id.lo_changetoedit).performClick();
        Screens.page(main);
        Screens.tap(main.findViewById(R.id.rd_women));
        assertFalse(((RadioButton) main.findViewById(R.id.rd_man)).isChecked());
        Screens.tap(main.findViewById(R.id.lo_bornday));
        // The date picker is the last DatePickerDialog among the shown dialogs, which the reduce
        // picks out.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof DatePickerDialog).reduce((a, b) -> b).get();
        // DatePicker months count from zero, so month 2 is March, and the stored date has no zero
        // padding: 1953-3-7.
        picker.updateDate(1953, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        main.findViewById(R.id.bt_editcommit).performClick();
        AppStart.waitFor(() -> "用户资料修改成功！".equals(Screens.toast()));
        // Sex is stored as its Chinese label, not as a code.
        assertEquals("女", Backend.user("userid", "U1001").get("sex").getAsString());
        assertEquals("1953-3-7", Backend.user("userid", "U1001").get("borndate").getAsString());

        main.onBackPressed();
        AppStart.settle();
        assertEquals("女", ((TextView) main.findViewById(R.id.tv_sex)).getText().toString());
        // The age shown must be the whole years between the birthday and today, worked out here
        // the same way with Period.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1953, 3, 7), LocalDate.now()).getYears()),
                ((TextView) main.findViewById(R.id.tv_user_age)).getText().toString());
        // Logging in again with the same password must still work after the profile changes.
        assertNotNull(Screens.login("13800000001", "123456"));
    }
}
