/*
 * Receives door lock responses from the native library's observer and forwards each one to the app
 * as a local broadcast. Every override puts homeId and the sub-device id into an Intent and hands
 * it to HandleManager.sendStateBroadcast. That method appends a suffix chosen from the StateType
 * to a fixed base name. The Get, list and record callbacks first store their payload in a
 * GlobalData field, so receivers read the data from there rather than from the Intent.
 */
package com.sylarex.newthinker.handle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylarex.newthinker.data.GlobalData;
import com.gl.ActionFullType;
import com.gl.DoorLockAppPassword;
import com.gl.DoorLockPhysicalPassword;
import com.gl.DoorLockRecord;
import com.gl.DoorLockTempPassword;
import com.gl.DoorLockTempPasswordSet;
import com.gl.SlaveDoorLockObserver;
import com.gl.StateType;

import java.util.ArrayList;

/**
 * HandleManager.initHandles registers an instance of this class with SlaveDoorLock; the
 * constructor is package-private, so instances can only be created from this package.
 */
public class DoorLockCallback extends SlaveDoorLockObserver {

    private Context context;

    DoorLockCallback(Context context){
        this.context = context;
    }

    @Override
    public void fromDeviceDoorLockAppPwdGet(StateType state, String homeId, int deviceId, ArrayList<DoorLockAppPassword> appPasswordList) {
        // Assigned before the broadcast so that a receiver handling fromDeviceDoorLockAppPwdGetOk
        // finds this response's list in GlobalData; the Intent itself carries only the two ids.
        GlobalData.appPasswordList = appPasswordList;

        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);

        HandleManager.sendStateBroadcast(context, state, "fromDeviceDoorLockAppPwdGet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockAppPwdSet(StateType state, String homeId, int deviceId, ActionFullType action) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceDoorLockAppPwdSet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockAppPwdVer(StateType state, String homeId, int deviceId) {
        Log.e("DoorLockManagerAty", "DoorLockManagerAty: onMyReceive  fromDeviceDoorLockAppPwdVer: "+state.name() );
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);
        // The base name drops the from prefix here, so receivers must listen for
        // deviceDoorLockAppPwdVerOk, deviceDoorLockAppPwdVerFail and so on, not for names built
        // from the method name.
        HandleManager.sendStateBroadcast(context, state, "deviceDoorLockAppPwdVer", intent, null);
    }

    @Override
    public void fromDeviceDoorLockPhysicalPwdGet(StateType state, String homeId, int deviceId, ArrayList<DoorLockPhysicalPassword> physicalPasswords) {
        // Replaced on every response whatever the state, so after a Fail broadcast GlobalData
        // holds whatever list the library passed with that state.
        GlobalData.physicalPasswords = physicalPasswords;

        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);

        HandleManager.sendStateBroadcast(context, state, "fromDeviceDoorLockPhysicalPwdGet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockPhysicalPwdSet(StateType state, String homeId, int deviceId) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceDoorLockPhysicalPwdSet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockRecord(StateType state, String homeId, int deviceId, ArrayList<DoorLockRecord> doorLockRecordInfoList) {
        // Broadcast under the base name DoorLockRecordGet, so a successful fetch arrives as
        // DoorLockRecordGetOk.
        GlobalData.doorLockRecordInfoList = doorLockRecordInfoList;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "DoorLockRecordGet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockTempPwdGet(StateType state, String homeId, int deviceId, DoorLockTempPasswordSet editPasswordInfo) {
        // The temporary password settings are stored whole in GlobalData; only the ids travel in
        // the Intent.
        GlobalData.editPasswordInfo = editPasswordInfo;
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);
        HandleManager.sendStateBroadcast(context, state, "fromDeviceDoorLockTempPwdGet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockTempPwdList(StateType state, String homeId, int deviceId, ArrayList<DoorLockTempPassword> passwordList) {
        GlobalData.passwordList = passwordList;

        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);

        // The base name adds Get to the method name: an OK state yields
        // fromDeviceDoorLockTempPwdListGetOk.
        HandleManager.sendStateBroadcast(context, state, "fromDeviceDoorLockTempPwdListGet", intent, null);
    }

    @Override
    public void fromDeviceDoorLockTempPwdSet(StateType state, String homeId, int deviceId, ActionFullType action) {
        Intent intent = new Intent();
        intent.putExtra("homeId", homeId);
        intent.putExtra("subDeviceId", deviceId);

        HandleManager.sendStateBroadcast(context, state, "fromDeviceDoorLockTempPwdSet", intent, null);
    }
}
