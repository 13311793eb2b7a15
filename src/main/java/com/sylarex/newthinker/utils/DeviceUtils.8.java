package com.sylarex.newthinker.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.sylarex.newthinker.been.ControlBtnInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.FeedbackSwitchState;
import com.gl.GlDevType;
import com.gl.HomeInfo;
import com.gl.HomeQuickInfo;
import com.gl.MacroInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.gl.TempAndHumInfo;
import com.npzhijialianhe.thksmart.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

	public static String getDeviceStatusText(Context context, DeviceInfo deviceInfo) {
		StringBuilder builder = new StringBuilder();
		if (deviceInfo.mMainType == DeviceMainType.SYLAREX) {
			if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mState == DevConnectState.OFFLINE) {
				builder.append(context.getString(R.string.text_offline));
			} else {
				//找不到对应的设备类型
				if(deviceInfo.mSubType >= GlDevType.values().length){
					// A sub-type past the end of GlDevType is shown as offline and returns here,
					// so indexToDevType is never reached with it.
					builder.append(context.getString(R.string.text_offline));
					return builder.toString();
				}
				// Dispatch on the ordinal of the device type
				final int devTypeIndex = indexToDevType(deviceInfo.mSubType).ordinal();
				// The case labels are GlDevType ordinals, so reordering or inserting constants in
				// that enum changes which branch a device takes.
				switch (devTypeIndex) {
				// Ordinals 17 to 20 list one to four channels, A to D, each letter followed
				// directly by its on or off text with no separator.
				case 17:
					FeedbackSwitchState switchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
					builder.append("A");
					builder.append(switchState.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					break;
				case 18:
					switchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
					builder.append("A");
					builder.append(switchState.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					builder.append("B");
					builder.append(switchState.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					break;
				case 19:
					switchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
					builder.append("A");
					builder.append(switchState.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					builder.append("B");
					builder.append(switchState.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					builder.append("C");
					builder.append(switchState.mSwitchC ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					break;
				case 20:
					switchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
					builder.append("A");
					builder.append(switchState.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					builder.append("B");
					builder.append(switchState.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					builder.append("C");
					builder.append(switchState.mSwitchC ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					builder.append("D");
					builder.append(switchState.mSwitchD ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					break;
				case 1:
				case 2:
				case 10:
					// Temperature and humidity are shown only for the home's control center
					// (case-insensitive match); any other device of these types just shows online.
					if(deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
						TempAndHumInfo thinkerTempAndHumInfo = GlobalData.soLib.thinkerHandle.getThinkerTempAndHum(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
						if(thinkerTempAndHumInfo == null) {
							builder.append(context.getString(R.string.text_online));
						}else {
							// TEM_UNIT 0, which is also the default, means Celsius; any other
							// value converts to Fahrenheit.
							if(SharePrefUtil.getInt(context,"TEM_UNIT",0)==0) {
								// mTemperatureTen is in tenths of a degree, so 235 is shown as
								// 23.5℃.
								builder.append(thinkerTempAndHumInfo.mTemperatureTen / 10.0f);
								builder.append("℃");
								builder.append("/");
								// Humidity is appended as a float, so 45 is shown as "45.0%".
								builder.append(Float.valueOf(thinkerTempAndHumInfo.mHumidity));
								builder.append("%");
							}else {
								builder.append(HomeUtils.celsiusToFahrenheit(thinkerTempAndHumInfo.mTemperatureTen / 10.0f));
								builder.append("℉");
								builder.append("/");
								builder.append(Float.valueOf(thinkerTempAndHumInfo.mHumidity));
								builder.append("%");
							}
						}
					}else{
						builder.append(context.getString(R.string.text_online));
					}
					break;
				case 12:
					// The curtain value is appended as a percentage after the close label, for
					// example "<close text>30%".
					int curtainValue = GlobalData.soLib.deviceHandle.getWifiCurtainState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
					builder.append(context.getString(R.string.text_curtain_close));
					builder.append(curtainValue);
					builder.append("%");
					break;
				default:
					builder.append(context.getString(R.string.text_online));
					break;
				}
			}
		} else if (deviceInfo.mMainType == DeviceMainType.SLAVE) {
			SlaveStateInfo slaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
			if (slaveStateInfo.mOnline == DevConnectState.OFFLINE) {
				builder.append(context.getString(R.string.text_offline));
			} else {
				SlaveType type = GlobalData.slaveUtil.getSlaveType(deviceInfo.mSubType);
				switch (type) {
				case DOOR_SENSOR:
					builder.append(context.getString(slaveStateInfo.mSensorState ? R.string.text_door_open : R.string.text_door_close));
					break;
				case SMOKE_SENSOR:
					builder.append(context.getString(slaveStateInfo.mSensorState ? R.string.text_has_smoke : R.string.text_no_smoke));
					break;
				case WATER_LEAK_SENSOR:
					builder.append(context.getString(slaveStateInfo.mSensorState ? R.string.text_has_waterleak : R.string.text_no_waterleak));
					break;
				case MOTION_SENSOR:
					builder.append(context.getString(slaveStateInfo.mSensorState ? R.string.text_has_people : R.string.text_no_people));
					break;
				case DIMMER_SWITCH:
					builder.append(context.getString(R.string.text_bulb_brightness));
					builder.append(slaveStateInfo.mCurLight);
					break;
				case CURTAIN:
					builder.append(context.getString(R.string.text_curtain_close));
					builder.append(slaveStateInfo.mCurtainState);
					builder.append("%");
					break;
				default:
					if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(type)) {
						builder.append("A-");
						builder.append(slaveStateInfo.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					} else if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(type)) {
						builder.append("A-");
						builder.append(slaveStateInfo.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("B-");
						builder.append(slaveStateInfo.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					} else if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(type)) {
						builder.append("A-");
						builder.append(slaveStateInfo.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("B-");
						builder.append(slaveStateInfo.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("C-");
						builder.append(slaveStateInfo.mSwitchC ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					} else if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(type)) {
						builder.append("A-");
						builder.append(slaveStateInfo.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("B-");
						builder.append(slaveStateInfo.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("C-");
						builder.append(slaveStateInfo.mSwitchC ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("D-");
						builder.append(slaveStateInfo.mSwitchD ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					} else {
						builder.append(context.getString(R.string.text_online));
					}
					break;
				}
			}
		} else {
			// Anything that is neither SYLAREX nor SLAVE takes its online state from rcHandle.
			if (GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mOnline == DevConnectState.OFFLINE) {
				builder.append(context.getString(R.string.text_offline));
			} else {
				builder.append(context.getString(R.string.text_online));
			}
		}
		return builder.toString();
	}


	/**
	 * Owned devices are searched before shared ones, so an owned match wins. Both lists are
	 * fetched again on every call. Returns null when neither list holds the serial.
	 */
	public static EZDeviceInfo findEzDeviceBySerial(String serial) {
		List<EZDeviceInfo> mDeviceInfos = new ArrayList<EZDeviceInfo>();
		loadMyEzDevices(mDeviceInfos, 0, 20);
		for (EZDeviceInfo info : mDeviceInfos) {
			if (info.getDeviceSerial().equals(serial)) {
				return info;
			}
		}
		List<EZDeviceInfo> mShareDeviceInfos = new ArrayList<EZDeviceInfo>();
		loadSharedEzDevices(mShareDeviceInfos, 0, 20);
		for (EZDeviceInfo info : mShareDeviceInfos) {
			if (info.getDeviceSerial().equals(serial)) {
				return info;
			}
		}
		return null;
	}

	
    /**
     * Reads only the cached GlobalData.ezDeviceInfoList and makes no SDK call. Returns 1 for a
     * matching device whose status is not 2. Returns 0 when the status is 2 or when no serial
     * equals mCamUid.
     */
    public static int getEzCamStatus(DeviceInfo deviceInfo)
    {
    	for(EZDeviceInfo info : GlobalData.ezDeviceInfoList)
    	{
    		if(TextUtils.equals(info.getDeviceSerial(), deviceInfo.mCamUid))
    		{
    			if(info.getStatus()!=2)
    			{
    				return 1;
    			}else{
    				return 0;
    			}
    		}
    	}
    	return 0;
    }
	
	/**
	 * Appends into the caller's list and returns that same list. A full page (size equal to
	 * pageSize) triggers the next page. A short or empty page ends the walk. With 45 devices and a
	 * size of 20, pages 0, 1 and 2 return 20, 20 and 5. With exactly 40 devices, a third request
	 * comes back empty.
	 */
	public static List<EZDeviceInfo> loadMyEzDevices(List<EZDeviceInfo> mDeviceInfos, int page, int pageSize) {
		Log.e("getEZMyDeviceInfo", "getEZMyDeviceInfo: "+mDeviceInfos.size());
		
		try {
			List<EZDeviceInfo> infos = EZOpenSDK.getInstance().getDeviceList(page, pageSize);
			if (infos == null || infos.size() == 0) {
				return mDeviceInfos;
			}
			if (infos.size() < pageSize) {
				mDeviceInfos.addAll(infos);
			} else {
				mDeviceInfos.addAll(infos);
				// Each further page adds one level of recursion.
				loadMyEzDevices(mDeviceInfos, page + 1, pageSize);
			}
		} catch (BaseException e) {
			// On a BaseException, pages already appended stay in the list, so the caller may
			// receive a partial result.
			e.printStackTrace();
		}
		Log.e("getEZMyDeviceInfo", "mDeviceInfos.size()  = "+mDeviceInfos.size());
		return mDeviceInfos;
	}
	
	/**
	 * Uses the same paging rules as loadMyEzDevices, applied to the shared-device list.
	 */
	public static List<EZDeviceInfo> loadSharedEzDevices(List<EZDeviceInfo> mShareDeviceInfos, int page, int pageSize) {
		try {
			List<EZDeviceInfo> infos = EZOpenSDK.getInstance().getSharedDeviceList(page, pageSize);
			if (infos == null || infos.size() == 0) {
				return mShareDeviceInfos;
			}
			if (infos.size() < pageSize) {
				mShareDeviceInfos.addAll(infos);
			} else {
				mShareDeviceInfos.addAll(infos);
				loadSharedEzDevices(mShareDeviceInfos, page + 1, pageSize);
			}
		} catch (BaseException e) {
			e.printStackTrace();
		}
		return mShareDeviceInfos;
	}

	/**
	 * Returns null when mCtrlCenter is empty or when no SYLAREX device matches it. This match is
	 * case-sensitive, unlike the equalsIgnoreCase check in getDeviceStatusText.
	 */
	public static DeviceInfo findCtrlCenterDevice(HomeInfo homeInfo) {
		List<DeviceInfo> deviceInfoList = GlobalData.soLib.deviceHandle.getDeviceListAll(homeInfo.mHomeId);
		if (!TextUtils.isEmpty(homeInfo.mCtrlCenter)) {
			String ctrlDeviceMd5 = homeInfo.mCtrlCenter;
			for (DeviceInfo deviceInfo : deviceInfoList) {
				if (deviceInfo.mMainType == DeviceMainType.SYLAREX && deviceInfo.mMd5.equals(ctrlDeviceMd5)) {
					return deviceInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Both global quick lists are cleared first, so a null home returns an empty list and leaves
	 * them empty.
	 */
	public static List<ControlBtnInfo> buildControlBtnList(HomeInfo homeInfo, boolean needFindControlCenter, boolean needLoadCameras) {
		List<ControlBtnInfo> btnInfos = new ArrayList<ControlBtnInfo>();
		GlobalData.homeQuickInfoList.clear();
		GlobalData.editHomeQuickInfoList.clear();
		if (homeInfo != null) {
			List<HomeQuickInfo> quickInfos = GlobalData.soLib.homeHandle.getHomeQuickDeviceList(homeInfo.mHomeId);
			List<DeviceInfo> deviceInfoList = GlobalData.soLib.deviceHandle.getDeviceListAll(homeInfo.mHomeId);
			List<MacroInfo> macroInfos = GlobalData.soLib.macroHandle.macroListLoad(homeInfo.mHomeId);
			for (HomeQuickInfo quickInfo : quickInfos) {
				// A button is added only when its device or macro still exists. Stale entries are
				// dropped from all three lists, which keeps btnInfos, homeQuickInfoList and
				// editHomeQuickInfoList aligned index by index.
				ControlBtnInfo btnInfo = new ControlBtnInfo();
				switch (quickInfo.mType) {
				case DEVICE:
					for (DeviceInfo deviceInfo : deviceInfoList) {
						if (deviceInfo.mDeviceId == quickInfo.mDeviceId) {
							btnInfo.quickInfo = quickInfo;
							btnInfo.deviceInfo = deviceInfo;
							btnInfos.add(btnInfo);
							GlobalData.homeQuickInfoList.add(quickInfo);
							GlobalData.editHomeQuickInfoList.add(quickInfo);
							break;
						}
					}
					break;
				case MACRO:
					for (MacroInfo macroInfo : macroInfos) {
						if (macroInfo.mMacroId == quickInfo.mMacroId) {
							btnInfo.quickInfo = quickInfo;
							btnInfo.macroInfo = macroInfo;
							btnInfos.add(btnInfo);
							GlobalData.homeQuickInfoList.add(quickInfo);
							GlobalData.editHomeQuickInfoList.add(quickInfo);
							break;
						}
					}
					break;
				// Quick entries of any other type are skipped.
				default:
					break;
				}
			}
			// These steps run after the buttons are built and receive the full device list, not
			// only the quick ones.
			if (needFindControlCenter) {
				findControlCenter(deviceInfoList);
			}
			if (needLoadCameras) {
				loadCameras(deviceInfoList);
			}
		}
		return btnInfos;
	}
}
