package com.sylarex.newthinker.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.AirKeyType;
import com.sylarex.newthinker.remotebtnkey.helper.RemoteKeyHelper;
import com.gl.AcPanelStateInfo;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DevConnectState;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.DeviceQuickInfo;
import com.gl.FeedbackSwitchState;
import com.gl.GlDevType;
import com.gl.KeyInfo;
import com.gl.KeyType;
import com.gl.OrderInfo;
import com.gl.RcStateInfo;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

// Shared helpers for curtain icons, device and room ordering, quick-key
// control of devices, and tab highlighting.
public class DeviceUtils {

	/**
	 * Maps the Wi-Fi curtain state to one of ten icons. The state is divided by 10 and rounded, so
	 * 47 becomes 5 and uses curtain5. Results of 0 or above 10 fall back to curtain1, which covers
	 * raw values below 5 and from 105 up.
	 */
	private static int getWifiCurtainIcon(DeviceInfo device) {
		int value = GlobalData.soLib.deviceHandle
				.getWifiCurtainState(GlobalData.currentHome.mHomeId,
						device.mDeviceId);
		value = Math.round(value / 10f);
		int curtainIcon;
		switch (value) {
			case 1:
				curtainIcon = R.drawable.homepage_wifi_curtain1_normal;
				break;
			case 2:
				curtainIcon = R.drawable.homepage_wifi_curtain2_normal;
				break;
			case 3:
				curtainIcon = R.drawable.homepage_wifi_curtain3_normal;
				break;
			case 4:
				curtainIcon = R.drawable.homepage_wifi_curtain4_normal;
				break;
			case 5:
				curtainIcon = R.drawable.homepage_wifi_curtain5_normal;
				break;
			case 6:
				curtainIcon = R.drawable.homepage_wifi_curtain6_normal;
				break;
			case 7:
				curtainIcon = R.drawable.homepage_wifi_curtain7_normal;
				break;
			case 8:
				curtainIcon = R.drawable.homepage_wifi_curtain8_normal;
				break;
			case 9:
				curtainIcon = R.drawable.homepage_wifi_curtain9_normal;
				break;
			case 10:
				curtainIcon = R.drawable.homepage_wifi_curtain10_normal;
				break;
			default:
				curtainIcon = R.drawable.homepage_wifi_curtain1_normal;
				break;
		}
		return curtainIcon;
	}

	/**
	 * 根据索引返回设备主类型
	 *
	 * @param index
	 * @return 设备主类型
	 */
	public static GlDevType indexToDevType(int index) {
		GlDevType devType;
		// An index past the end of GlobalData's enum yields RESERVE. A negative index passes this
		// check and throws ArrayIndexOutOfBoundsException.
		if (GlDevType.values().length > index) {
			devType = GlDevType.values()[index];
		} else {
			devType = GlDevType.RESERVE;
		}
		return devType;
	}

	public static void saveDeviceOrder(List<DeviceInfo> deviceList) {
		ArrayList<OrderInfo> orderList = new ArrayList<>();
		for (int i = 0; i < deviceList.size(); i++) {
			// The list position becomes the order byte. Positions above 127 wrap to negative
			// values in the cast.
			orderList.add(new OrderInfo(deviceList.get(i).mDeviceId, (byte) i));
		}
		GlobalData.soLib.roomHandle.roomDeviceOrder(GlobalData.currentHome.mHomeId,
				orderList);
	}

	public static void saveRoomOrder(List<RoomInfo> roomList) {
		ArrayList<OrderInfo> orderList = new ArrayList<>();
		for (int i = 0; i < roomList.size(); i++) {
			orderList.add(new OrderInfo(roomList.get(i).mRoomId, (byte) i));
		}
		GlobalData.soLib.roomHandle.roomOrder(GlobalData.currentHome.mHomeId, orderList);
	}

	private static int advancedSettingRequestCode = 1101;

