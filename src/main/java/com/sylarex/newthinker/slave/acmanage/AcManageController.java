/*
 * Declares a contract that turns a device list and its home into six separate integer counts and a
 * sync step, and hands out seven separate controller-info objects through numbered getters. Which
 * devices each count includes, and how the sync relates to the getters, is left to the
 * implementing class.
 */
package com.sylarex.newthinker.slave.acmanage;

import com.gl.AcManageCtrlInfo;
import com.gl.DeviceInfo;
import com.gl.HomeInfo;

import java.util.ArrayList;

public interface AcManageController {

    int countAllDevices(ArrayList<DeviceInfo> infoList, HomeInfo homeInfo);

    int countSubDevices(ArrayList<DeviceInfo> infoList, HomeInfo homeInfo);

    int countRemoteDevices(ArrayList<DeviceInfo> infoList, HomeInfo homeInfo);

    int countBoundDevices(ArrayList<DeviceInfo> infoList, HomeInfo homeInfo);
    int countMatchingDevices(ArrayList<DeviceInfo> infoList, HomeInfo homeInfo);

    int countOnlineDevices(ArrayList<DeviceInfo> infoList, HomeInfo homeInfo);

    void syncAcManageCtrl(ArrayList<DeviceInfo> infoList, HomeInfo homeInfo);

    AcManageCtrlInfo getPrimaryCtrlInfo();

    AcManageCtrlInfo getSecondaryCtrlInfo();

    AcManageCtrlInfo getTertiaryCtrlInfo();

    AcManageCtrlInfo getQuaternaryCtrlInfo();

    AcManageCtrlInfo getQuinaryCtrlInfo();

    AcManageCtrlInfo getSenaryCtrlInfo();

    AcManageCtrlInfo getSeptenaryCtrlInfo();
}
