/*
 * Handles the account and user callbacks from the native library and turns them into local
 * broadcasts in two ways. Login, password verification, password reset, verification-code and
 * registration results are stored in GlobalData fields, and then a bare broadcast named after the
 * callback is sent. Receivers must read the stored object. Server state responses go through
 * HandleManager.sendStateBroadcast with their StateType, and some of them carry extras. Several
 * callbacks are empty and broadcast nothing.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.ActionFullType;
import com.gl.ActionType;
import com.gl.GetVerifycodeState;
import com.gl.OperationAuthorityStatus;
import com.gl.RegisterState;
import com.gl.StateType;
import com.gl.UserAccessoryInfo;
import com.gl.UserHandleObserver;
import com.gl.UserLevelInfo;
import com.gl.UserLoginAckInfo;
import com.gl.UserOperateCommonState;
import com.gl.UserSettingInfo;
import com.gl.UserVerifyPasswdvcAckInfo;

import java.util.ArrayList;

public class UserHandleImp extends UserHandleObserver {
    private Context context;

    /**
     * Package-private, so only code in the handle package can create this observer.
     */
    UserHandleImp(Context context) {
        this.context = context;
    }

    @Override
    public void onUserLoginResponse(UserLoginAckInfo loginAckInfo) {
        Log.e("onUserLoginResponse", " state:" + loginAckInfo.mStatus);
        // Stored before the broadcast is sent, so a receiver that reads GlobalData.loginAckInfo on
        // receipt sees this response.
        GlobalData.loginAckInfo = loginAckInfo;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserLoginResponse"));
    }

    @Override
    public void onUserGetUserLevel(UserLevelInfo obj) {

    }

    @Override
    public void onUserLogoutResponse(UserOperateCommonState operateCommonState) {
    }

    @Override
    public void onUserVerifyPasswdvcResponse(UserVerifyPasswdvcAckInfo UserVerifyPasswdvcAckInfo) {
        GlobalData.verifyPasswordVcAckInfo = UserVerifyPasswdvcAckInfo;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserVerifyPasswdvcResponse"));
    }

    @Override
    public void onUserResetPaaswdResponse(UserOperateCommonState operateCommonState) {
        GlobalData.operateCommonState = operateCommonState;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserResetPaaswdResponse"));
    }

    @Override
    public void onUserGetVcResponse(GetVerifycodeState obj) {
        GlobalData.verifyCodeState = obj;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserGetVcResponse"));
    }

    @Override
    public void onUserRegisterResponse(RegisterState obj) {
        GlobalData.registerState = obj;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onUserRegisterResponse"));
    }

    @Override
    public void onGetDevOperationAuthorityResponse(OperationAuthorityStatus status, byte a, byte b) {

    }

    @Override
    public void onUserLoginJuantaiResponse(byte obj) {

    }

    @Override
    public void fromServerPhoneAlarmPhoneGet(StateType stateType, String homeId, ArrayList<String> phoneList) {
        // The phone list is passed only through GlobalData; the broadcast itself has no intent
        // extras.
        GlobalData.phoneList = phoneList;
        HandleManager.sendStateBroadcast(context, stateType, "voiceAlarmPhoneGetResp", null, null);
    }

    @Override
    public void fromServerPhoneAlarmPhoneSet(StateType stateType, String homeId, ActionFullType actionType, String a) {
        // Neither the action type nor the string argument is forwarded; only the StateType reaches
        // receivers.
        HandleManager.sendStateBroadcast(context, stateType, "voiceAlarmDevPhoneSetResp", null, null);
    }

    @Override
    public void fromServerPhoneAlarmSwitch(StateType stateType, String homeId, ActionType actionType, boolean alarmOn) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        // The action is sent as an enum ordinal, so receivers must map it back through
        // ActionType's declaration order, and reordering that enum changes what they see.
        intent.putExtra("action", actionType.ordinal());
        intent.putExtra("alarmOn", alarmOn);

        HandleManager.sendStateBroadcast(context, stateType, "voicePhoneAlarmSwitchResp", intent, null);
    }

    @Override
    public void voiceAlarmBalanceResponse(boolean isCheckRest, byte status, byte chargeType, int value, int consume) {
        // Unlike the state responses, this broadcast carries no StateType: the action name is set
        // on the intent and it is sent directly.
        Intent intent = new Intent("voiceAlarmBalanceResponse");
        intent.putExtra("isCheckRest", isCheckRest);
        // status and chargeType are bytes, so receivers must read them with getByteExtra.
        intent.putExtra("status", status);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("value", value);
        intent.putExtra("consume", consume);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void userSettingInfoResp(StateType stateType, ActionType actionType, UserSettingInfo userSettingInfo) {

        Intent intent = new Intent();
        // The language is sent as its enum ordinal, not its name.
        intent.putExtra("Language", userSettingInfo.mLanguage.ordinal());
        intent.putExtra("imageUrl", userSettingInfo.mImgUrl);
        intent.putExtra("userName", userSettingInfo.mUserName);
        // CHECK goes out as "userSettingInfoCheck"; every other action type goes out as
        // "userSettingInfoSet".
        if (actionType == ActionType.CHECK) {
            HandleManager.sendStateBroadcast(context, stateType, "userSettingInfoCheck", intent, null);
        } else {
            HandleManager.sendStateBroadcast(context, stateType, "userSettingInfoSet", intent, null);
        }
    }

    @Override
    public void userAccessorySetResp(StateType stateType, ActionFullType actionFullType, UserAccessoryInfo info) {
        HandleManager.sendStateBroadcast(context, stateType, "userAccessorySet", null, null);
    }

    @Override
    public void userAccessoryGetResp(StateType stateType) {
        HandleManager.sendStateBroadcast(context, stateType, "userAccessoryGet", null, null);
    }

    @Override
    public void userNeedGoLoginPage() {
        // A bare signal with no extras, asking any listening screen to return to the login page.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("needLoginAgain"));
    }
}
