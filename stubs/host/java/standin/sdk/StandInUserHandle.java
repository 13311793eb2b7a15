package standin.sdk;

import com.gl.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Stand-in for the native SDK's UserHandle: accounts, login session, verification codes,
 * password changes and each account's settings (its nickname answers the api's getCurUserInfo),
 * checked against the stand-in Cloud; each answer goes to the app's observer
 * through its event loop. A login needs the image code after Cloud.WRONG_PASSWORDS_BEFORE_IMAGE_CODE
 * wrong passwords in a row (the image comes from ImageCodeService). When the cloud ends the
 * session (Cloud.endSession) the observer hears userNeedGoLoginPage.
 */
public class StandInUserHandle extends UserHandle {
    private final StandInApi api;
    private UserHandleObserver observer;

    StandInUserHandle(StandInApi api) {
        this.api = api;
        Cloud.setSessionEndedListener(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    StandInUserHandle.this.api.answer(() -> observer.userNeedGoLoginPage());
                }
            }
        });
    }

    @Override
    public void init(UserHandleObserver observer) {
        this.observer = observer;
    }

    @Override
    public byte userLogin(LoginInfo info) {
        Cloud cloud = Cloud.get();
        final UserLoginState state;
        synchronized (cloud) {
            String account = info.mUsername;
            if (account == null || !cloud.hasAccount(account)) {
                state = UserLoginState.USER_NOT_EXIST;
            } else if (!cloud.imageCodePasses(account, info.mVerCode)) {
                state = UserLoginState.NEED_CODE;
            } else if (!cloud.password(account).equals(info.mPassword)) {
                cloud.wrongPassword(account);
                state = UserLoginState.ERR;
            } else {
                cloud.loggedIn(account);
                state = UserLoginState.OK;
            }
        }
        api.answer(() -> observer.onUserLoginResponse(new UserLoginAckInfo(state, (byte) 0, (byte) 0)));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override
    public byte userLogOut(boolean isTest) {
        synchronized (Cloud.get()) {
            Cloud.get().session = null;
        }
        api.answer(() -> observer.onUserLogoutResponse(UserOperateCommonState.USERCMD_STATE_OK));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * REGISTER needs a new account, GET_PASSWD (SMS) and BY_EMAIL (reset e-mail) a known one; the
     * code is "sent" through the log and kept in the Cloud.
     */
    @Override
    public byte userGetVerifyCode(String account, VerifyCodeActionType actionType, LanguageType language, CompanyType company) {
        Cloud cloud = Cloud.get();
        final GetVerifycodeState state;
        synchronized (cloud) {
            if (account == null || account.isEmpty()) {
                state = GetVerifycodeState.SERVER_ERR;
            } else if (actionType == VerifyCodeActionType.REGISTER && cloud.hasAccount(account)) {
                state = GetVerifycodeState.PHONE_ALREADY_RIGESTER;
            } else if (actionType != VerifyCodeActionType.REGISTER && !cloud.hasAccount(account)) {
                state = GetVerifycodeState.PHONE_NOT_RIGESTER;
            } else {
                cloud.sendCode(account, actionType);
                state = GetVerifycodeState.OK;
            }
        }
        api.answer(() -> observer.onUserGetVcResponse(state));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** A wrong code is ERR; no code sent for this purpose (or already used) is SESSION_ERR. */
    @Override
    public byte userVerifyVc(String account, int code, VerifyCodeActionType actionType, CompanyType company) {
        Cloud cloud = Cloud.get();
        byte[] session = new byte[0];
        UserOperateCommonState state;
        synchronized (cloud) {
            if (!cloud.hasCodeFor(account, actionType)) {
                state = UserOperateCommonState.USERCMD_STATE_SESSION_ERR;
            } else {
                String token = cloud.verifyCode(account, code, actionType);
                if (token == null) {
                    state = UserOperateCommonState.USERCMD_STATE_ERR;
                } else {
                    session = token.getBytes(StandardCharsets.UTF_8);
                    state = UserOperateCommonState.USERCMD_STATE_OK;
                }
            }
        }
        final UserVerifyPasswdvcAckInfo ack = new UserVerifyPasswdvcAckInfo(state, session);
        api.answer(() -> observer.onUserVerifyPasswdvcResponse(ack));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /**
     * A phone account needs its verified REGISTER code; an e-mail account is created at once and
     * gets an activation e-mail (logged).
     */
    @Override
    public byte userRegister(RegisterInfo info) {
        Cloud cloud = Cloud.get();
        final RegisterState state;
        synchronized (cloud) {
            if (info.mAccount == null || info.mAccount.isEmpty() || info.mPassword == null || info.mPassword.isEmpty()) {
                state = RegisterState.CONTENT_ERR;
            } else if (cloud.hasAccount(info.mAccount)) {
                state = RegisterState.DUPBLE_ERR;
            } else if (info.mType != RegisterType.EMAIL
                    && cloud.verified.remove(info.mAccount) != VerifyCodeActionType.REGISTER) {
                state = RegisterState.VCODE_ERR;
            } else {
                cloud.addAccount(info.mAccount, info.mPassword);
                if (info.mType == RegisterType.EMAIL) {
                    android.util.Log.i("CloudStandIn", "activation e-mail sent to " + info.mAccount);
                }
                state = RegisterState.OK;
            }
        }
        api.answer(() -> observer.onUserRegisterResponse(state));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The new password, and the session that a verified code handed out for the account. */
    @Override
    public byte userResetPassword(String password, byte[] session, CompanyType company) {
        Cloud cloud = Cloud.get();
        final UserOperateCommonState state;
        synchronized (cloud) {
            String account = session == null ? null : cloud.resetSessions.remove(new String(session, StandardCharsets.UTF_8));
            if (account == null) {
                state = UserOperateCommonState.USERCMD_STATE_SESSION_ERR;
            } else if (password == null || password.isEmpty()) {
                state = UserOperateCommonState.USERCMD_STATE_ERR;
            } else {
                cloud.verified.remove(account);
                cloud.addAccount(account, password);
                cloud.wrongPasswords.remove(account);
                cloud.needImageCode.remove(account);
                state = UserOperateCommonState.USERCMD_STATE_OK;
            }
        }
        api.answer(() -> observer.onUserResetPaaswdResponse(state));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The signed-in account's settings are kept; without a session nothing is. */
    @Override
    public byte userSettingInfoUpdateReq(UserSettingInfo setting) {
        Cloud cloud = Cloud.get();
        final StateType state;
        synchronized (cloud) {
            String account = cloud.session();
            state = account == null || setting == null ? StateType.FAILED : StateType.OK;
            if (state == StateType.OK) {
                // an empty name (the app sends one with a new language) keeps the saved one
                String name = setting.mUserName == null || setting.mUserName.isEmpty() ? userName() : setting.mUserName;
                cloud.settings.put(account, new UserSettingInfo(setting.mLanguage, name, setting.mImgUrl));
            }
        }
        api.answer(() -> observer.userSettingInfoResp(state, ActionType.MODIFY, setting));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    /** The signed-in account's nickname (the api's getCurUserInfo): the one it saved, else the account; "" signed out. */
    String userName() {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            String account = cloud.session();
            UserSettingInfo stored = account == null ? null : cloud.settings.get(account);
            return stored != null ? stored.mUserName : account == null ? "" : account;
        }
    }

    /** The signed-in account's settings: Simplified Chinese and its own name until it sets others. */
    @Override
    public byte userSettingInfoCheckReq() {
        Cloud cloud = Cloud.get();
        final StateType state;
        final UserSettingInfo setting;
        synchronized (cloud) {
            String account = cloud.session();
            UserSettingInfo stored = account == null ? null : cloud.settings.get(account);
            setting = stored != null ? new UserSettingInfo(stored.mLanguage, stored.mUserName, stored.mImgUrl)
                    : new UserSettingInfo(LanguageType.SIMPLIFIED_CHINESE, account == null ? "" : account, "");
            state = account == null ? StateType.FAILED : StateType.OK;
        }
        api.answer(() -> observer.userSettingInfoResp(state, ActionType.CHECK, setting));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }

    @Override public void setTestAccount(String testPhone) { throw NotJoined.notJoined("UserHandle.setTestAccount"); }
    @Override public byte[] userGetRemoteSession() { throw NotJoined.notJoined("UserHandle.userGetRemoteSession"); }
    @Override public byte userGetUserLevel() { throw NotJoined.notJoined("UserHandle.userGetUserLevel"); }
    @Override public byte getDevOperationAuthority(String homeId, String deviceId) { throw NotJoined.notJoined("UserHandle.getDevOperationAuthority"); }
    @Override public byte userAccessoryGetReq() { throw NotJoined.notJoined("UserHandle.userAccessoryGetReq"); }
    @Override public ArrayList<UserAccessoryInfo> userAccessoryLoad() { throw NotJoined.notJoined("UserHandle.userAccessoryLoad"); }
    @Override public byte userAccessorySetReq(ActionFullType updateType, UserAccessoryInfo accessory) { throw NotJoined.notJoined("UserHandle.userAccessorySetReq"); }
    @Override public byte toServerPhoneAlarmSwitch(String homeId, ActionType actionType, boolean isAlarmOpen) { throw NotJoined.notJoined("UserHandle.toServerPhoneAlarmSwitch"); }
    @Override public byte voiceAlarmBalance(boolean voiceSwitch, int deviceId, byte volume) { throw NotJoined.notJoined("UserHandle.voiceAlarmBalance"); }
    @Override public byte toServerPhoneAlarmPhoneGet(String homeId) { throw NotJoined.notJoined("UserHandle.toServerPhoneAlarmPhoneGet"); }
    @Override public byte toServerPhoneAlarmPhoneSet(String homeId, ActionFullType action, String phone, byte[] startTime) { throw NotJoined.notJoined("UserHandle.toServerPhoneAlarmPhoneSet"); }
    /** Logs in to the account the WeChat user is bound to. */
    @Override
    public byte WXUserLogin(WXLoginInfo info) {
        Cloud cloud = Cloud.get();
        final UserLoginState state;
        synchronized (cloud) {
            String account = info == null ? null : cloud.weChatUsers.get(info.mOpenId);
            if (account == null || !cloud.hasAccount(account)) {
                state = UserLoginState.USER_NOT_EXIST;
            } else {
                cloud.loggedIn(account);
                state = UserLoginState.OK;
            }
        }
        api.answer(() -> observer.onUserLoginResponse(new UserLoginAckInfo(state, (byte) 0, (byte) 0)));
        return SylarexSDK.REQ_SEND_SUCCESS;
    }
}