	/**
	 * Runs one quick action on GlobalData.editHost. With a non-empty quickList, position is
	 * 1-based and indexes quickList at position - 1. With a null or empty list, position selects
	 * the switch channel directly. Returns a RemoteKeyHelper only when a non-custom remote's key
	 * does not match; every other path returns null.
	 */
	public static RemoteKeyHelper ctrlQuickKey(final AppCompatActivity activity,
											   final List<DeviceQuickInfo> quickList, AcPanelStateInfo mAcState,
											   int position) {
		if (quickList != null && !quickList.isEmpty()) {
			if (GlobalData.editHost.mMainType == DeviceMainType.DATABASE) {
				RcStateInfo info = GlobalData.soLib.rcHandle.getRcState(
						GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

				// With file id 0, only the TV sub type is still sent. Every other sub type shows
				// the update toast and sends nothing.
				if (info.mFileId == 0) {
					if (DatabaseType.values()[GlobalData.editHost.mSubType] == DatabaseType.TV) {
						LibRcCodeUtil.controlTVSTB(activity, quickList.get(position - 1).mKey,
								GlobalData.editHost, GlobalData.currentHome.mHomeId, info);
						return null;
					} else {
						ToastUtils.showToastResId(activity, R.string.text_ctr_fail_need_updata);
						return null;
					}
				}

				int type = 0;

				int tempFlag = 0;
				switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
					case AC:
						// Each AC key steps one field of info in place and wraps around. Speed
						// cycles 0 to 3, and mode and direction cycle 0 to 4. Temperature stays
						// within 16 to 30; at a limit the method returns before anything is sent.
						switch (AirKeyType.values()[quickList.get(position - 1).mKey]) {
							case AIR_SWITCH:
								type = 0;
								if (info.mAcPowerState == 0) {
									info.mAcPowerState = 1;
								} else {
									info.mAcPowerState = 0;
								}
								break;
							case AIR_WIN_SPEED:
								type = 3;
								if (info.mAcSpeed == 3) {
									info.mAcSpeed = 0;
								} else {
									info.mAcSpeed++;
								}

								break;
							case AIR_MODE:
								type = 1;
								if (info.mAcMode == 4) {
									info.mAcMode = 0;
								} else {
									info.mAcMode++;
								}

								break;
							case AIR_WIN_DIR:
								type = 4;
								if (info.mAcDirection == 4) {
									info.mAcDirection = 0;
								} else {
									info.mAcDirection++;
								}
								break;
							case AIR_TEMP_PLUS:
								type = 2;
								if (info.mAcTemperature < 30) {
									info.mAcTemperature++;
									tempFlag = 1;
								} else {
									return null;
								}
								break;
							case AIR_TEMP_MINUS:
								type = 2;
								if (info.mAcTemperature > 16) {
									info.mAcTemperature--;
								} else {
									return null;
								}
								break;
							default:
								break;
						}
						// info has already been changed above, so the new state is the one sent.
						LibRcCodeUtil.controlAir(activity, info, type, GlobalData.currentHome.mHomeId, GlobalData.editHost, tempFlag);
						break;
					default:
						LibRcCodeUtil.controlTVSTB(activity, quickList.get(position - 1).mKey,
								GlobalData.editHost, GlobalData.currentHome.mHomeId, info);
						break;
				}

				return null;
			} else if (GlobalData.editHost.mMainType == DeviceMainType.SYLAREX) {
				// The offline toast is only a notice. The switch command below is still sent.
				if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(
						GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
					ToastUtils.showToastResId(activity, R.string.text_dev_offline);
				}
				FeedbackSwitchState stateInfo1 = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(
						GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
				boolean isClose;
				// Positions 1 to 4 read switches A to D. Any other position reads D but is still
				// passed unchanged as the channel.
				switch (position) {
					case 1:
						isClose = stateInfo1.mSwitchA;
						break;
					case 2:
						isClose = stateInfo1.mSwitchB;
						break;
					case 3:
						isClose = stateInfo1.mSwitchC;
						break;
					case 4:
						isClose = stateInfo1.mSwitchD;
						break;
					default:
						isClose = stateInfo1.mSwitchD;
						break;
				}
				GlobalData.soLib.deviceHandle.feedbackSwitchCtrl(GlobalData.currentHome.mHomeId,
						GlobalData.editHost.mDeviceId, position, !isClose);
				return null;
			} else {
				if (GlobalData.editHost.mMainType == DeviceMainType.SLAVE
						&& GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType) == SlaveType.AIR_CON_PANEL) {
					SlaveStateInfo info = GlobalData.soLib.slaveHandle.getSlaveState(
							GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);

					if (info.mOnline == DevConnectState.OFFLINE) {
						ToastUtils.showToastResId(activity, R.string.text_dev_offline);
					}

					int type = AirKeyType.AIR_SWITCH.ordinal();
					int tempFlag = 0;
					// mAcState is the caller's object and is mutated directly, so it must be
					// non-null on this path. Mode toggles between 0 and 1. Speed cycles 1, 2, 3,
					// and any other value resets to 1.
					switch (AirKeyType.values()[quickList.get(position - 1).mKey]) {
						case AIR_SWITCH:
							type = 0;
							mAcState.mPower = !mAcState.mPower;
							break;
						case AIR_MODE:
							type = 1;
							if (mAcState.mMode == 0) {
								mAcState.mMode = 1;
							} else {
								mAcState.mMode = 0;
							}

							break;
						case AIR_WIN_SPEED:
							type = 3;
							if (mAcState.mSpeed == 1) {
								mAcState.mSpeed = 2;
							} else if (mAcState.mSpeed == 2) {
								mAcState.mSpeed = 3;
							} else {
								mAcState.mSpeed = 1;
							}
							break;
						case AIR_TEMP_PLUS:
							type = 2;
							if (mAcState.mTemperature < 30) {
								mAcState.mTemperature++;
								tempFlag = 0;
							} else {
								return null;
							}
							break;
						case AIR_TEMP_MINUS:
							type = 2;
							if (mAcState.mTemperature > 16) {
								mAcState.mTemperature--;
								tempFlag = 1;
							} else {
								return null;
							}
						default:
							break;
					}

					LibRcCodeUtil.sendSlaveAcPanel(activity,mAcState,info,type,tempFlag);

					return null;
				}

				// Custom remotes send the quick key code as a byte, with no key lookup.
				if (CustomType.values()[GlobalData.editHost.mSubType] == CustomType.CUSTOM) {
					GlobalData.soLib.rcHandle.thinkerCtrlRcReq(GlobalData.currentHome.mHomeId,
							GlobalData.editHost.mDeviceId,
							(byte) quickList.get(position - 1).mKey);
					return null;
				}

				ArrayList<KeyInfo> keys = GlobalData.soLib.thinkerHandle.getKeyList(
						GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
				RemoteKeyHelper helper = new RemoteKeyHelper(activity, new Handler());
				helper.setDevice(GlobalData.editHost);

				// When matchKeys returns false, the helper is handed back to the caller.
				if (helper.matchKeys(keys,
						KeyType.values()[quickList.get(position - 1).mKey],
						false)) {
					return null;
				} else {
					return helper;
				}
			}
		} else {
			// With no quick list, the switch state is read and its inverse is sent for the channel
			// given by position.
			if (GlobalData.editHost.mMainType == DeviceMainType.SYLAREX) {
				if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(
						GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
					ToastUtils.showToastResId(activity, R.string.text_dev_offline);
				}
				FeedbackSwitchState stateInfo1 = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(
						GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
				boolean isClose;
				switch (position) {
					case 1:
						isClose = stateInfo1.mSwitchA;
						break;
					case 2:
						isClose = stateInfo1.mSwitchB;
						break;
					case 3:
						isClose = stateInfo1.mSwitchC;
						break;
					case 4:
						isClose = stateInfo1.mSwitchD;
						break;
					default:
						isClose = stateInfo1.mSwitchD;
						break;
				}
				GlobalData.soLib.deviceHandle.feedbackSwitchCtrl(GlobalData.currentHome.mHomeId,
						GlobalData.editHost.mDeviceId, position, !isClose);
			} else {
				SlaveStateInfo stateInfo = GlobalData.soLib.slaveHandle.getSlaveState(
						GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
				if (stateInfo.mOnline == DevConnectState.OFFLINE) {
					ToastUtils.showToastResId(activity, R.string.text_dev_offline);
				}

				// Door locks get a request with an empty string argument. Manipulators are sent
				// the inverse of their current state.
				switch (GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType)) {
					case DOOR_LOCK:
					case DOOR_LOCK_V2:
						GlobalData.soLib.thinkerHandle.thinkerCtrlDoorLockReq(
								GlobalData.currentHome.mHomeId,
								GlobalData.editHost.mDeviceId, "");
						break;
					case MANIPULATOR:
						GlobalData.soLib.thinkerHandle.ctrlManipulatorReq(GlobalData.currentHome.mHomeId,
								GlobalData.editHost.mDeviceId,
								!stateInfo.mManipulatorState);
						break;
					default:
						boolean isClose;
						switch (position) {
							case 1:
								isClose = stateInfo.mSwitchA;
								break;
							case 2:
								isClose = stateInfo.mSwitchB;
								break;
							case 3:
								isClose = stateInfo.mSwitchC;
								break;
							case 4:
								isClose = stateInfo.mSwitchD;
								break;
							default:
								isClose = stateInfo.mSwitchD;
								break;
						}
						GlobalData.soLib.thinkerHandle.thinkerCtrlSwitchReq(
								GlobalData.currentHome.mHomeId,
								GlobalData.editHost.mDeviceId, position, !isClose);
						break;
				}
			}
		}

		return null;
	}

    /**
     * Tints the tab title and icon with the selected color, then restores white text and clears
     * the tint after 300 ms. When the image has no drawable, its background is tinted instead.
     */
    public static void highlightTab(View view, final TextView tabTitle, final ImageView image) {
		int color = view.getContext().getResources().getColor(R.color.tab_text_color_sel);
		tabTitle.setTextColor(color);
		Drawable tempDrawable = image.getDrawable();
		if (tempDrawable == null) {
			tempDrawable = image.getBackground();
		}
		if (tempDrawable != null) {
			tempDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		}
		// The anonymous Runnable can capture only a final or effectively final variable, so
		// tempDrawable is copied into this final local.
		final Drawable imgDrawable = tempDrawable;
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				tabTitle.setTextColor(Color.WHITE);
				if (imgDrawable != null) {
					imgDrawable.clearColorFilter();
				}
			}
		}, 300);
	}
}
