package com.sylarex.newthinker.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.npzhijialianhe.thksmart.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AppDriver;

/** What the account tests share: starting the app as a new process, and a user's typing and taps. */
final class AccountScreens {
    private AccountScreens() {
    }

    /**
     * Starts the app from the launcher as a freshly started process would (the tests share one
     * JVM, so the SDK instance and the login-screen flag of an earlier test are dropped first),
     * with the lookup service handing out the stand-in cloud on this machine; returns the login
     * screen.
     */
    static SylaRexLoginActivity startApp() throws Exception {
        Activity login = launch();
        assertEquals(SylaRexLoginActivity.class, login.getClass());
        return (SylaRexLoginActivity) login;
    }

    /** As startApp, for a user who logged in before: returns the main screen. */
    static Activity startAppLoggedIn() throws Exception {
        Activity main = launch();
        assertEquals(com.sylarex.newthinker.activity.MainActivity.class, main.getClass());
        AppDriver.run(1000);
        return main;
    }

    private static Activity launch() throws Exception {
        AppDriver.startLookupServer();
        AppDriver.launch();
        return AppDriver.next(5000);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void tap(View root, int id) throws Exception {
        View view = root.findViewById(id);
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        AppDriver.run(100);
    }

    static void tap(Activity activity, int id) throws Exception {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** Types an account and password into the login screen and taps "Log in". */
    static void logIn(Activity login, String account, String password) throws Exception {
        type(login, R.id.et_username, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
    }

    /** The page a step screen (register, reset password) shows now. */
    static View page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** What the app told the user last: the latest toast, then the texts of the latest dialog. */
    static List<String> said() {
        List<String> out = new ArrayList<>();
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.add(ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

}
