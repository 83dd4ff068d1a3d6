package com.torlanor.robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dorvator.robot.R;
import com.torlanor.robot.context.main.LoginActivity;
import com.torlanor.robot.context.main.MainActivity;

import org.robolectric.shadows.ShadowToast;

import start.AppStart;

/** Test helpers that drive the app as a user would. */
public class Screens {
    /** Starts the app, switches the login screen to phone login and logs in; returns the main screen. */
    public static MainActivity login(String phone, String pwd) throws Exception {
        LoginActivity login = (LoginActivity) AppStart.launch();
        return (MainActivity) submitLogin(login, phone, pwd);
    }

    /** Fills phone and password on the phone-login panel, presses login and follows to the next activity, if any. */
    public static Activity submitLogin(LoginActivity login, String phone, String pwd) throws Exception {
        // Clicks the switch only when the phone panel is hidden; otherwise the panel is already
        // the one needed.
        if (login.findViewById(R.id.lo_percent_numlog).getVisibility() != android.view.View.VISIBLE) {
            login.findViewById(R.id.im_logintype_ex).performClick();
        }
        ((EditText) login.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass_word)).setText(pwd);
        // A toast from an earlier attempt would make next() return before this login's answer.
        ShadowToast.reset();
        login.findViewById(R.id.bt_login).performClick();
        return next(login);
    }

    /** Waits for the activity to start another one or to show a toast; starts and returns that activity. */
    public static Activity next(Activity from) throws Exception {
        // A toast alone, for example a refused login, ends the wait, and null is returned.
        AppStart.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : AppStart.start(intent);
    }

    /** Presses a view as a user would: it is shown and has a size. */
    public static void tap(android.view.View view) {
        AppStart.idle();
        // performClick also works on hidden or zero-sized views; this checks the view could really
        // be pressed.
        org.junit.Assert.assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    public static Fragment page(FragmentActivity activity) {
        // Runs pending fragment transactions so the current page is the one committed.
        AppStart.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_framlayout);
    }

    /** Opens the health overview and presses the given button (lo_sdluru or lo_znluru) on the named card. */
    public static void healthCard(MainActivity main, String card, int button) throws Exception {
        // Goes to the main page first so im_data_get exists.
        main.goFragment(new com.torlanor.robot.context.fragment.MainFragmentPage(), "mainFragmentPage");
        page(main);
        main.findViewById(R.id.im_data_get).performClick();
        // The cards load asynchronously.
        AppStart.waitFor(() -> cardView(main, card) != null);
        cardView(main, card).findViewById(button).performClick();
        AppStart.idle();
    }

    private static android.view.View cardView(MainActivity main, String card) {
        android.view.ViewGroup cards = main.findViewById(R.id.rc_health_dataget);
        // The list may not be inflated yet; null keeps waitFor polling.
        for (int i = 0; cards != null && i < cards.getChildCount(); i++) {
            android.widget.TextView title = cards.getChildAt(i).findViewById(R.id.tv_healthdata_title);
            if (card.equals(title.getText().toString())) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** The visible texts on the activity's screen. */
    public static String texts(Activity activity) {
        AppStart.idle();
        // Joined with "|", so callers can match a text and its neighbour, e.g. "|K12".
        return String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
