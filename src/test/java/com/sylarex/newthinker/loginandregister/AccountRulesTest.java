/*
 * Checks the refusals the account jobs depend on. These are repeated wrong passwords leading to an
 * image code, an image code for an e-mail with a plus sign, an unknown account, an empty password,
 * and a wrong SMS code or mismatched passwords while registering. Each test resets the cloud,
 * starts the app fresh and drives the login or register screen through AccountScreens. It then
 * checks both the message the app showed and that the cloud opened no session and made no account.
 */
package com.sylarex.newthinker.loginandregister;

import static com.sylarex.newthinker.loginandregister.AccountScreens.logIn;
import static com.sylarex.newthinker.loginandregister.AccountScreens.page;
import static com.sylarex.newthinker.loginandregister.AccountScreens.said;
import static com.sylarex.newthinker.loginandregister.AccountScreens.startApp;
import static com.sylarex.newthinker.loginandregister.AccountScreens.tap;
import static com.sylarex.newthinker.loginandregister.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.sdk.Cloud;

/** The rules the account jobs rest on, checked by the cloud stand-in and the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private static final String PHONE = "13812345678";

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @After
    public void tearDown() {
        AppDriver.stopApp();
    }

    @Test
    public void wrongPasswordsAreRefusedThenTheImageCodeIsNeeded() throws Exception {
        Cloud.get().addAccount(PHONE, "secret12");
        Activity login = startApp();
        // Each of these wrong tries is refused with the same message.
        for (int i = 0; i < Cloud.WRONG_PASSWORDS_BEFORE_IMAGE_CODE; i++) {
            logIn(login, PHONE, "secret13");
            AppDriver.run(100);
            assertTrue(said().contains("Wrong account or password"));
        }
        assertNull(Cloud.get().session());

        // The right password is refused too once the limit is reached, until the image code is
        // given.
        logIn(login, PHONE, "secret12");
        AppDriver.run(100);
        assertTrue(said().contains("Enter the code shown in the picture"));
        assertNull(Cloud.get().session());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_img_code).getVisibility());
        ImageView picture = login.findViewById(R.id.iv_img_code);
        // Polls up to 50 times, running 100 each time, and stops as soon as the picture has
        // loaded.
        for (int t = 0; t < 50 && picture.getDrawable() == null; t++) {
            AppDriver.run(100);
        }
        assertNotNull(picture.getDrawable());

        // The code the cloud drew for PHONE's picture.
        type(login, R.id.et_img_code, Cloud.get().lastImageCode(PHONE));
        tap(login, R.id.btn_login);
        assertEquals(MainActivity.class, AppDriver.next(3000).getClass());
        assertEquals(PHONE, Cloud.get().session());
    }

    /** The image code of an e-mail account with a plus sign is asked for that very account. */
    @Test
    public void anEmailWithAPlusGetsItsOwnImageCode() throws Exception {
        // lastImageCode(email) becomes non-null once the app has asked for an image code for this
        // exact address, plus sign included.
        String email = "ann+home@mail.example";
        Cloud.get().addAccount(email, "secret12");
        Activity login = startApp();
        for (int i = 0; i < Cloud.WRONG_PASSWORDS_BEFORE_IMAGE_CODE; i++) {
            logIn(login, email, "secret13");
            AppDriver.run(100);
        }
        logIn(login, email, "secret12");
        for (int t = 0; t < 50 && Cloud.get().lastImageCode(email) == null; t++) {
            AppDriver.run(100);
        }
        assertNotNull(Cloud.get().lastImageCode(email));
        type(login, R.id.et_img_code, Cloud.get().lastImageCode(email));
        tap(login, R.id.btn_login);
        assertEquals(MainActivity.class, AppDriver.next(3000).getClass());
    }

    @Test
    public void unknownAccountAndEmptyPasswordAreRefused() throws Exception {
        Cloud.get().addAccount(PHONE, "secret12");
        Activity login = startApp();
        logIn(login, "13999999999", "secret12");
        AppDriver.run(100);
        assertTrue(said().contains("This account does not exist"));

        // An empty password is refused on the screen itself, so no new screen starts, as next
        // returning null shows.
        logIn(login, PHONE, "");
        assertTrue(said().contains("Enter the password"));
        assertNull(AppDriver.next(1000));
        assertNull(Cloud.get().session());
    }

    @Test
    public void wrongCodeAndDifferentPasswordsAreRefusedOnRegister() throws Exception {
        Activity login = startApp();
        tap(login, R.id.register_now_rl);
        Activity register = AppDriver.next(2000);
        ViewPager steps = register.findViewById(R.id.viewpager);
        type(page(register), R.id.user, PHONE);
        tap(page(register), R.id.next);
        tap(page(register), R.id.code);
        int code = Cloud.get().lastCode(PHONE);

        // A wrong code that differs from the sent one and stays within 100000 to 999999. For
        // example, 123456 becomes 123457 and 999999 becomes 100000.
        type(page(register), R.id.code_text, String.valueOf(code == 999999 ? 100000 : code + 1));
        tap(page(register), R.id.next);
        AppDriver.run(100);
        assertTrue(said().contains("Wrong verification code"));
        // The pager stays on step 1, the code page. The right code then moves it to step 2.
        assertEquals(1, steps.getCurrentItem());

        type(page(register), R.id.code_text, String.valueOf(code));
        tap(page(register), R.id.next);
        AppDriver.run(100);
        assertEquals(2, steps.getCurrentItem());
        type(page(register), R.id.psw, "sunny2024");
        type(page(register), R.id.psw_again, "sunny2025");
        tap(page(register), R.id.next);
        AppDriver.run(100);
        assertTrue(said().contains("The two passwords differ"));
        // Mismatched passwords create no account and leave the register screen open.
        assertFalse(Cloud.get().hasAccount(PHONE));
        assertFalse(register.isFinishing());
    }
}
