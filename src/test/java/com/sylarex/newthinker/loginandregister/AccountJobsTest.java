/*
 * Runs each account job end to end from a fresh start of the app. The jobs are e-mail login, phone
 * registration with an SMS code, an SMS password reset, reading the agreement and privacy policy,
 * logging out with a remembered password, a forced logout, and WeChat login. Before each test the
 * cloud is reset and seeded with the accounts that test needs. AccountScreens then types and taps
 * as a user would. Each test checks both the screen it reaches and the cloud's session or stored
 * password. tearDown stops the app so the next startApp begins a new process.
 */
package com.sylarex.newthinker.loginandregister;

import static com.sylarex.newthinker.loginandregister.AccountScreens.logIn;
import static com.sylarex.newthinker.loginandregister.AccountScreens.page;
import static standin.AppDriver.returnResult;
import static com.sylarex.newthinker.loginandregister.AccountScreens.said;
import static com.sylarex.newthinker.loginandregister.AccountScreens.startApp;
import static com.sylarex.newthinker.loginandregister.AccountScreens.tap;
import static com.sylarex.newthinker.loginandregister.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.activity.MainActivity;
import com.sylarex.newthinker.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.AppDriver;
import standin.sdk.Cloud;
import standin.server.WeChatService;

/** The account jobs, each from the app's start: log in, register, reset a password, read the agreement, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The register screen masks this number as 138*******78, keeping its first three and last two
     * digits.
     */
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
    public void logInWithEmail() throws Exception {
        // Seeded before startApp, so the cloud knows the account when the login request arrives.
        Cloud.get().addAccount("anna@mail.example", "garden42");
        Activity login = startApp();
        logIn(login, "anna@mail.example", "garden42");
        Activity main = AppDriver.next(3000);
        assertEquals(MainActivity.class, main.getClass());
        // The cloud's session names the account it signed in.
        assertEquals("anna@mail.example", Cloud.get().session());
    }

    @Test
    public void registerWithPhoneNumber() throws Exception {
        Activity login = startApp();
        tap(login, R.id.register_now_rl);
        Activity register = AppDriver.next(2000);
        assertEquals(MoreRegisterAty.class, register.getClass());

        type(page(register), R.id.user, PHONE);
        // The first next moves from the phone page to the code page, whose code button asks the
        // cloud to send the SMS.
        tap(page(register), R.id.next);
        tap(page(register), R.id.code);
        AppDriver.run(200);
        assertTrue(said().contains("The code was sent. Check your messages"));
        assertEquals("Enter the code sent to 138*******78.",
                ((TextView) page(register).findViewById(R.id.verify_send_tip)).getText().toString());
        // The code the cloud sent to PHONE, typed as text.
        type(page(register), R.id.code_text, String.valueOf(Cloud.get().lastCode(PHONE)));
        tap(page(register), R.id.next);
        AppDriver.run(200);
        type(page(register), R.id.psw, "sunny2024");
        type(page(register), R.id.psw_again, "sunny2024");
        tap(page(register), R.id.next);
        AppDriver.run(200);

        assertEquals("sunny2024", Cloud.get().password(PHONE));
        // Delivers the register screen's result to the login screen, which fills in the new
        // account's phone.
        returnResult(register, login);
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void resetForgottenPasswordBySms() throws Exception {
        Cloud.get().addAccount(PHONE, "oldpass1");
        Activity login = startApp();
        tap(login, R.id.forget_password);
        Activity forget = AppDriver.next(2000);
        assertEquals(ForgetPWDAty.class, forget.getClass());

        // Chooses resetting by phone before the number can be typed.
        tap(page(forget), R.id.text_phone_user);
        type(page(forget), R.id.telephone_number, PHONE);
        tap(page(forget), R.id.getcode);
        AppDriver.run(200);
        type(page(forget), R.id.code, String.valueOf(Cloud.get().lastCode(PHONE)));
        tap(page(forget), R.id.next);
        AppDriver.run(200);
        type(page(forget), R.id.psw, "newpass2");
        type(page(forget), R.id.psw_again, "newpass2");
        tap(page(forget), R.id.next);
        AppDriver.run(200);

        assertTrue(said().contains("Password changed. Log in with the new password"));
        // The reset screen finishes itself on success, leaving the login screen below it to log in
        // with the new password.
        assertTrue(forget.isFinishing());
        logIn(login, PHONE, "newpass2");
        assertEquals(MainActivity.class, AppDriver.next(3000).getClass());
    }

    /** The agreement links show on a Chinese-language phone (the code hides them otherwise). */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void readAgreementAndPrivacyPolicy() throws Exception {
        Activity login = startApp();
        tap(login, R.id.user_protocol);
        Activity agreement = AppDriver.next(2000);
        assertEquals(UserProtocolAmy.class, agreement.getClass());
        String text = ((TextView) agreement.findViewById(R.id.text_protocol)).getText().toString();
        assertTrue(text.startsWith("This agreement is between you and THK Smart Co., Ltd. about your use of the THK Smart app"));

        tap(login, R.id.privacy_policy);
        Activity privacy = AppDriver.next(2000);
        assertEquals(PrivacyPolicyActivity.class, privacy.getClass());
        assertTrue(AppDriver.texts(privacy).stream().anyMatch(t -> t.startsWith("This policy explains what the app")));

        // The same two links also sit on the register screen's first page.
        tap(login, R.id.register_now_rl);
        Activity register = AppDriver.next(2000);
        tap(page(register), R.id.user_protocol_rl);
        assertEquals(UserProtocolAmy.class, AppDriver.next(2000).getClass());
        tap(page(register), R.id.privacy_policy);
        assertEquals(PrivacyPolicyActivity.class, AppDriver.next(2000).getClass());
    }

    @Test
    public void logOutFromMainScreenKeepsRememberedPassword() throws Exception {
        Cloud.get().addAccount(PHONE, "secret12");
        Activity login = startApp();
        // Ticking remember before logging in is what keeps the password in its field after logout.
        tap(login, R.id.checkBox_remember_pass);
        logIn(login, PHONE, "secret12");
        Activity main = AppDriver.next(3000);
        assertEquals(MainActivity.class, main.getClass());
        AppDriver.run(1000);

        tap(main, R.id.logout_btn);
        login = AppDriver.next(2000);
        assertEquals(SylaRexLoginActivity.class, login.getClass());
        assertTrue(main.isFinishing());
        // Logout ends the cloud session as well as closing the main screen.
        assertNull(Cloud.get().session());
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals("secret12", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
    }

    /** The session ends on the cloud (the SDK says so), and later a push says so: both go back to log in. */
    @Test
    public void endedSessionAsksToLogInAgain() throws Exception {
        Cloud.get().addAccount(PHONE, "secret12");
        // An existing session makes the launch land on the main screen instead of login.
        Cloud.get().signIn(PHONE);
        Activity main = AccountScreens.startAppLoggedIn();
        // Ends the session on the cloud side. The app reacts by opening login and finishing the
        // main screen.
        Cloud.get().endSession();
        Activity login = AppDriver.next(2000);
        assertEquals(SylaRexLoginActivity.class, login.getClass());
        assertTrue(main.isFinishing());

        logIn(login, PHONE, "secret12");
        main = AppDriver.next(3000);
        assertEquals(MainActivity.class, main.getClass());
        // Clears the old main and login screens so that next returns the login screen the push
        // opens.
        AppDriver.destroyFinished();
        UMessage push = new UMessage();
        // A push whose event extra is logout, which the app treats as a sign-out.
        push.extra.put("event", "logout");
        // Hands the message to the app's push handler as if the push service had delivered it.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(push);
        assertEquals(SylaRexLoginActivity.class, AppDriver.next(2000).getClass());
        assertNull(Cloud.get().session());
    }

    /**
     * WeChat hands the login screen's WXEntryActivity the user's auth code; the app gets the
     * openid for it and logs in to the account that WeChat user is bound to.
     */
    @Test
    public void logInWithWeChat() throws Exception {
        Cloud.get().addAccount(PHONE, "secret12");
        // Binds WeChat user wx-anna to PHONE's account, so the openid for wx-anna leads to it.
        Cloud.get().bindWeChat("wx-anna", PHONE);
        // Started so the app can exchange the auth code for the openid.
        WeChatService.start();
        startApp();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A fresh auth code for wx-anna, which the app exchanges for the openid.
        resp.code = WeChatService.authorize("wx-anna");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses the message to this app's WXEntryActivity, as WeChat does.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new android.os.Bundle();
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(args.bundle);
        // True means the WeChat SDK's send started the entry activity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        assertEquals(WXEntryActivity.class, AppDriver.next(1000).getClass());
        // The entry activity comes first, then the main screen once the login through the bound
        // account succeeds.
        assertEquals(MainActivity.class, AppDriver.next(3000).getClass());
        assertEquals(PHONE, Cloud.get().session());
    }
}
