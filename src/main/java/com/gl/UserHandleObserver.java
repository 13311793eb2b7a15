/*
 * Declares the callbacks that report the results of user-account requests. Most of them pass a
 * state enum, and some also pass the home id and the data that was read or changed. Every method
 * is abstract, so a subclass must give each one a body, even the ones it ignores.
 */
package com.gl;

import java.util.ArrayList;

/**
 * Callbacks for UserHandle requests: login, registration, verification codes, passwords, phone
 * alarms, user settings and accessories.
 */
public abstract class UserHandleObserver {
    public abstract void onUserLoginResponse(UserLoginAckInfo loginAckInfo);

    public abstract void onUserGetUserLevel(UserLevelInfo levelInfo);

    public abstract void onUserLogoutResponse(UserOperateCommonState state);

    public abstract void onUserVerifyPasswdvcResponse(UserVerifyPasswdvcAckInfo ackInfo);

    public abstract void onUserResetPaaswdResponse(UserOperateCommonState state);

    public abstract void onUserGetVcResponse(GetVerifycodeState state);

    public abstract void onUserRegisterResponse(RegisterState state);

    public abstract void onGetDevOperationAuthorityResponse(OperationAuthorityStatus status, byte a, byte b);

    public abstract void onUserLoginJuantaiResponse(byte result);

    /**
     * Delivers the whole list of alarm phones for homeId, while the set callback below reports one
     * phone and its action.
     */
    public abstract void fromServerPhoneAlarmPhoneGet(StateType state, String homeId, ArrayList<String> phoneList);

    public abstract void fromServerPhoneAlarmPhoneSet(StateType state, String homeId, ActionFullType action, String phone);

    public abstract void fromServerPhoneAlarmSwitch(StateType state, String homeId, ActionType action, boolean alarmOn);

    public abstract void voiceAlarmBalanceResponse(boolean isCheckRest, byte status, byte chargeType, int value, int consume);

    /**
     * One callback serves every ActionType of the user-setting request, so a receiver has to check
     * action before it uses userSettingInfo.
     */
    public abstract void userSettingInfoResp(StateType state, ActionType action, UserSettingInfo userSettingInfo);

    public abstract void userAccessorySetResp(StateType state, ActionFullType action, UserAccessoryInfo info);

    public abstract void userAccessoryGetResp(StateType state);

    /** The user must sign in again; the app shows its login page. */
    public abstract void userNeedGoLoginPage();
}
