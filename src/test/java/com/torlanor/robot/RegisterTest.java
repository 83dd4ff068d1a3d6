/*
 * Drives the register and password-reset screen that the login page's register link opens. SMS
 * codes are requested from the backend, which keeps each phone's code in smsCodes, and the helper
 * types either that code or a different one. Tests cover a full registration followed by a login,
 * a reset that replaces the old password, and refusals for a wrong code, empty fields and a failed
 * registration.
 */
package com.torlanor.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.torlanor.robot.context.main.LoginActivity;
import com.torlanor.robot.context.main.LoginActivity2;
import com.torlanor.robot.context.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import start.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private LoginActivity login;
    private LoginActivity2 page;

    @Before
    public void openRegisterScreen() throws Exception {
        Backend.start();
        Backend.reset();
        login = (LoginActivity) AppStart.launch();
        login.findViewById(R.id.tv_register).performClick();
        // Setup ends on the register screen, a separate activity started from the login link.
        page = (LoginActivity2) Screens.next(login);
    }

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code, then enters it and leaves the field, which checks it. */
    private void enterCode(int askButton, int codeField, String phone, boolean right) throws Exception {
        page.findViewById(askButton).performClick();
        AppStart.waitFor(() -> Backend.smsCodes.containsKey(phone));
        EditText field = page.findViewById(codeField);
        field.requestFocus();
        // For a wrong code it types 000000, or 111111 when the real code happens to be 000000, so
        // the entry always differs from the recorded one.
        field.setText(right ? Backend.smsCodes.get(phone) : "000000".equals(Backend.smsCodes.get(phone)) ? "111111" : "000000");
        // setText alone does not run the check, so the focus listener is called directly with
        // hasFocus false, as if the user had left the field.
        field.getOnFocusChangeListener().onFocusChange(field, false);
        AppStart.settle();
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        page.findViewById(R.id.im_register).performClick();
        type(R.id.et_register_phone, "13900000009");
        enterCode(R.id.im_valitecode, R.id.et_valitecode, "13900000009", true);
        assertEquals("验证成功", Screens.toast());
        // One second of main-looper time must bring the resend countdown to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView countdown = page.findViewById(R.id.tv_valitecode_register);
        assertTrue(countdown.isShown());
        assertEquals("59", countdown.getText().toString());
        page.findViewById(R.id.bt_registernext_step).performClick();
        type(R.id.et_username, "王五");
        type(R.id.et_loginpass, "abc123");
        type(R.id.et_repass, "abc124");
        page.findViewById(R.id.bt_register2).performClick();
        assertEquals("两次输入的密码不相等", Screens.toast());
        type(R.id.et_repass, "abc123");
        page.findViewById(R.id.bt_register2).performClick();
        AppStart.waitFor(() -> "注册成功".equals(Screens.toast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lo_loginpage).getVisibility());
        // Only one Register request may reach the backend, because the attempt with mismatched
        // passwords must be stopped in the app.
        assertEquals(1, Backend.requests.stream().filter(r -> r.contains("api/CusUser/Register")).count());

        type(R.id.et_number, "13900000009");
        type(R.id.et_pass_word, "abc123");
        // The toast is cleared so next() waits for the outcome of this login rather than stopping
        // at the earlier registration toast.
        ShadowToast.reset();
        Screens.tap(page.findViewById(R.id.im_login_bt));
        assertTrue(Screens.next(page) instanceof MainActivity);
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        page.findViewById(R.id.tv_find_password).performClick();
        type(R.id.et_phone_num, "13800000002");
        enterCode(R.id.im_valitecode1, R.id.et_valitecode1, "13800000002", true);
        type(R.id.et_newpass, "newpass1");
        type(R.id.et_confirmnewpass, "newpass1");
        page.findViewById(R.id.im_confirmchange).performClick();
        AppStart.waitFor(() -> page.findViewById(R.id.lo_loginpage).getVisibility() == View.VISIBLE);

        // The reset happens on the register screen, but the login is done on the original login
        // activity, where the old password must now fail and the new one must open the main
        // screen.
        assertNull(Screens.submitLogin(login, "13800000002", "654321"));
        assertEquals("密码错误", Screens.toast());
        assertTrue(Screens.submitLogin(login, "13800000002", "newpass1") instanceof MainActivity);
    }

    @Test
    public void wrongCodeAndEmptyFieldsAreRefused() throws Exception {
        page.findViewById(R.id.im_register).performClick();
        type(R.id.et_register_phone, "13900000008");
        enterCode(R.id.im_valitecode, R.id.et_valitecode, "13900000008", false);
        assertEquals("验证码错误", Screens.toast());
        page.findViewById(R.id.bt_registernext_step).performClick();
        page.findViewById(R.id.bt_register2).performClick();
        assertEquals("用户名不能为空!", Screens.toast());
        type(R.id.et_username, "赵六");
        type(R.id.et_loginpass, "abc123");
        type(R.id.et_repass, "abc123");
        page.findViewById(R.id.bt_register2).performClick();
        // The code was never confirmed, so submitting filled-in fields has to end in the failure
        // toast.
        AppStart.waitFor(() -> "注册失败,请重新注册".equals(Screens.toast()));
    }
}
