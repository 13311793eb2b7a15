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
import android.content.Intent;
import android.util.Log;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.camera.AdvancedSettingActivity;
import com.sylarex.newthinker.camera.CameraInfo;
import com.sylarex.newthinker.camera.EventListActivity;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.videogo.openapi.EZConstants;
import com.videogo.ui.util.YingShiCameraUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.gl.DbIptvKeyType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import android.content.Context;
import com.sylarex.newthinker.activity.UnknownDeviceDetailAty;
import com.sylarex.newthinker.bulb.ColorBulbDetailAty;
import com.sylarex.newthinker.bulb.SmartBulbControlActivity;
import com.sylarex.newthinker.camera.CameraDetailActivity;
import com.sylarex.newthinker.devinfo.GLWiFiCurtainDetailAty;
import com.sylarex.newthinker.devinfo.GLWifiFbSwitchDetail;
import com.sylarex.newthinker.devinfo.HostDetialInfoAty;
import com.sylarex.newthinker.gogas.GasSensorActivity;
import com.sylarex.newthinker.gogas.GasSensorDetailAty;
import com.sylarex.newthinker.hotel.music.HotelMusicPanelPropertyActivity;
import com.sylarex.newthinker.jdplay.JdPlayPropertyActivity;
import com.sylarex.newthinker.location.LocationBaseDevInfo;
import com.sylarex.newthinker.mt.ui.MtAirSwitchMainActivity;
import com.sylarex.newthinker.mt.ui.MtAirSwitchPropertyActivity;
import com.sylarex.newthinker.plugswitch.PlugSettingMainActivity;
import com.sylarex.newthinker.remotebtnkey.CurtainRemoteKey;
import com.sylarex.newthinker.remotebtnkey.RCPropertiesAty;
import com.sylarex.newthinker.remotebtnkey.RcLightRemoteKey;
import com.sylarex.newthinker.remotebtnkey.TVAndSTBRemoteKey;
import com.sylarex.newthinker.slave.CenterAirSlaveCtrAty;
import com.sylarex.newthinker.slave.DoorLockManagerAty;
import com.sylarex.newthinker.slave.GLAutoCurtainDetail;
import com.sylarex.newthinker.slave.GLSlaveDetail;
import com.sylarex.newthinker.slave.SecurityRemoteAty;
import com.sylarex.newthinker.slave.THISensorAty;
import com.sylarex.newthinker.socket.PlugCtrlMainActivity;
import com.sylarex.newthinker.socket.SocketItemAty;
import com.sylarex.newthinker.uv.UVDisinfectionActivity;
import com.sylarex.newthinker.uv.UVDisinfectionlampDetailActivity;
import com.sylarex.newthinker.ykbmini.AddYKBControlDevActivity;
import com.sylarex.newthinker.ykbmini.YKBMiniPropertyActivity;
import com.sylarex.newthinker.ykbmini.YKBMiniTimerListActivity;
import com.gl.CenterLinkInfo;
import com.ixretro.play.DoorBellPropertyActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import com.sylarex.newthinker.enumdata.BulbModeType;
import com.gl.ColorBulbState;
import com.sylarex.newthinker.been.DevDrawableAndStateInfo;
import com.gl.AirConSubType;
import com.gl.CompanyType;
import com.gl.GlDevStateInfo;
import com.gl.Rf315mType;
import com.judian.support.jdplay.api.JdDeviceManager;
import com.sylarex.newthinker.been.ControlBtnInfo;
import com.gl.HomeInfo;
import com.gl.HomeQuickInfo;
import com.gl.MacroInfo;
import com.gl.TempAndHumInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.sylarex.newthinker.been.HomeQuickKeyInfo;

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


    // Request code used when opening the advanced camera settings screen

    /**
     * 摄像头设置下拉框
     */
    public static void showCameraMenu(final AppCompatActivity context, final CameraInfo cameraInfo) {
        // Item order matters: the click handler reads only the tapped position, so each subtype's
        // list order must match the position cases below.
        List<String> strListChild = new ArrayList<>();
        // Subtype 0 gets three items, subtype 1 gets six, and every other value gets the six
        // recording and quality items.
        switch (GlobalData.editCameraDevInfo.mSubType) {
            case 0:
                strListChild.add(context.getResources().getString(R.string.ctxReconnect));
                strListChild.add(context.getResources().getString(R.string.ctxEditCamera));
                strListChild.add(context.getResources().getString(R.string.ctxViewEvent));
                break;
            case 1:
                strListChild.add(context.getResources().getString(R.string.quality_hd));
                strListChild.add(context.getResources().getString(R.string.quality_balanced));
                strListChild.add(context.getResources().getString(R.string.quality_flunet));
                strListChild.add(context.getResources().getString(R.string.dialog_Playback));
                strListChild.add(context.getResources().getString(R.string.text_yingshi_mesg));
                strListChild.add(context.getResources().getString(R.string.text_setting));
                break;
            default:
                strListChild.add(context.getResources().getString(R.string.record));
                strListChild.add(context.getResources().getString(R.string.text_stop_record_video));
                strListChild.add(context.getResources().getString(R.string.local_records_name));
                strListChild.add(context.getResources().getString(R.string.text_cloud_records));
                strListChild.add(context.getResources().getString(R.string.quality_hd));
                strListChild.add(context.getResources().getString(R.string.quality_flunet));
                break;
        }
        // Each row reuses the home edit list layout, with its selection mark always hidden,
        // because this menu has no selected state.
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.home_edit_list_item, strListChild) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.item_name, s);
                holder.getView(R.id.item_slected).setVisibility(View.GONE);
            }
        };
        // The same position runs a different action depending on GlobalData.editHost.mSubType. A
        // position with no matching case does nothing.
        new CustomItemDialog.Builder().create(context, adapter, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        // Subtypes other than 0 and 1 have no handler at any position, so a tap
                        // only closes the menu through the dialog.
                        switch (GlobalData.editHost.mSubType) {
                            case 0:
                                // The old connection is dropped before connectCamera runs again on
                                // the same CameraInfo, so a tap forces a fresh connection.
                                cameraInfo.disconnect();
                                CameraUtils.getInstance(context.getApplication()).connectCamera(cameraInfo);
                                break;
                            case 1:
                                // HD is set only when getQulitySize() returns more than 2. With 2
                                // or fewer, the tap does nothing.
                                if (YingShiCameraUtils.getInstance(context.getApplication()).getQulitySize() > 2) {
                                    YingShiCameraUtils.getInstance(context.getApplication()).
                                            setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (GlobalData.editHost.mSubType) {
                            case 0:
                                Intent intent = new Intent();
                                intent.setClass(context, AdvancedSettingActivity.class);
                                // The result comes back to this activity's onActivityResult with
                                // request code 1101.
                                context.startActivityForResult(intent, advancedSettingRequestCode);
                                break;
                            case 1:
                                YingShiCameraUtils.getInstance(context.getApplication()).
                                        setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (GlobalData.editHost.mSubType) {
                            case 0:
                                Log.e("DeviceUtils", " isConnect:" + cameraInfo.isChannelConnected(0) + " uid:" + cameraInfo.getUid());
                                Intent intent = new Intent(context, EventListActivity.class);
                                context.startActivity(intent);
                                break;
                            case 1:
                                YingShiCameraUtils.getInstance(context.getApplication()).
                                        setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                                break;
                            default:
                                break;
                        }
                        break;
                    // Positions 3 to 5 act only for subtype 1. For any other subtype, these taps
                    // do nothing.
                    case 3:
                        if (GlobalData.editHost.mSubType == 1) {
                            YingShiCameraUtils.getInstance(context.getApplication()).
                                    playBack(context);
                        }
                        break;
                    case 4:
                        if (GlobalData.editHost.mSubType == 1) {
                            YingShiCameraUtils.getInstance(context.getApplication()).
                                    showMessage(context);
                        }
                        break;
                    case 5:
                        if (GlobalData.editHost.mSubType == 1) {
                            YingShiCameraUtils.getInstance(context.getApplication()).
                                    showSetting(context);
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }


    /**
     * Maps the on/off flags of a switch to its home-page icon. Subtypes 1, 2 and 3 read A, A–B and
     * A–C. Every other value, including 0, reads all four flags A–D. Flags beyond the subtype's
     * count are ignored.
     */
    public static int getSwitchStateIcon(SlaveStateInfo stateInfo, int subType) {
        int icon;
        switch (subType) {
            case 1:
                // One switch has two icons: on or off.
                if (stateInfo.mSwitchA) {
                    icon = R.drawable.homepage_fb2_a_normal;
                } else {
                    icon = R.drawable.homepage_fb2_a_off_normal;
                }
                break;
            case 2:
                // Two switches cover four combinations. The final else is reached only when both
                // are on.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_ab_off_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_ab_a_on_icon_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_ab_b_normal;
                } else {
                    icon = R.drawable.homepage_fb2_ab_normal;
                }
                break;
            case 3:
                // Three switches cover eight combinations, in no bit order. Each branch tests
                // every flag, so the order of the branches does not change the result.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_off_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_bc_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_ac_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_ab_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_c_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb2_abc_a_normal;
                } else {
                    // Reached only when A is off, B is on and C is off, the one combination not
                    // tested above.
                    icon = R.drawable.homepage_fb2_abc_b_normal;
                }
                break;
            default:
                // Four flags give sixteen combinations. The icon suffix lists the switches that
                // are on. For example, A on, B off, C on, D off selects homepage_io_13_normal.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_1234_off_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_1_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_2_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_3_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_4_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_12_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_13_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_14_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_23_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_24_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_34_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_123_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_124_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_134_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
                    icon = R.drawable.homepage_io_234_normal;
                } else {
                    // Reached only when all four flags are on. The other fifteen combinations are
                    // tested above.
                    icon = R.drawable.homepage_io_1234_normal;
                }
                break;
        }
        return icon;
    }

    /**
     * Same sixteen-way mapping as the four-switch branch of getSwitchStateIcon, but with the
     * wifi_io icon set. It always reads all four flags.
     */
    public static int getWifiIoStateIcon(SlaveStateInfo stateInfo) {
        int icon;
        if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_1234_off_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_1_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_2_normal;
        } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_3_normal;
        } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_4_normal;
        } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_12_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_13_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_14_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_23_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_24_normal;
        } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_34_normal;
        } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && !stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_123_normal;
        } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_124_normal;
        } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_134_normal;
        } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC && stateInfo.mSwitchD) {
            icon = R.drawable.homepage_wifi_io_234_normal;
        } else {
            // Reached only when A, B, C and D are all on.
            icon = R.drawable.homepage_wifi_io_1234_normal;
        }
        return icon;
    }

    /**
     * Scene-switch version of the icon lookup. Subtypes 1 and 2 read one and two flags. Every
     * other value, including 0 and 4 or more, falls to the three-switch icons.
     */
    public static int getSceneSwitchIcon(SlaveStateInfo stateInfo, int subType) {
        int icon;
        switch (subType) {
            case 1:
                if (stateInfo.mSwitchA) {
                    icon = R.drawable.homepage_fb1_scene_switch_a_normal;
                } else {
                    icon = R.drawable.homepage_fb1_scene_switch_a_off_normal;
                }
                break;
            case 2:
                // The final else of this chain covers A and B both on.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_scene_switch_ab_off_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_scene_switch_a_on_icon_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB) {
                    icon = R.drawable.homepage_fb2_scene_switch_b_normal;
                } else {
                    icon = R.drawable.homepage_fb2_scene_switch_ab_normal;
                }
                break;
            default:
                // Eight combinations of A, B and C. The suffix names the switches that are on. For
                // example, A off, B on, C on selects homepage_fb3_scene_switch_bc_normal.
                if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_abc_off_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_abc_normal;
                } else if (!stateInfo.mSwitchA && stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_bc_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_ac_normal;
                } else if (stateInfo.mSwitchA && stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_ab_normal;
                } else if (!stateInfo.mSwitchA && !stateInfo.mSwitchB && stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_c_normal;
                } else if (stateInfo.mSwitchA && !stateInfo.mSwitchB && !stateInfo.mSwitchC) {
                    icon = R.drawable.homepage_fb3_scene_switch_a_normal;
                } else {
                    // Reached only when A is off, B is on and C is off.
                    icon = R.drawable.homepage_fb3_scene_switch_b_normal;
                }
                break;
        }
        // The result is always assigned, because every branch ends in an else or a default.
        return icon;
    }

    /**
    * Static helpers that fill the room quick-button views from GlobalData.editHost and
    * GlobalData.currentHome. They change views directly, so they belong on the UI thread.
    */

    /**
     * 刷新型号下快捷键布局
     */
    public static void refreshQuickButtons(List<DeviceQuickInfo> roomQuickInfos, LinearLayout quickFourView, LinearLayout quickThreeView, LinearLayout quickTwoView,
                                           ImageView btn1, ImageView btn2, ImageView btn3, ImageView btn4, TextView btnName1, TextView btnName2, TextView btnName3, TextView btnName4,
                                           RelativeLayout publicLayout, ImageView modeImg, TextView temmpText) {
        // devType ends up as the number of quick buttons to show, from 0 to 4. It decides which
        // containers are visible and how many list entries the loops read.
        int devType = 0;
        ImageView btns[] = {btn1, btn2, btn3, btn4};// 4个快捷按键图标
        TextView btnNames[] = {btnName1, btnName2, btnName3, btnName4};// 4个快捷按键的文字
        if (roomQuickInfos != null) {
            // Only four button views exist, so a longer list is capped. For example, six quick
            // infos give devType 4, and entries 5 and 6 are never shown. The loops below read
            // indices 0 to devType-1, and the cap keeps them inside both the list and the view
            // arrays.
            if (roomQuickInfos.size() > 4) {
                devType = 4;
            } else {
                // An empty list gives 0. The visibility switch then falls to its default and
                // changes nothing, and the loops below run no iterations, so every view keeps its
                // earlier state.
                devType = roomQuickInfos.size();
            }
        } else {
            // Without a list, the count comes from the host being edited. Only the key-driven
            // branches below read roomQuickInfos: slave ordinal 28, database devices and custom
            // devices. The switch and lock branches draw on device state instead.
            switch (GlobalData.editHost.mMainType) {
                case SYLAREX:
                    switch (indexToDevType(GlobalData.editHost.mSubType)) {
                        case FEEDBACK_SWITCH_1:
                            devType = 1;
                            break;
                        case FEEDBACK_SWITCH_2:
                            devType = 2;
                            break;
                        case FEEDBACK_SWITCH_3:
                            devType = 3;
                            break;
                        default:
                            // Covers FEEDBACK_SWITCH_4 and any other SYLAREX subtype.
                            devType = 4;
                            break;
                    }
                    break;
                case SLAVE:
                    // The gang-count checks run only for types not already matched by name in this
                    // switch.
                    SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
                    switch (slaveType) {
                        case MANIPULATOR:
                        case DOOR_LOCK:
                        case DOOR_LOCK_V2:
                            devType = 1;
                            break;
                        default:
                            if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(slaveType)) {
                                devType = 1;
                            } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(slaveType)) {
                                devType = 2;
                            } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(slaveType)) {
                                devType = 3;
                            } else {
                                devType = 4;
                            }
                            break;
                    }
                    break;
                // Main types other than SYLAREX and SLAVE get a single button when no list is
                // given.
                default:
                    devType = 1;
                    break;
            }
        }

        // Nothing here hides button 1. Each further count reveals one more container in the fixed
        // order quickFourView, quickThreeView, quickTwoView. For example, devType 3 shows the
        // first two and hides quickTwoView.
        switch (devType) {
            case 1:
                quickFourView.setVisibility(View.GONE);
                quickThreeView.setVisibility(View.GONE);
                quickTwoView.setVisibility(View.GONE);
                break;
            case 2:
                quickFourView.setVisibility(View.VISIBLE);
                quickThreeView.setVisibility(View.GONE);
                quickTwoView.setVisibility(View.GONE);
                break;
            case 3:
                quickFourView.setVisibility(View.VISIBLE);
                quickThreeView.setVisibility(View.VISIBLE);
                quickTwoView.setVisibility(View.GONE);
                break;
            case 4:
                quickFourView.setVisibility(View.VISIBLE);
                quickThreeView.setVisibility(View.VISIBLE);
                quickTwoView.setVisibility(View.VISIBLE);
                break;
            // Reached only with devType 0, so all three containers stay as they were.
            default:
                break;
        }

        // Second pass: fills icons and labels for the same host. Branches that read device state
        // draw every channel the type has, even ones whose container was just hidden.
        switch (GlobalData.editHost.mMainType) {
            case SYLAREX:
                // The state is fetched before the subtype is checked. SYLAREX subtypes outside
                // the four feedback switches fall through without touching the buttons.
                FeedbackSwitchState stateInfo = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                switch (indexToDevType(GlobalData.editHost.mSubType)) {
                    case FEEDBACK_SWITCH_1:
                    case FEEDBACK_SWITCH_2:
                    case FEEDBACK_SWITCH_3:
                    case FEEDBACK_SWITCH_4:
                        // All four channels are drawn whatever devType is. A 1-gang switch still
                        // updates btn2 to btn4 inside hidden containers.
                        if (stateInfo.mSwitchA) {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_selected);
                        } else {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_normal);
                        }
                        if (stateInfo.mSwitchB) {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_selected);
                        } else {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_normal);
                        }
                        if (stateInfo.mSwitchC) {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_selected);
                        } else {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_normal);
                        }
                        if (stateInfo.mSwitchD) {
                            btn4.setBackgroundResource(R.drawable.room_quick_d_selected);
                        } else {
                            btn4.setBackgroundResource(R.drawable.room_quick_d_normal);
                        }
                        // The channel index passed to getSwitchNoteName is 1-based: 1 for A
                        // through 4 for D.
                        btnNames[0].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1));
                        btnNames[1].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2));
                        btnNames[2].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3));
                        btnNames[3].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 4));
                        break;
                }
                break;
            case SLAVE:
                // Hidden for every slave first, and only ordinal 28 turns it back on, so a panel
                // left visible by a previous device does not stay on screen.
                publicLayout.setVisibility(View.GONE);
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
                // slave types are matched here by their ordinal
                switch (slaveType.ordinal()) {
                    case 6:
                        SlaveStateInfo stateInfo1 = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        if (stateInfo1.mManipulatorState) {
                            btn1.setBackgroundResource(R.drawable.ui_icon_switch_shortcut_select);
                        } else {
                            btn1.setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                        }
                        btnName1.setText(R.string.text_default_switch);
                        break;
                    case 5:
                    case 26:
                        btn1.setBackgroundResource(R.drawable.lock_off_def);
                        btnName1.setText(R.string.text_door_lock);
                        break;
                    case 28:
                        publicLayout.setVisibility(View.VISIBLE);
                        // When a list was given, devType is at most its size, so get(i) stays in
                        // range.
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // mKey is used as an ordinal of AirKeyType. A value outside its range
                            // throws ArrayIndexOutOfBoundsException.
                            switch (AirKeyType.values()[quickInfo.mKey]) {
                                case AIR_SWITCH:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case AIR_MODE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_model);
                                    break;
                                case AIR_WIN_SPEED:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_manual_wind_speed);
                                    break;
                                case AIR_TEMP_PLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.text_tem_up);
                                    break;
                                case AIR_TEMP_MINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.text_tem_down);
                                    break;

                                // AIR_WIN_DIR and any other key are not mapped in this branch, so
                                // that slot keeps its previous icon and text.
                                default:
                                    break;
                            }
                        }
                        AcPanelStateInfo acPanelState = GlobalData.soLib.slaveHandle.getAcPanelState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        // While powered off, the reading shows "--" and the mode icon is cleared,
                        // so no stale mode stays visible.
                        if (!acPanelState.mPower) {
                            temmpText.setText("--");
                            modeImg.setBackgroundDrawable(null);
                        } else {
                            // The int cast truncates toward zero, so 25.9 shows as "25℃".
                            temmpText.setText((int) acPanelState.mTemperature + "℃");
                            switch (acPanelState.mMode) {
                                case 0:
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_refrigeration_shortcut);
                                    break;
                                case 1:// 制热
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_heating_shortcut);
                                    break;
                                // Modes other than 0 and 1 leave the previous mode icon in place.
                                default:
                                    break;
                            }
                        }
                        break;
                    // All these ordinals share the three-channel rendering below, in any order of
                    // labels.
                    case 2:
                    case 17:
                    case 7:
                    case 18:
                    case 8:
                    case 19:
                    case 9:
                    case 3:
                    case 12:
                    case 21:
                    case 13:
                    case 22:
                    case 14:
                    case 23:
                        // Only channels A to C are drawn here. btn4 and its label keep their
                        // earlier content.
                        SlaveStateInfo stateInfo2 = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        if (stateInfo2.mSwitchA) {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_selected);
                        } else {
                            btn1.setBackgroundResource(R.drawable.room_quick_a_normal);
                        }
                        if (stateInfo2.mSwitchB) {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_selected);
                        } else {
                            btn2.setBackgroundResource(R.drawable.room_quick_b_normal);
                        }
                        if (stateInfo2.mSwitchC) {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_selected);
                        } else {
                            btn3.setBackgroundResource(R.drawable.room_quick_c_normal);
                        }
                        btnNames[0].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1));
                        btnNames[1].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2));
                        btnNames[2].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3));
                        break;
                    default:
                        // Every slave type not listed above is drawn as four IO channels with
                        // their own icon set.
                        SlaveStateInfo stateInfo4 = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        if (stateInfo4.mSwitchA) {
                            btn1.setBackgroundResource(R.drawable.room_quick_io1_selected);
                        } else {
                            btn1.setBackgroundResource(R.drawable.room_quick_io1_normal);
                        }
                        if (stateInfo4.mSwitchB) {
                            btn2.setBackgroundResource(R.drawable.room_quick_io2_selected);
                        } else {
                            btn2.setBackgroundResource(R.drawable.room_quick_io2_normal);
                        }
                        if (stateInfo4.mSwitchC) {
                            btn3.setBackgroundResource(R.drawable.room_quick_io3_selected);
                        } else {
                            btn3.setBackgroundResource(R.drawable.room_quick_io3_normal);
                        }
                        if (stateInfo4.mSwitchD) {
                            btn4.setBackgroundResource(R.drawable.room_quick_io4_selected);
                        } else {
                            btn4.setBackgroundResource(R.drawable.room_quick_io4_normal);
                        }
                        // 0x01 to 0x04 are the same 1-based channel indices as 1 to 4 above.
                        btnNames[0].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x01));
                        btnNames[1].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x02));
                        btnNames[2].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x03));
                        btnNames[3].setText(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 0x04));
                        break;
                }
                break;
            case DATABASE:
                // mSubType is read as a DatabaseType ordinal and must lie within its range.
                switch (DatabaseType.values()[GlobalData.editHost.mSubType]) {
                    case AC:
                        // The temperature and mode panel is shown only for this subtype. STB, TV
                        // and IPTV hide it.
                        publicLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            switch (AirKeyType.values()[quickInfo.mKey]) {
                                case AIR_SWITCH:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case AIR_MODE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_model);
                                    break;
                                case AIR_WIN_DIR:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_directionofwind_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_manual_wind_dir);
                                    break;
                                case AIR_WIN_SPEED:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_manual_wind_speed);
                                    break;
                                case AIR_TEMP_PLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.text_tem_up);
                                    break;
                                case AIR_TEMP_MINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.text_tem_down);
                                    break;

                                default:
                                    break;
                            }
                        }
                        RcStateInfo stateInfo5 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        // A power state of exactly 1 gives the blank reading. Every other value
                        // shows temperature and mode.
                        if (stateInfo5.mAcPowerState == 1) {// 是否开启
                            temmpText.setText("--");
                            modeImg.setBackgroundDrawable(null);
                        } else {
                            // The temperature is appended as stored, with no cast or rounding.
                            temmpText.setText(stateInfo5.mAcTemperature + "℃");
                            switch (stateInfo5.mAcMode) {
                                case 0:// 自动
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_automaticmode_shortcut);
                                    break;
                                case 1:// 制冷
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_refrigeration_shortcut);
                                    break;
                                case 2:// 除湿
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_dehumidification_shortcut);
                                    break;
                                case 3:// 送风
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_windclass_shortcut);
                                    break;
                                case 4:// 制热
                                    modeImg.setBackgroundResource(R.drawable.ui_icon_heating_shortcut);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case STB:
                        publicLayout.setVisibility(View.GONE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // mKey is an ordinal of DbStbKeyType here. Keys not listed in the
                            // switch leave the slot as it was.
                            switch (DbStbKeyType.values()[quickInfo.mKey]) {
                                case STB_MUTE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mute_shortcut);
                                    btnNames[i].setText(R.string.text_mute);
                                    break;
                                case STB_WAIT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_stb_wait);
                                    break;
                                case STB_SOUNDPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case STB_0:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_0);
                                    btnNames[i].setText("0");
                                    break;
                                case STB_CHPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_add_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_plus);
                                    break;
                                case STB_SOUNDMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case STB_CHMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reduction_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_minus);
                                    break;
                                case STB_1:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_1);
                                    btnNames[i].setText("1");
                                    break;
                                case STB_2:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_2);
                                    btnNames[i].setText("2");
                                    break;
                                case STB_3:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_3);
                                    btnNames[i].setText("3");
                                    break;
                                case STB_MENU:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_menu);
                                    break;
                                case STB_UP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.default_tv_up);
                                    break;
                                case STB_LEFT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                                    btnNames[i].setText(R.string.default_tv_left);
                                    break;
                                case STB_OK:
                                    btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                                    btnNames[i].setText(R.string.default_tv_ok);
                                    break;
                                case STB_RIGHT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_right_shortcut);
                                    btnNames[i].setText(R.string.default_tv_right);
                                    break;
                                case STB_4:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_4);
                                    btnNames[i].setText("4");
                                    break;
                                case STB_5:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_5);
                                    btnNames[i].setText("5");
                                    break;
                                case STB_6:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_6);
                                    btnNames[i].setText("6");
                                    break;
                                case STB_EXIT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_exit_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_exit);
                                    break;
                                case STB_RETURN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_back);
                                    break;
                                case STB_DOWN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.default_tv_down);
                                    break;
                                case STB_LOVE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_collection_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_favourite);
                                    break;
                                case STB_SET:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_setting);
                                    break;
                                case STB_7:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_7);
                                    btnNames[i].setText("7");
                                    break;
                                case STB_8:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_8);
                                    btnNames[i].setText("8");
                                    break;
                                case STB_9:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                                    btnNames[i].setText("9");
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case TV:
                        publicLayout.setVisibility(View.GONE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // Same pattern with DbTvKeyType ordinals. The meaning of mKey depends
                            // on the subtype, so the same number names different keys for STB, TV
                            // and IPTV.
                            switch (DbTvKeyType.values()[quickInfo.mKey]) {
                                case TV_POWER:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case TV_MUTE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mute_shortcut);
                                    btnNames[i].setText(R.string.text_mute);
                                    break;
                                case TV_AVTV:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_tvav_shortcut);
                                    btnNames[i].setText(R.string.text_tv_avtv);
                                    break;
                                case TV_PINGXIAN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_screen);
                                    break;
                                case TV_1:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_1);
                                    btnNames[i].setText("1");
                                    break;
                                case TV_2:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_2);
                                    btnNames[i].setText("2");
                                    break;
                                case TV_3:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_3);
                                    btnNames[i].setText("3");
                                    break;
                                case TV_SOUNDPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case TV_4:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_4);
                                    btnNames[i].setText("4");
                                    break;
                                case TV_5:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_5);
                                    btnNames[i].setText("5");
                                    break;
                                case TV_6:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_6);
                                    btnNames[i].setText("6");
                                    break;
                                case TV_CHPLUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_add_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_plus);
                                    break;
                                case TV_SOUNDMINES:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case TV_7:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_7);
                                    btnNames[i].setText("7");
                                    break;
                                case TV_8:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_8);
                                    btnNames[i].setText("8");
                                    break;
                                case TV_9:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                                    btnNames[i].setText("9");
                                    break;
                                case TV_CHMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reduction_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_ch_minus);
                                    break;
                                case TV_SLEEP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_sleep_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_sleep);
                                    break;
                                case TV_MENU:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_menu);
                                    break;
                                case TV_ZHISHI:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_mode);
                                    break;
                                case TV_UP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.default_tv_up);
                                    break;
                                case TV_LEFT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                                    btnNames[i].setText(R.string.default_tv_left);
                                    break;
                                case TV_DONE:
                                    btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                                    btnNames[i].setText(R.string.default_tv_ok);
                                    break;
                                case TV_RIGHT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_play_shortcut);
                                    btnNames[i].setText(R.string.default_tv_right);
                                    break;
                                case TV_0:
                                    btns[i].setBackgroundResource(R.drawable.quick_normal_0);
                                    btnNames[i].setText("0");
                                    break;
                                case TV_DOWN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.default_tv_down);
                                    break;
                                case TV_BACK:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_back);
                                    break;
                                case TV_HOME:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_home_shotcut);
                                    btnNames[i].setText(R.string.text_default_tv_home);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case IPTV:
                        publicLayout.setVisibility(View.GONE);
                        for (int i = 0; i < devType; i++) {
                            DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                            // Same pattern with DbIptvKeyType ordinals.
                            switch (DbIptvKeyType.values()[quickInfo.mKey]) {
                                case IPTV_POWER:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                                    btnNames[i].setText(R.string.text_irlib_label_switch);
                                    break;
                                case IPTV_UP:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                                    btnNames[i].setText(R.string.default_tv_up);
                                    break;
                                case IPTV_LEFT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                                    btnNames[i].setText(R.string.default_tv_left);
                                    break;
                                case IPTV_OK:
                                    btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                                    btnNames[i].setText(R.string.default_tv_ok);
                                    break;
                                case IPTV_RIGHT:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_right_shortcut);
                                    btnNames[i].setText(R.string.default_tv_right);
                                    break;
                                case IPTV_VOLPLUSE:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_plus);
                                    break;
                                case IPTV_HOME:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_home_shotcut);
                                    btnNames[i].setText(R.string.text_app_home);
                                    break;
                                case IPTV_DOWN:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                                    btnNames[i].setText(R.string.default_tv_down);
                                    break;
                                case IPTV_VOLMINUS:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_vol_minus);
                                    break;
                                case IPTV_BACK:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_back);
                                    break;
                                case IPTV_MENU:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_menu);
                                    break;
                                case IPTV_STEEING:
                                    btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                                    btnNames[i].setText(R.string.text_default_tv_setting);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Other database subtypes change neither publicLayout nor the buttons.
                    default:
                        break;
                }
                break;
            case CUSTOM:
                publicLayout.setVisibility(View.GONE);
                // Loaded at most once per call, on first use, through the context of the label
                // view being filled.
                String[] customKeyNames = null;
                boolean isCustom = false;
                boolean isTv = false;
                ArrayList<KeyInfo> keyList = null;
                // mSubType is read as a CustomType ordinal. Subtypes other than TV and CUSTOM set
                // neither flag and take the string-array path with no TV label overrides.
                switch (CustomType.values()[GlobalData.editHost.mSubType]) {
                    case TV:
                        isTv = true;
                        break;
                    case CUSTOM:
                        isCustom = true;
                        // keyList is fetched only for the CUSTOM subtype, and the loop reads it
                        // only when isCustom is true.
                        keyList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                        break;
                }
                for (int i = 0; i < devType; i++) {
                    DeviceQuickInfo quickInfo = roomQuickInfos.get(i);
                    KeyType type = null;
                    if (isCustom) {
                        KeyInfo key = null;
                        // For custom devices mKey holds a key id, not an ordinal. The scan does
                        // not stop at the first hit, so if two keys share an id the last one in
                        // the list supplies the name and icon.
                        for (KeyInfo keyInfo : keyList) {
                            if (keyInfo.mKeyId == quickInfo.mKey) {
                                key = keyInfo;
                            }
                        }
                        if (key == null) {
                            // This return leaves the whole method, not just this slot. If a quick
                            // key's id is missing from the key list, rendering stops, and this
                            // button and every later one keep the icon and text they showed
                            // before.
                            return;
                        }
                        // Custom keys carry their own name and icon type, so for them neither
                        // comes from the string array or from mKey as an ordinal.
                        btnNames[i].setText(key.mName);
                        type = key.mIcon;
                    } else {
                        if (customKeyNames == null) {
                            // The same mKey indexes both this string array and KeyType.values(),
                            // so the array must list names in KeyType declaration order. A key
                            // past the end of either throws ArrayIndexOutOfBoundsException.
                            customKeyNames = btnNames[i].getContext().getResources().getStringArray(R.array.text_custom_key_name);
                        }
                        btnNames[i].setText(customKeyNames[quickInfo.mKey]);
                        type = KeyType.values()[quickInfo.mKey];
                    }
                    // Logs every rendered key at error level, once per slot on each refresh.
                    Log.e("quickInfos", "showQuickBtn: " + type.name());
                    switch (type) {
                        case CTL_CURTAIN_OPEN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_curtainopen_shortcut);
                            break;
                        case CTL_CURTAIN_STOP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_curtainstop_shortcut);
                            break;
                        case CTL_CURTAIN_CLOSE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_curtainclose_shortcut);
                            break;
                        case CTL_RETURN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_return_shortcut);
                            break;
                        case CTL_MENU:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_menu_shortcut);
                            break;
                        case CTL_MOVE_OUT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_popup_shortcut);
                            break;
                        case CTL_OK:
                            btns[i].setBackgroundResource(R.drawable.ok_shortcut);
                            break;
                        case CTL_EXIT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_exit_shortcut);
                            break;
                        case CTL_UP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_up_shortcut);
                            break;
                        case CTL_LEFT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_left_shortcut);
                            break;
                        case CTL_SLEEP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_sleep_shortcut);
                            break;
                        case CTL_PRE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_nextsong_shortcut);
                            break;
                        case CTL_AUTO:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_automaticmode_shortcut);
                            break;
                        case CTL_RIGHT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_right_shortcut);
                            break;
                        case CTL_1:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_1);
                            break;
                        case CTL_2:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_2);
                            break;
                        case CTL_3:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_3);
                            break;
                        case CTL_DOWN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_down_shortcut);
                            break;
                        case CTL_PLUG:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_plug_shortcut);
                            break;
                        case CTL_PLAY_STOP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_suspended_shortcut);
                            break;
                        case CTL_RANDOM:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_randombroadcast_shortcut);
                            break;
                        case CTL_NEXT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_afterbeforesong_shortcut);
                            break;
                        case CTL_REPEAT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_repeats_shortcut);
                            break;
                        case CTL_4:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_4);
                            break;
                        case CTL_5:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_5);
                            break;
                        case CTL_6:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_6);
                            break;
                        case CTL_VOL_DOWN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_reducevolume_shortcut);
                            break;
                        case CTL_MUTE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_mute_shortcut);
                            break;
                        case CTL_VOL_UP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_addvolume_shortcut);
                            break;
                        case CTL_7:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_7);
                            break;
                        case CTL_8:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_8);
                            break;
                        case CTL_9:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                            break;
                        case CTL_10:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_9);
                            break;
                        case CTL_BACKWARD:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_slowlyforward_shortcut);
                            break;
                        case CTL_WIND_CLASS:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_windclass_shortcut);
                            break;
                        case CTL_DEL:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_delete_shortcut);
                            break;
                        case CTL_0:
                            btns[i].setBackgroundResource(R.drawable.quick_normal_0);
                            break;
                        case CTL_WIND:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_wind_shortcut);
                            break;
                        case CTL_COOL_WIND:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                            break;

                        case CTL_COLLECT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_collection_shortcut);
                            break;
                        case CTL_COOL:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_refrigeration_shortcut);
                            break;
                        case CTL_HEAT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_heating_shortcut);
                            break;
                        case CTL_DRY:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_dehumidification_shortcut);
                            break;
                        case CTL_FORWARD:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_fastforward_shortcut);
                            break;
                        case CTL_TIME:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_time_shortcut);
                            break;
                        case CTL_CH_UP:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_add_shortcut);
                            break;
                        case CTL_AVTV:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_tvav_shortcut);
                            break;
                        case CTL_CH_DOWN:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_reduction_shortcut);
                            break;
                        case CTL_LIGHT:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_light_shortcut);
                            break;
                        case CTL_OUTLET:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_socket_shortcut);
                            break;
                        case CTL_O2:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_oxygenbar_shortcut);
                            break;
                        case CTL_SET:
                            // The TV label replaces the name already set from the string array, so
                            // it must stay after that setText.
                            if (isTv) {
                                btnNames[i].setText(R.string.text_default_tv_mode);
                            }
                            btns[i].setBackgroundResource(R.drawable.ui_icon_setting_shortcut);
                            break;
                        case CTL_MODE:
                            if (isTv) {
                                btnNames[i].setText(R.string.text_default_tv_screen);
                            }
                            btns[i].setBackgroundResource(R.drawable.ui_icon_mode2_shortcut);
                            break;
                        case CTL_WIND_DIR:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_directionofwind_shortcut);
                            break;
                        case CTL_SWITCH:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_switch_shortcut);
                            break;
                        case CTL_WIND_SPEED:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_windspeed_shortcut);
                            break;
                        case CTL_LIGHT_ON:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_lighton_shotcut);
                            break;
                        case CTL_LIGHT_OFF:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_lightoff_shotcut);
                            break;
                        case CTL_FRESH:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_fresh_shotcut);
                            break;
                        case CTL_POWER_SAVE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_power_save_shotcut);
                            break;
                        case CTL_DEODORATE:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_deodorant_shotcut);
                            break;
                        case CTL_HOME:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_home_shotcut);
                            break;
                        case CTL_PURITY:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_purity_shotcut);
                            break;
                        case CTL_LED:
                            btns[i].setBackgroundResource(R.drawable.ui_icon_led_shotcut);
                            break;
                        // Icon types not listed keep the slot's previous image. The label was
                        // already set before this switch.
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
    * Routes device screens and answers device-state and linkage questions, all from state held in
    * GlobalData (editHost, currentHome, controlCenter, soLib).
    */

    /**
     * 打开设备详情界面
     */
    public static void openDeviceDetail(final Context context, boolean isPropertyPage) {
        Intent intent = null;
        switch (GlobalData.editHost.mMainType) {
            case SYLAREX: // 云 Eye
                // Sub types at or past the end of GlDevType go to the unknown-device screen, so
                // indexToDevType only ever gets an index inside the enum.
                if (GlobalData.editHost.mSubType >= GlDevType.values().length) {//未知设备
                    intent = new Intent(context, UnknownDeviceDetailAty.class);
                } else {
                    switch (indexToDevType(GlobalData.editHost.mSubType)) {
                        case PLUG://智能插座
                        case PLUG_FOUR:
                        case PLUG_POWER://智能带功率插座
                            if (isPropertyPage) {
                                intent = new Intent(context, SocketItemAty.class);
                            } else {
                                //若处于离线状态，则不允许跳进入控制页面
                                if (GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId).mState == DevConnectState.OFFLINE) {
                                    ToastUtils.showToastResId(context, R.string.text_dev_offline);
                                    return;
                                } else {
                                    intent = new Intent(context, PlugCtrlMainActivity.class);
                                }
                            }
                            break;

                        case SMART_PI:
                            if (isPropertyPage) {
                                intent = new Intent(context, YKBMiniPropertyActivity.class);
                            } else {
                                //判断添加控制设备权限和定时权限
                                final List<String> titleList = new ArrayList<>();
                                final boolean homeAdminIsMe = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
                                if (homeAdminIsMe) {
                                    titleList.add(context.getResources().getString(R.string.text_add_control_dev));
                                }
                                titleList.add(context.getResources().getString(R.string.text_smart_timer));
                                titleList.add(context.getResources().getString(R.string.text_dev_attribute));
                                // Nothing is started here. intent stays null and the method ends
                                // without opening a screen until the user picks an item.
                                DialogUtils.showItemListDialog((AppCompatActivity) context, titleList,
                                        new OnItemClickListenerImp() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                super.onItemClick(view, position);
                                                // Admin list: 0 add control device, 1 timer, 2
                                                // attributes. Non-admin list: 0 timer, 1 attributes.
                                                // The branches below follow that shift.
                                                if (position == 0) {
                                                    if (homeAdminIsMe) {
                                                        Intent intent = new Intent(context, AddYKBControlDevActivity.class);
                                                        context.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(context, YKBMiniTimerListActivity.class);
                                                        context.startActivity(intent);
                                                    }
                                                } else if (position == 1) {
                                                    if (homeAdminIsMe) {
                                                        Intent intent = new Intent(context, YKBMiniTimerListActivity.class);
                                                        context.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(context, YKBMiniPropertyActivity.class);
                                                        context.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent(context, YKBMiniPropertyActivity.class);
                                                    context.startActivity(intent);
                                                }
                                            }
                                        });
                            }
                            break;
                        case THINKER_MINI_86:
                        case THINKER_485:
                        case THINKER_MINI:
                        case THINKER:
                        case THINKER_PRO:
                            intent = new Intent(context, HostDetialInfoAty.class);
                            break;
                        // No screen exists for this type. intent stays null and nothing opens.
                        case PM25://PM2.5
                            break;
                        case WIFI_CURTAIN://WiFi 窗帘
                            intent = new Intent(context, GLWiFiCurtainDetailAty.class);
                            break;
                        case AC_MANAGE://中央空调
                            if (isPropertyPage) {
                                intent = new Intent(context, HostDetialInfoAty.class);
                            } else {
                                // Position 0 opens host details. Any later position opens the
                                // slave control screen with ctrType set to position minus one.
                                DialogUtils.showDeviceActionDialog(
                                        (AppCompatActivity) context, GlobalData.editHost.mName, false, new OnItemClickListenerImp() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                Intent intent;
                                                if (position == 0) {
                                                    intent = new Intent(context, HostDetialInfoAty.class);
                                                } else {
                                                    intent = new Intent(context, CenterAirSlaveCtrAty.class);
                                                    // Position 1 gives ctrType 0 and position 3 gives 2.
                                                    // The value is narrowed to a byte.
                                                    intent.putExtra("ctrType", (byte) (position - 1));
                                                }
                                                context.startActivity(intent);
                                            }
                                        });
                                // Returns because the dialog's handler starts the activity itself
                                // once the user chooses.
                                return;
                            }
                            break;
                        case FEEDBACK_SWITCH_1://wifi反馈开关
                        case FEEDBACK_SWITCH_2://wifi反馈开关
                        case FEEDBACK_SWITCH_3://wifi反馈开关
                        case FEEDBACK_SWITCH_4://wifi反馈开关
                            if (isPropertyPage) {
                                intent = new Intent(context, GLWifiFbSwitchDetail.class);
                            } else {
                                intent = new Intent(context, PlugSettingMainActivity.class);
                            }
                            break;
                        case RGBW_BULB://调色灯泡
                        case RGBW_LIGHT_STRIP://调色灯灯带
                            if (isPropertyPage) {
                                intent = new Intent(context, ColorBulbDetailAty.class);
                            } else {
                                intent = new Intent(context, SmartBulbControlActivity.class);
                            }
                            break;
                        case LOCATION_HOST://定位
                            intent = new Intent(context, LocationBaseDevInfo.class);
                            break;
                        case GAS_GUARD: // 可燃气体传感器
                            if (isPropertyPage) {
                                intent = new Intent(context, GasSensorDetailAty.class);
                            } else {
                                intent = new Intent(context, GasSensorActivity.class);
                            }
                            break;
                        case UV_DISINFECTION:
                            if (isPropertyPage) {
                                intent=new Intent(context, UVDisinfectionlampDetailActivity.class);
                            }else {
                                intent = new Intent(context, UVDisinfectionActivity.class);
                            }
                            break;
                        // Known Eye types without their own screen fall back to the generic slave
                        // detail page.
                        default:
                            intent = new Intent(context, GLSlaveDetail.class);
                            break;
                    }
                }
                break;
            case SLAVE: // 子设备
                // 按子设备类型序号选择界面
                int slaveTypeIndex = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType).ordinal();
                switch (slaveTypeIndex) {
                    case 25:
                    case 11:
                        intent = new Intent(context, GLAutoCurtainDetail.class);
                        break;
                    case 28:
                        if (isPropertyPage) {
                            intent = new Intent(context, GLSlaveDetail.class);
                        } else {
                            intent = new Intent(context, TVAndSTBRemoteKey.class);
                        }
                        break;
                    case 26:
                        if (isPropertyPage) {
                            intent = new Intent(context, GLSlaveDetail.class);
                        } else {
                            intent = new Intent(context, DoorLockManagerAty.class);
                        }
                        break;
                    case 37:
                        // This screen opens whatever the value of isPropertyPage.
                        intent = new Intent(context, SecurityRemoteAty.class);
                        break;
                    case 34:
                        if (isPropertyPage) {
                            intent = new Intent(context, GLSlaveDetail.class);
                        } else {
                            intent = new Intent(context, THISensorAty.class);
                        }
                        break;
                    default:
                        intent = new Intent(context, GLSlaveDetail.class);
                        break;
                }
                break;
            case RF315M: // 万能接收器
                intent = new Intent(context, GLSlaveDetail.class);
                break;
            // DATABASE shares this branch, but the CUSTOM checks below exclude it, so it always
            // reaches TVAndSTBRemoteKey. The && short-circuit also means CustomType is never
            // indexed for it.
            case DATABASE: // 与CUSTOM一样解析
            case CUSTOM://红外遥控设备
                if (isPropertyPage) {
                    intent = new Intent(context, RCPropertiesAty.class);
                } else {
                    if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM
                            && CustomType.values()[GlobalData.editHost.mSubType] == CustomType.CURTAIN) {
                        //窗帘
                        intent = new Intent(context, CurtainRemoteKey.class);
                    } else if (GlobalData.editHost.mMainType == DeviceMainType.CUSTOM
                            && (CustomType.values()[GlobalData.editHost.mSubType] == CustomType.RC_LIGHT  // 红外灯
                            || CustomType.values()[GlobalData.editHost.mSubType] == CustomType.ONE_KEY)) {//红外一键
                        intent = new Intent(context, RcLightRemoteKey.class);
                    } else {
                        intent = new Intent(context, TVAndSTBRemoteKey.class);
                    }
                }
                break;
            case MT:
                if (isPropertyPage) {
                    intent = new Intent(context, MtAirSwitchPropertyActivity.class);
                } else {
                    intent = new Intent(context, MtAirSwitchMainActivity.class);
                }
                break;
            case CAMERA:
                intent = new Intent(context, CameraDetailActivity.class);
                break;
            case AIR_CON: // 空调
                if (isPropertyPage) {
                    intent = new Intent(context, RCPropertiesAty.class);
                } else {
                    intent = new Intent(context, TVAndSTBRemoteKey.class);
                }
                break;
            case BGM:
                intent = new Intent(context, JdPlayPropertyActivity.class);
                break;
            case DOORBELL: // 门铃
                intent = new Intent(context, DoorBellPropertyActivity.class);
                break;
            case GUOGEE: //宾馆背景音乐
                intent = new Intent(context, HotelMusicPanelPropertyActivity.class);
                break;
            default:
                intent = new Intent(context, UnknownDeviceDetailAty.class);
                break;
        }
        // intent is null only for PM25 and for the dialog-driven SMART_PI and AC_MANAGE paths,
        // which start activities on their own or not at all.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 判断设备是否在线
     */
    public static boolean isDeviceOnline(DeviceInfo info) {
        boolean onlineState = false;
        if (info != null) {
            switch (info.mMainType) {
                case SYLAREX: // Eye 类
                    if (GlobalData.soLib.deviceHandle
                            .getGLDeviceStateInfo(GlobalData.currentHome.mHomeId,
                                    info.mDeviceId).mState != DevConnectState.OFFLINE) {
                        onlineState = true;
                    }
                    break;
                case SLAVE:
                    if (GlobalData.soLib.slaveHandle.getSlaveState(
                            GlobalData.currentHome.mHomeId, info.mDeviceId).mOnline != DevConnectState.OFFLINE) {
                        onlineState = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return onlineState;
    }

    /**
     * Returns the first camera in GlobalData.cameras whose uid matches, or null when none does.
     */
    public static CameraInfo getCameraByUid(String uid) {
        for (CameraInfo camera : GlobalData.cameras) {
            if (camera.uid.equals(uid)) {
                return camera;
            }
        }
        return null;
    }

    /**
     * Collects devices the current control center can drive in a linkage. A device qualifies when
     * its md5 equals the control center's md5. Otherwise it needs a matching entry in
     * linkInfoList, and that fallback is never used when the control center is a THINKER_MINI or
     * THINKER_MINI_86. BGM and MT devices are matched only by camera uid against linkInfoList.
     * Other main types are never returned.
     */
    public static List<DeviceInfo> getLinkableDevices(Context context, String homeId, int roomId, boolean isRemoteAda, List<CenterLinkInfo> linkInfoList) {
        List<DeviceInfo> deviceList;
        List<DeviceInfo> actionList = new ArrayList<>();
        if (isRemoteAda) {
            // With isRemoteAda every device in the home is scanned and roomId is ignored.
            deviceList = GlobalData.soLib.deviceHandle.getDeviceListAll(homeId); // 自适应的不分公共私有
        } else {
            deviceList = GlobalData.soLib.roomHandle.getDeviceListByRoom(homeId, roomId); // 私有设备
        }
        for (DeviceInfo info : deviceList) {
            boolean addToList = false;
            switch (info.mMainType) {
                case DATABASE: // 红外设备
                case CUSTOM:
                    if (info.mMd5.equals(GlobalData.controlCenter.mMd5)) { // 确定该控制中心是否可以控制该红外设备
                        actionList.add(info);
                    } else {
                        // Mini hosts never get devices through other centers' links, so only their
                        // own md5 matches count.
                        if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                                || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                            for (CenterLinkInfo linkInfo : linkInfoList) {
                                Log.e("fromDeviceCenterLinkGet", "getLinkInfo: info.mMd5 = " + info.mMd5 + " ; linkInfo.mMd5 = " + linkInfo.mMd5);
                                // Stops at the first match, so a device is added at most once even
                                // if several link entries share its md5.
                                if (info.mMd5.equals(linkInfo.mMd5)) {
                                    addToList = true;
                                    break;
                                }
                            }
                            if (addToList) {
                                actionList.add(info);
                            }
                        }
                    }
                    break;
                case SLAVE: // 从设备
                    SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(info.mSubType);
                    switch (slaveType) {
                        case CURTAIN: // 窗帘
                        case DIMMER_SWITCH: // 调光灯
                        case AIR_CON_PANEL: // 空调面板
                        case MANIPULATOR: // 机械手
                        case SIREN:
                            addToList = true;
                            break;
                        default:
                            break;
                    }
                    // Feedback switches are linkable whatever their position in the switch above.
                    if (GlobalData.slaveUtil.isFeedbackSwitch(slaveType)) {
                        addToList = true;
                    }
                    if (addToList) {
                        if (info.mMd5.equals(GlobalData.controlCenter.mMd5)) {
                            actionList.add(info);
                        } else {
                            if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                                    || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                                for (CenterLinkInfo linkInfo : linkInfoList) {
                                    Log.e("fromDeviceCenterLinkGet", "getLinkInfo: info.mMd5 = " + info.mMd5 + " ; linkInfo.mMd5 = " + linkInfo.mMd5);
                                    if (info.mMd5.equals(linkInfo.mMd5)) {
                                        actionList.add(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case SYLAREX: // eye 类产品
                    // Sub types past the end of GlDevType are skipped before indexToDevType is
                    // called.
                    if (info.mSubType >= GlDevType.values().length) {//过滤服务器下发后，Android 本地还不支持的将要控制的设备类型
                        continue; // 跳出本轮循环
                    }
                    // 按设备类型序号筛选可联动的设备
                    int devTypeIndex = indexToDevType(info.mSubType).ordinal();
                    switch (devTypeIndex) {
                        case 1:
                        case 10:
                        case 3:
                        case 7:
                        case 4:
                        case 14:
                        case 12:
                        case 13:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            addToList = true;
                            break;
                        default:
                            // This continue applies to the enclosing for loop, so unlisted types
                            // are skipped entirely. addToList is therefore always true below.
                            continue;
                    }
                    if (addToList) {
                        if (info.mMd5.equals(GlobalData.controlCenter.mMd5)) {
                            actionList.add(info);
                        } else {
                            if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                                    || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                                for (CenterLinkInfo linkInfo : linkInfoList) {
                                    Log.e("getActionDev", "info.mMd5: " + info.mMd5 + "  ; linkInfo.mMd5 = " + linkInfo.mMd5);
                                    if (info.mMd5.equals(linkInfo.mMd5)) {
                                        Log.e("getActionDev", "getActionDev: " + indexToDevType(info.mSubType).name());
                                        actionList.add(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                case BGM:
                case MT:
                    if (!(GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal()
                            || GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal())) {
                        for (CenterLinkInfo linkInfo : linkInfoList) {
                            // Matched on mCamUid against mUID. The control center's md5 plays no
                            // part for these types.
                            if (info.mCamUid.equals(linkInfo.mUID)) {
                                actionList.add(info);
                                break;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return actionList;
    }


    /**
     * Collects the Thinker-family hub devices of a home, keeping one entry per mMd5. The first
     * device seen with a given mMd5 wins, and list order follows getDeviceListAll. Other SYLAREX
     * subtypes and other main types are skipped.
     */
    public static List<DeviceInfo> getThinkerDeviceList(String homeId) {
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        for (DeviceInfo info : GlobalData.soLib.deviceHandle.getDeviceListAll(homeId)) {

            if (info.mMainType == DeviceMainType.SYLAREX) {
                boolean isContainsTheSameDevice = false;
                switch (DeviceUtils.indexToDevType(info.mSubType)) {
                    case THINKER_MINI:
                    case THINKER:
                    case THINKER_PRO:
                    case THINKER_485:
                    case THINKER_MINI_86:
                        for (DeviceInfo outlet : deviceInfoList) {
                            // TextUtils.equals treats two null values as equal. Several devices
                            // with a null mMd5 therefore collapse into one entry.
                            if (TextUtils.equals(info.mMd5, outlet.mMd5)) {
                                isContainsTheSameDevice = true;
                            }
                        }
                        if (!isContainsTheSameDevice) {
                            deviceInfoList.add(info);
                        }
                        break;
                }
            }
        }
        return deviceInfoList;
    }


    /**
     * Maps a curtain state onto one of ten icon steps.
     */
    private static int getCurtainIconRes(SlaveStateInfo curtain) {
        int iconRes = R.drawable.homepage_curtain1_normal;

        // The level is the state divided by ten and rounded half up. For example, 45 gives 5 and
        // 95 gives 10, while 0 to 4 gives 0. Any level outside 1 to 10 keeps the curtain1 icon,
        // including negative states and states above 104.
        int level = Math.round(curtain.mCurtainState / 10f);
        switch (level) {
            case 1:
                iconRes = R.drawable.homepage_curtain1_normal;
                break;
            case 2:
                iconRes = R.drawable.homepage_curtain2_normal;
                break;
            case 3:
                iconRes = R.drawable.homepage_curtain3_normal;
                break;
            case 4:
                iconRes = R.drawable.homepage_curtain4_normal;
                break;
            case 5:
                iconRes = R.drawable.homepage_curtain5_normal;
                break;
            case 6:
                iconRes = R.drawable.homepage_curtain6_normal;
                break;
            case 7:
                iconRes = R.drawable.homepage_curtain7_normal;
                break;
            case 8:
                iconRes = R.drawable.homepage_curtain8_normal;
                break;
            case 9:
                iconRes = R.drawable.homepage_curtain9_normal;
                break;
            case 10:
                iconRes = R.drawable.homepage_curtain10_normal;
                break;
        }
        return iconRes;
    }

    /**
     * Rebuilds the global camera list from scratch, so cameras from an earlier call do not
     * survive. Only CAMERA devices with subtype 0 are turned into CameraInfo entries.
     */
    public static void loadCameras(List<DeviceInfo> deviceList) {
        GlobalData.cameras.clear();
        for (DeviceInfo info : deviceList) {
            if (info.mMainType == DeviceMainType.CAMERA && info.mSubType == 0) {
                CameraInfo camera = new CameraInfo(info.mName, info.mCamUid, info.mCamAcc, info.mCamPwd);
                GlobalData.cameras.add(camera);
            }
        }
    }

    /**
     * Builds the status line for a color bulb. When the bulb is off, it shows only the "off" text
     * whatever the mode. When it is on, a known preset mode shows "[mode]" plus the model label.
     */
    public static SpannableStringBuilder getColorBulbStatusText(Context context, ColorBulbState colorBulbState) {
        StringBuffer showName = new StringBuffer();
        if (colorBulbState.mOnOff) {
            if (colorBulbState.mMode == BulbModeType.DINNER.getMode()) {// 用餐
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_dinner_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SUNLIGHT.getMode()) {// 晒太阳
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_sunlight_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.READING.getMode()) {// 阅读
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_reading_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SLEEP.getMode()) {// 睡眠
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_sleep_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.MOVIE.getMode()) { // 影视
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_movie_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.THREE_CHANGE.getMode()) {// 三色渐变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_3_chang_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.THREE_FLASH.getMode()) {// 三色跳变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_3_flash_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_CHANGE.getMode()) {// 七色渐变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_7_chang_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_FLASH.getMode()) {// 七色跳变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_7_flash_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else if (colorBulbState.mMode == BulbModeType.SEVEN_GRADIENT.getMode()) {// 七中渐变
                showName.append("[");
                showName.append(context.getString(R.string.text_bulb_7_gradient_mode));
                showName.append("]");
                showName.append(context.getString(R.string.text_irlib_label_model));
            } else {
                Log.e("SpannableStringBuilder", "getColorBulbAction: colorBulbState.mRed = " + colorBulbState.mRed + "colorBulbState.mGreen = " + colorBulbState.mGreen + "colorBulbState.mBlue = " + colorBulbState.mBlue);
                showName.append(context.getString(R.string.text_bulb_color));
                showName.append("  ");
                showName.append(context.getResources().getString(R.string.text_bulb_color_br));
                showName.append(colorBulbState.mBrightness);
            }
        } else {
            showName.append(context.getResources().getString(R.string.text_off));
        }


        String showNameStr = showName.toString();
        SpannableStringBuilder stateDesc = new SpannableStringBuilder(showNameStr);
        // The dot can only come from the string resources appended above. Only its first
        // occurrence is colored, and the span covers exactly one character.
        if (showNameStr.contains("●")) {
            Log.e("SpannableStringBuilder", "getColorBulbAction: " + showNameStr);
            // Color.argb shifts each channel without masking, so each value must stay within 0 to
            // 255. A larger value would spill into the neighboring channel.
            stateDesc.setSpan(new ForegroundColorSpan(Color.argb(255, colorBulbState.mRed, colorBulbState.mGreen, colorBulbState.mBlue)), showNameStr.indexOf("●"), showNameStr.indexOf("●") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stateDesc;
    }

    /**
     * Sets GlobalData.controlCenter to the first SYLAREX device whose mMd5 matches the current
     * home's control center. GlobalData.currentHome must be non-null.
     */
    public static void findControlCenter(List<DeviceInfo> deviceList) {
        // Cleared first, so it stays null when no device matches instead of keeping a center from
        // another home.
        GlobalData.controlCenter = null;

        String ctrlCenter = GlobalData.currentHome.mCtrlCenter;
        for (DeviceInfo info : deviceList) {
            // A null ctrlCenter never matches, because String.equals(null) returns false.
            if (info.mMainType == DeviceMainType.SYLAREX && (info.mMd5.equals(ctrlCenter))) {
                GlobalData.controlCenter = info;
                break;
            }
        }
    }

    /**
     * Re-resolves the control center against every device of the current home.
     */
    public static void refreshControlCenter() {
        findControlCenter(GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId));
    }


    /**
     * Maps a key type to its shortcut icon. Switching on a null keyType throws a
     * NullPointerException.
     */
    public static int getKeyShortcutIconRes(KeyType keyType) {
        int iconRes = R.drawable.quick_normal_9;
        switch (keyType) {
            case CTL_0:
                iconRes = R.drawable.quick_normal_0;
                break;
            case CTL_1:
                iconRes = R.drawable.quick_normal_1;
                break;
            case CTL_2:
                iconRes = R.drawable.quick_normal_2;
                break;
            case CTL_3:
                iconRes = R.drawable.quick_normal_3;
                break;
            case CTL_4:
                iconRes = R.drawable.quick_normal_4;
                break;
            case CTL_5:
                iconRes = R.drawable.quick_normal_5;
                break;
            case CTL_6:
                iconRes = R.drawable.quick_normal_6;
                break;
            case CTL_7:
                iconRes = R.drawable.quick_normal_7;
                break;
            case CTL_8:
                iconRes = R.drawable.quick_normal_8;
                break;
            case CTL_9:
            // CTL_9 and CTL_10 share the quick_normal_9 icon through the initial value.
            case CTL_10:
                // keep the initial quick_normal_9 icon
                break;
            case CTL_OK:
                iconRes = R.drawable.ok_shortcut;
                break;
            case CTL_DEL:
                iconRes = R.drawable.ui_icon_delete_shortcut;
                break;
            case CTL_RETURN:
                iconRes = R.drawable.ui_icon_return_shortcut;
                break;
            case CTL_LIGHT:
                iconRes = R.drawable.ui_icon_light_shortcut;
                break;
            case CTL_TIME:
                iconRes = R.drawable.ui_icon_time_shortcut;
                break;
            case CTL_SET:
                iconRes = R.drawable.ui_icon_setting_shortcut;
                break;
            case CTL_MENU:
                iconRes = R.drawable.ui_icon_menu_shortcut;
                break;
            case CTL_UP:
                iconRes = R.drawable.ui_icon_up_shortcut;
                break;
            case CTL_LEFT:
                iconRes = R.drawable.ui_icon_left_shortcut;
                break;
            case CTL_DOWN:
                iconRes = R.drawable.ui_icon_down_shortcut;
                break;
            case CTL_RIGHT:
                iconRes = R.drawable.ui_icon_right_shortcut;
                break;
            case CTL_EXIT:
                iconRes = R.drawable.ui_icon_exit_shortcut;
                break;
            case CTL_VOL_UP:
                iconRes = R.drawable.ui_icon_addvolume_shortcut;
                break;
            case CTL_MUTE:
                iconRes = R.drawable.ui_icon_mute_shortcut;
                break;
            case CTL_CH_UP:
                iconRes = R.drawable.ui_icon_add_shortcut;
                break;
            case CTL_VOL_DOWN:
                iconRes = R.drawable.ui_icon_reducevolume_shortcut;
                break;
            case CTL_CH_DOWN:
                iconRes = R.drawable.ui_icon_reduction_shortcut;
                break;
            case CTL_MOVE_OUT:
                iconRes = R.drawable.ui_icon_popup_shortcut;
                break;
            case CTL_AVTV:
                iconRes = R.drawable.ui_icon_tvav_shortcut;
                break;
            case CTL_PLAY_STOP:
                iconRes = R.drawable.ui_icon_suspended_shortcut;
                break;
            case CTL_PRE:
                iconRes = R.drawable.ui_icon_nextsong_shortcut;
                break;
            case CTL_FORWARD:
                iconRes = R.drawable.ui_icon_fastforward_shortcut;
                break;
            case CTL_NEXT:
                iconRes = R.drawable.ui_icon_afterbeforesong_shortcut;
                break;
            case CTL_RANDOM:
                iconRes = R.drawable.ui_icon_randombroadcast_shortcut;
                break;
            case CTL_BACKWARD:
                iconRes = R.drawable.ui_icon_slowlyforward_shortcut;
                break;
            case CTL_REPEAT:
                iconRes = R.drawable.ui_icon_repeats_shortcut;
                break;
            case CTL_HEAT:
                iconRes = R.drawable.ui_icon_heating_shortcut;
                break;
            case CTL_COOL:
                iconRes = R.drawable.ui_icon_refrigeration_shortcut;
                break;
            case CTL_DRY:
                iconRes = R.drawable.ui_icon_dehumidification_shortcut;
                break;
            case CTL_WIND:
                iconRes = R.drawable.ui_icon_windspeed_shortcut;
                break;
            case CTL_O2:
                iconRes = R.drawable.ui_icon_oxygenbar_shortcut;
                break;
            case CTL_SLEEP:
                iconRes = R.drawable.ui_icon_sleep_shortcut;
                break;
            case CTL_CURTAIN_OPEN:
                iconRes = R.drawable.ui_icon_curtainopen_shortcut;
                break;
            case CTL_CURTAIN_STOP:
                iconRes = R.drawable.ui_icon_curtainstop_shortcut;
                break;
            case CTL_CURTAIN_CLOSE:
                iconRes = R.drawable.ui_icon_curtainclose_shortcut;
                break;
            case CTL_SWITCH:
                iconRes = R.drawable.ui_icon_switch_shortcut;
                break;
            case CTL_OUTLET:
                iconRes = R.drawable.ui_icon_socket_shortcut;
                break;
            case CTL_PLUG:
                iconRes = R.drawable.ui_icon_plug_shortcut;
                break;
            case CTL_MODE:
                iconRes = R.drawable.ui_icon_mode2_shortcut;
                break;
            case CTL_COLLECT:
                iconRes = R.drawable.ui_icon_collection_shortcut;
                break;
            case CTL_WIND_DIR:
                iconRes = R.drawable.ui_icon_directionofwind_shortcut;
                break;
            case CTL_WIND_CLASS:
                iconRes = R.drawable.ui_icon_windclass_shortcut;
                break;
            // CTL_WIND, CTL_COOL_WIND and CTL_WIND_SPEED all share the wind-speed icon.
            case CTL_COOL_WIND:
                iconRes = R.drawable.ui_icon_windspeed_shortcut;
                break;
            case CTL_WIND_SPEED:
                iconRes = R.drawable.ui_icon_windspeed_shortcut;
                break;
            case CTL_LIGHT_ON:
                iconRes = R.drawable.ui_icon_lighton_shotcut;
                break;
            case CTL_LIGHT_OFF:
                iconRes = R.drawable.ui_icon_lightoff_shotcut;
                break;
            // Unlisted key types get the automatic-mode icon, not the quick_normal_9 starting
            // value.
            default:
                iconRes = R.drawable.ui_icon_automaticmode_shortcut;
                break;
        }
        return iconRes;
    }


    /**
     * 根据设备类型获取图标和连接状态
     *
     * @param context    用于获取drawable资源
     * @param deviceInfo 传入的设备信息
     * @return 包含对应设备drawable资源和设备连接状态信息的实体
     */
    public static DevDrawableAndStateInfo getDevDrawable(Context context, DeviceInfo deviceInfo) {
        // Picks an icon by main type, then by subtype, then by company type and connection state.
        // SYLAREX, DATABASE, CUSTOM, AIR_CON, SLAVE and GUOGEE read their state from
        // GlobalData.soLib. BGM asks JdDeviceManager instead. MT, DOORBELL, CAMERA and unlisted
        // main types use fixed states. A new drawable is loaded from resources on every call.
        DevDrawableAndStateInfo result = new DevDrawableAndStateInfo();

        // The add icon is returned only when there is neither a device nor a current home. In that
        // case result.state is not assigned.
        if (deviceInfo == null && GlobalData.currentHome == null) {
            result.devIcon = context.getResources().getDrawable(R.drawable.add_icon);
        } else {
            // Every branch below reads deviceInfo, and most read GlobalData.currentHome.mHomeId.
            // Callers therefore need a non-null device and a selected home to reach here. This log
            // line runs on every such call.
            Log.e("mMainType","getDevDrawable: deviceInfo.mMainTyp = "+deviceInfo.mMainType.name());
            switch (deviceInfo.mMainType) {
                case SYLAREX:
                    // The native state is stored in result.state before the subtype is checked.
                    // This means even out-of-range subtypes report a real connection state.
                    GlDevStateInfo glDeviceStateInfo = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = glDeviceStateInfo.mState;
                    // mSubType is used as an ordinal into GlDevType. Values at or beyond its
                    // length get the custom icon and skip the subtype switch. result.state has
                    // already been set from the native state just above.
                    if (deviceInfo.mSubType >= GlDevType.values().length) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_normal);
                        // This break leaves the main-type switch, not an inner one, so control
                        // goes straight to the return.
                        break;
                    }
                    switch (DeviceUtils.indexToDevType(deviceInfo.mSubType)) {
                        case THINKER:
                            // In the store version the icon ignores connection state, and only the
                            // control-center match changes it. result.state still carries the
                            // native state set above.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                // mMd5 is compared with the home's mCtrlCenter, ignoring case. A
                                // match picks the control-center variant of the icon. mMd5 must be
                                // non-null, or the call throws NullPointerException.
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinker_normal);
                                }
                            } else {
                                // The default label shares the online block, so any state other
                                // than OFFLINE and NEED_BIND_AGAIN shows the online icon. The
                                // SYLAREX and SLAVE subtypes below use this same layout.
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_thinker_zhongkong_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinker_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_thinker_zhongkong_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinker_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case THINKER_MINI:
                            // Same structure as THINKER: store version by control-center match
                            // only, other versions by state and then by control-center match.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_normal);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_zhongkong_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_zhongkong_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case THINKER_PRO:
                            // In the store version, THINKER_PRO uses the same online icons as the
                            // non-store online case.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_nc_online);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_hc_online);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_nc_online);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_hc_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_pro_nc_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case PLUG:
                        case PLUG_POWER:
                        case PLUG_FOUR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                // Plug variants share one icon set and have no control-center
                                // variant.
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_chazuo_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_chazuo_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_chazuo_offline);
                                        break;
                                }
                            }
                            break;
                        case THINKER_MINI_86:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_86_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_normal);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_86_hc_online);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_mini_86_hc_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case THINKER_485:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.thinker_485_hc_online);
                                } else {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_485_normal);
                                }
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_485_hc_online);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_485_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        if (deviceInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter)) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.thinker_485_hc_offline);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_thinker_485_offline);
                                        }
                                        break;
                                }
                            }
                            break;
                        case RGBW_BULB:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_color_bulb_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_color_bulb_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_color_bulb_offline);
                                        break;
                                }
                            }
                            break;
                        case WIFI_CURTAIN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_wifi_curtain10_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Online curtains get the resource id returned by
                                        // getWifiCurtainIcon for this device. Offline ones share
                                        // homepage_curtain2_offline.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getWifiCurtainIcon(deviceInfo));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_curtain2_offline);
                                        break;
                                }
                            }
                            break;
                        case AC_MANAGE:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_ac_manager_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ac_manager_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ac_manager_offline);
                                        break;
                                }
                            }
                            break;
                        case RGBW_LIGHT_STRIP:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.light_strip_online);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.light_strip_online);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.light_strip_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_1:// 反馈开关
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_a_switch_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // The second argument matches the gang count: 1 here, then
                                        // 2, 3 and 4 for FEEDBACK_SWITCH_2 to FEEDBACK_SWITCH_4.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 1));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_a_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_ab_switch_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 2));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_ab_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_3:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_abc_switch_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 3));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_abc_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_4:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_io_1234_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getFeedbackSwitchIcon(deviceInfo, 4));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_abcd_off_offline);
                                        break;
                                }
                            }
                            break;
                        case LOCATION_HOST:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.location_base_online);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.location_base_online);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.location_base_offline);
                                        break;
                                }
                            }
                            break;
                        case SMART_PI:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_offline);
                                        break;
                                }
                            }
                            break;
                        case PM25:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_offline);
                                        break;
                                }
                            }
                            break;
                        case GAS_GUARD:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_offline);
                                        break;
                                }
                            }
                            break;
                        // UV_DISINFECTION has no store-version branch, so its icon follows the
                        // connection state on every company type.
                        case UV_DISINFECTION:
                            switch (glDeviceStateInfo.mState) {
                                case LOCAL:
                                case REMOTE:
                                default:
                                    //在线
                                    result.devIcon = context.getResources().getDrawable(R.drawable.uv_disinfection_online);
                                    break;
                                case OFFLINE:
                                case NEED_BIND_AGAIN:
                                    result.devIcon = context.getResources().getDrawable(R.drawable.uv_disinfection_offline);
                                    break;
                            }
                            break;
                        // SYLAREX subtypes not listed above get homepage_kalaiwo_normal online
                        // and homepage_kelaiwo_offline offline.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kalaiwo_normal);
                            } else {
                                switch (glDeviceStateInfo.mState) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kalaiwo_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kelaiwo_offline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case DATABASE:
                    // Remote-control style devices read their state from rcHandle rather than
                    // deviceHandle. mOnline is copied to result.state before the icon is chosen.
                    RcStateInfo rcState = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = rcState.mOnline;
                    // mSubType is taken as an ordinal into DatabaseType without a range check. It
                    // must be below DatabaseType.values().length, or the array lookup throws
                    // ArrayIndexOutOfBoundsException.
                    switch (DatabaseType.values()[deviceInfo.mSubType]) {
                        case AC:// 空调
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            } else {
                                // Unlike the SYLAREX and SLAVE branches, only LOCAL and REMOTE
                                // count as online here. OFFLINE, NEED_BIND_AGAIN and any other
                                // state fall to default and get the offline icon. The DATABASE,
                                // CUSTOM and AIR_CON branches all follow this layout.
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_kongtiao_offline);
                                        break;
                                }
                            }
                            break;
                        case TV:// 电视
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            } else {
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_dianshi_offline);
                                        break;
                                }
                            }
                            break;
                        case IPTV:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                            } else {
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_ofline);
                                        break;
                                }
                            }
                            break;
                        // Any DatabaseType other than AC, TV and IPTV is drawn with the set-top
                        // box icons.
                        default:// 机顶盒
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            } else {
                                switch (rcState.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jidinghe_offline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case CUSTOM:
                    // CUSTOM devices use the same rcHandle state query as DATABASE devices.
                    RcStateInfo rcState1 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = rcState1.mOnline;
                    // mSubType must be a valid CustomType ordinal; an index at or beyond its
                    // length throws ArrayIndexOutOfBoundsException.
                    switch (CustomType.values()[deviceInfo.mSubType]) {
                        case AC:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_kongtiao_offline);
                                        break;
                                }
                            }
                            break;
                        case TV:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_dianshi_offline);
                                        break;
                                }
                            }
                            break;
                        case STB:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jidinghe_offline);
                                        break;
                                }
                            }
                            break;
                        case CURTAIN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_chuanglian_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_chuanglian_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_chuanglian_offline);
                                        break;
                                }
                            }
                            break;
                        case FAN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_fengshan_icon_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_fengshan_icon_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_fengshan_offline);
                                        break;
                                }
                            }
                            break;
                        case RC_LIGHT:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_light_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_light_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_light_offline);
                                        break;
                                }
                            }
                            break;
                        case SOUNDBOX:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_yinxiang_icon_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yinxiang_icon_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yinxiang_offline);
                                        break;
                                }
                            }
                            break;
                        case IPTV:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_on);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.iptv_ofline);
                                        break;
                                }
                            }
                            break;
                        case AC_FAN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.ac_fan_rc_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.ac_fan_rc_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.ac_fan_rc_offline);
                                        break;
                                }
                            }
                            break;
                        case PROJECTOR: //投影仪
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.projector_rc_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.projector_rc_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.projector_rc_offline);
                                        break;
                                }
                            }
                            break;
                        case AIR_PURIFIER://空气净化器
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.air_clean_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.air_clean_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.air_clean_offline);
                                        break;
                                }
                            }
                            break;
                        case ONE_KEY:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.one_key_rc_online);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.one_key_rc_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.one_key_rc_offline);
                                        break;
                                }
                            }
                            break;
                        // CustomType values not listed above use the generic custom-device icons.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_normal);
                            } else {
                                switch (rcState1.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zidingyi_icon_offline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case BGM:
                    // In the store version the icon is always the normal one. Only result.state
                    // shows whether the device was found.
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_jdplay_normal);
                        // For BGM, the connection state comes from the JdDeviceManager lookup by
                        // mCamUid, not from the native library. A null result means OFFLINE, and
                        // any device found is reported as LOCAL, never REMOTE.
                        if (JdDeviceManager.getInstance(context.getApplicationContext()).queryDeviceByUuid(deviceInfo.mCamUid) == null) {
                            result.state = DevConnectState.OFFLINE;
                        } else {
                            result.state = DevConnectState.LOCAL;
                        }
                    } else {
                        Log.e("DeviceUtils", "刷新背景音乐xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                        if (JdDeviceManager.getInstance(context.getApplicationContext()).queryDeviceByUuid(deviceInfo.mCamUid) == null) {
                            result.state = DevConnectState.OFFLINE;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_jdplay_offline);
                        } else {
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_jdplay_normal);
                        }
                    }
                    break;
                case MT:
                    // MT devices are always reported as LOCAL, and no state query is made.
                    result.state = DevConnectState.LOCAL;
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_mt_air_switch);
                    } else {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_mt_air_switch_mormal);
                    }
                    break;
                case AIR_CON:
                    // AIR_CON devices also take their state from rcHandle.
                    RcStateInfo rcState3 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = rcState3.mOnline;
                    // mSubType must be a valid AirConSubType ordinal; an index at or beyond its
                    // length throws ArrayIndexOutOfBoundsException.
                    switch (AirConSubType.values()[deviceInfo.mSubType]) {
                        case AC:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            } else {
                                switch (rcState3.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_kongtiao_offline);
                                        break;
                                }
                            }
                            break;
                        case UNDERFLOOR_HEATING:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.slave_heating_online);
                            } else {
                                switch (rcState3.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_heating_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_heating_onffline);
                                        break;
                                }
                            }
                            break;
                        // AirConSubType values other than AC and UNDERFLOOR_HEATING use the
                        // slave_fresh icons.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.slave_fresh_online);
                            } else {
                                switch (rcState3.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_fresh_online);
                                        break;
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.slave_fresh_onffline);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case RF315M:
                    RcStateInfo rcState2 = GlobalData.soLib.rcHandle.getRcState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    // Only the store version copies rcState2.mOnline into result.state. The other
                    // branch uses the state only to choose between the normal and offline icon
                    // sets.
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.state = rcState2.mOnline;
                        // This is the fallback icon for the store version. TRIGGER and any
                        // unmatched subtype below leave it in place.
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                        // Same ordinal guard as the SYLAREX branch: out-of-range subtypes get
                        // room_qitaanfang_normal, the same icon as OTHERS.
                        if (deviceInfo.mSubType >= Rf315mType.values().length) {
                            result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                            // This break exits the main-type switch, skipping the Rf315mType
                            // lookup below.
                            break;
                        }
                        switch (Rf315mType.values()[deviceInfo.mSubType]) {
                            case TRIGGER:
                                break;
                            case SMOKE:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_yanwujiance_normal);
                                break;
                            case GAS:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_meiqijaince_normal);
                                break;
                            case SHAKE:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_zhendongchuangan_normal);
                                break;
                            case PIR:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_hongwaiganying_normal);
                                break;
                            case WATER_LEAK:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_loushui_normal);
                                break;
                            case SOS:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_jinjianniu_normal);
                                break;
                            case DOOR:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_mencibaojing_normal);
                                break;
                            case OTHERS:
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (rcState2.mOnline) {
                            case LOCAL:
                            case REMOTE:
                                // Out-of-range subtypes get the OTHERS icon here too.
                                if (deviceInfo.mSubType >= Rf315mType.values().length) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                                    // Here break leaves only the connection-state switch. The
                                    // outcome is the same, because nothing follows that switch in
                                    // the RF315M case.
                                    break;
                                }
                                switch (Rf315mType.values()[deviceInfo.mSubType]) {
                                    // TRIGGER assigns no icon in this branch, so devIcon keeps
                                    // whatever the result already held.
                                    case TRIGGER:
                                        break;
                                    case SMOKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yanwujiance_normal);
                                        break;
                                    case GAS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_meiqijaince_normal);
                                        break;
                                    case SHAKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhendongchuangan_normal);
                                        break;
                                    case PIR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_hongwaiganying_normal);
                                        break;
                                    case WATER_LEAK:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_loushui_normal);
                                        break;
                                    case SOS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jinjianniu_normal);
                                        break;
                                    case DOOR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_mencibaojing_normal);
                                        break;
                                    case OTHERS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_normal);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case OFFLINE:
                            case NEED_BIND_AGAIN:
                            // default sits with the offline cases, so any state other than LOCAL
                            // or REMOTE uses the offline sensor icons.
                            default:
                                // Out-of-range subtypes get the offline OTHERS icon.
                                if (deviceInfo.mSubType >= Rf315mType.values().length) {
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_offline);
                                    break;
                                }
                                switch (Rf315mType.values()[deviceInfo.mSubType]) {
                                    case TRIGGER:
                                        break;
                                    case SMOKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_yanwujiance_offline);
                                        break;
                                    case GAS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_meiqijaince_offline);
                                        break;
                                    case SHAKE:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhendongchuangan_offline);
                                        break;
                                    case PIR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_hongwaiganying_offline);
                                        break;
                                    case WATER_LEAK:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_loushui_offline);
                                        break;
                                    case SOS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_jinjianniu_offline);
                                        break;
                                    case DOOR:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_mencibaojing_offline);
                                        break;
                                    case OTHERS:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qitaanfang_offline);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                case SLAVE:
                    // Slave devices take their state from slaveHandle. The same slaveStateInfo
                    // feeds the brightness, curtain and switch icon helpers below.
                    SlaveStateInfo slaveStateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = slaveStateInfo.mOnline;
                    // The slave subtype is translated by GlobalData.slaveUtil before matching.
                    // Types not listed fall to the default case at the end.
                    switch (GlobalData.slaveUtil.getSlaveType(deviceInfo.mSubType)) {
                        case RELAY:
                        // RELAY and RELAY_BETTER share the relay icons.
                        case RELAY_BETTER:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_zhongji_online);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhongji_online);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_zhongji_offline);
                                        break;
                                }
                            }
                            break;
                        case MOTION_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_rentiganyingqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // The sensor flag is read from a fresh getSlaveState call
                                        // rather than from slaveStateInfo. When mSensorState is
                                        // true, room_rentiganyingqi_youren_normal is shown instead
                                        // of the idle icon.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState == true) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_rentiganyingqi_youren_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_rentiganyingqi_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_rentiganyingqi_offline);
                                        break;
                                }
                            }
                            break;
                        case MANIPULATOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_manipulator_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    // Here the offline labels come first. Because each group ends
                                    // in break, label order does not change which icon is chosen.
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        //掉线就显示掉线图标
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_manipulator_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_manipulator_normal);
                                        break;
                                }
                            }
                            break;
                        case IO_MODULAR:
                        // Both IO module variants are drawn with the four-channel switch state
                        // icon.
                        case IO_MODULAR_NEUTRAL:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_scene_switch_ab_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        //各个开关的状态总和不一样图标不一样
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 4));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_io_1234_offline);
                                        break;
                                }
                            }
                            break;
                        case DOOR_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_menciganyingqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Same fresh query as the motion sensor: a true
                                        // mSensorState selects room_menciganyingqi_on_normal.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState == true) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.room_menciganyingqi_on_normal);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.homepage_menciganyingqi_normal);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_menciganyingqi_offline);
                                        break;
                                }
                            }
                            break;
                        case THI_SENSOR: // 温湿度传感器
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_offline);
                                        break;
                                }
                            }
                            break;
                        case DIMMER_SWITCH:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                // The store version always shows the off icon, regardless of
                                // brightness.
                                result.devIcon = context.getResources().getDrawable(R.drawable.light_shutdown);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Brightness buckets: 0 gives light_shutdown, 1–20 gives
                                        // light_5, 21–40 gives light_4, 41–60 gives light_3, 61–80
                                        // gives light_2, and anything above 80 gives light_1. The
                                        // suffix number runs opposite to brightness. For example,
                                        // mCurLight 55 gives light_3, and a negative value lands
                                        // in the 1–20 test and gives light_5.
                                        if (slaveStateInfo.mCurLight == 0) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_shutdown);
                                        } else if (slaveStateInfo.mCurLight <= 20) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_5);
                                        } else if (slaveStateInfo.mCurLight <= 40) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_4);
                                        } else if (slaveStateInfo.mCurLight <= 60) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_3);
                                        } else if (slaveStateInfo.mCurLight <= 80) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_2);
                                        } else if (slaveStateInfo.mCurLight > 80) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.light_1);
                                        }
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_offline);
                                        break;
                                }
                            }
                            break;
                        case FEEDBACK_SWITCH_4_SCENARIO_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb3_scene_switch_abc_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // FEEDBACK_SWITCH_4_SCENARIO_2 picks its online icon
                                        // through getWifiIoStateIcon. Offline, it shares the IO
                                        // module's room_io_1234_offline icon.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getWifiIoStateIcon(slaveStateInfo));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_io_1234_offline);
                                        break;
                                }
                            }
                            break;
                        case MACRO_KEY_1:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_offline);
                                        break;
                                }
                            }
                            break;
                        case MACRO_KEY_4:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_offline);
                                        break;
                                }
                            }
                            break;
                        // DOOR_LOCK and DOOR_LOCK_V2 share one icon set.
                        case DOOR_LOCK:
                        case DOOR_LOCK_V2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_mensuo_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_mensuo_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_mensuo_normal);
                                        break;
                                }
                            }
                            break;
                        case WATER_LEAK_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // A true mSensorState from a fresh query selects
                                        // icon_waterleak_sensor_leaking over the normal icon.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_leaking);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_normal);
                                        }
                                        break;
                                }
                            }
                            break;
                        case SHAKE_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_normal);
                                        break;
                                }
                            }
                            break;
                        case SMOKE_SENSOR:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // A true mSensorState from a fresh query selects
                                        // icon_smoke_sensor_smoking over the normal icon.
                                        if (GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId).mSensorState) {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_smoking);
                                        } else {
                                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal);
                                        }
                                        break;
                                }
                            }
                            break;
                        case CURTAIN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_wifi_curtain10_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Online curtains get the resource id that
                                        // getCurtainIconRes derives from slaveStateInfo.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getCurtainIconRes(slaveStateInfo));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_curtain2_offline);
                                        break;
                                }
                            }
                            break;
                        case AIR_CON_PANEL:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_acpanel_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_acpanel_normal);
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_acpanel_offline);
                                        break;
                                }
                            }
                            break;
                        case CARD_MODULE:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_card_module_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_card_module_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_card_module_normal);
                                        break;
                                }
                            }
                            break;
                        case SIREN:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_normal);
                                        break;
                                }
                            }
                            break;
                        case FB1_2:
                        case FB1_NEUTRAL_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_ab_switch_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        //各个开关的状态总和不一样图标不一样
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 2));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_ab_off_offline);
                                        break;
                                }
                            }
                            break;
                        case FB1_3:
                        case FB1_NEUTRAL_3:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_abc_switch_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        //各个开关的状态总和不一样图标不一样
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 3));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_abc_off_offline);
                                        break;
                                }
                            }
                            break;

                        case FBE_LIVE_3:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb3_scene_switch_abc_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        // Scenario switches use getSceneSwitchIcon with their gang
                                        // count: 3 here, 2 and 1 in the next two cases.
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSceneSwitchIcon(slaveStateInfo, 3));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb3_with_secne_offline);
                                        break;
                                }
                            }
                            break;
                        case FBE_LIVE_2:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_scene_switch_ab_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSceneSwitchIcon(slaveStateInfo, 2));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb2_with_secne_offline);
                                        break;
                                }
                            }
                            break;

                        case FBE_LIVE_1:
                        case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb1_scene_switch_a_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSceneSwitchIcon(slaveStateInfo, 1));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb1_with_secne_offline);
                                        break;
                                }
                            }
                            break;
                        // FEEDBACK_OUTLET shares the single-gang switch icons and passes count 1.
                        case FEEDBACK_OUTLET:
                        case FB1_1:
                        case FB1_NEUTRAL_1:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_fb_a_switch_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(DeviceUtils.getSwitchStateIcon(slaveStateInfo, 1));
                                        break;
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_fb2_a_off_offline);
                                        break;
                                }
                            }
                            break;
                        case CONNECT_MODULE:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_connect_module_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_connect_module_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_connect_module_normal);
                                        break;
                                }
                            }
                            break;
                        case SECURITY_RC:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_offline);
                                        break;
                                    // There are no LOCAL or REMOTE labels here. Every state except
                                    // OFFLINE and NEED_BIND_AGAIN falls to default and uses the
                                    // normal icon.
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_normal);
                                        break;
                                }
                            }
                            break;
                        // Unmatched slave types use the homepage_zhendongchuangan icons.
                        default:
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.devIcon = context.getResources().getDrawable(R.drawable.homepage_zhendongchuangan_normal);
                            } else {
                                switch (slaveStateInfo.mOnline) {
                                    case OFFLINE:
                                    case NEED_BIND_AGAIN:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_zhendongchuangan_offline);
                                        break;
                                    case LOCAL:
                                    case REMOTE:
                                    default:
                                        result.devIcon = context.getResources().getDrawable(R.drawable.homepage_zhendongchuangan_normal);
                                        break;
                                }
                            }
                            break;
                    }
                    break;
                case DOORBELL:// 门铃
                    // Only subtypes 0 and 1 are handled. Any other doorbell subtype leaves both
                    // state and icon as they were.
                    switch (deviceInfo.mSubType) {
                        case 0:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_doorbell_normal);
                            break;
                        case 1:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.icon_tosee_camera_normal);
                            break;
                    }
                    break;
                case CAMERA:// 摄像头
                    switch (deviceInfo.mSubType) {
                        case 0:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                            break;
                        case 1:
                            // The store version skips the status check and always reports subtype
                            // 1 as LOCAL.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                result.state = DevConnectState.LOCAL;
                                result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                            } else {
                                // A non-zero status from getEzCamStatus counts as online (LOCAL);
                                // zero marks the camera OFFLINE.
                                if (DeviceUtils.getEzCamStatus(deviceInfo) != 0) {
                                    result.state = DevConnectState.LOCAL;
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                                } else {
                                    result.state = DevConnectState.OFFLINE;
                                    result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_offline);
                                }
                            }
                            break;
                        // Camera subtypes other than 0 and 1 are shown as LOCAL with the normal
                        // icon, without any status check.
                        default:
                            result.state = DevConnectState.LOCAL;
                            result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                            break;
                    }
                    break;

                case GUOGEE:
                    // GUOGEE uses the same deviceHandle query as SYLAREX devices.
                    GlDevStateInfo glDeviceStateInfo1 = GlobalData.soLib.deviceHandle.getGLDeviceStateInfo(GlobalData.currentHome.mHomeId, deviceInfo.mDeviceId);
                    result.state = glDeviceStateInfo1.mState;
                    // The store version keeps the native state copied just above and always shows
                    // the normal panel icon.
                    if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                        result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                    } else {
                        switch (glDeviceStateInfo1.mState) {
                            case LOCAL:
                                result.state = DevConnectState.REMOTE;
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                                break;
                            case REMOTE:
                                result.state = DevConnectState.LOCAL;
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                                break;
                            // Any state other than LOCAL or REMOTE, including NEED_BIND_AGAIN, is
                            // reported as OFFLINE with the offline panel icon.
                            default:
                                result.state = DevConnectState.OFFLINE;
                                result.devIcon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_offline);
                                break;
                        }
                    }
                    break;
                default:
                    // Main types not listed above are shown as LOCAL with the camera icon.
                    result.state = DevConnectState.LOCAL;
                    result.devIcon = context.getResources().getDrawable(R.drawable.room_shexiangtou_normal);
                    break;
            }
        }
        return result;
    }


    /**
     * Picks the icon for a device from its main type and subtype. Reads GlobalData.currentHome, so
     * that must be set before any branch that compares against the control center or queries live
     * state. Types with no mapping return null, so callers must accept a null Drawable.
     */
    public static Drawable getDeviceDrawable(Context context, DeviceInfo devInfo) {
        Drawable icon = null;
        // A null device gets the blank placeholder icon instead of null.
        if (devInfo == null) {
            icon = context.getResources().getDrawable(
                    R.drawable.ui_icon_blank_select);
        } else {
            switch (devInfo.mMainType) {
                case BGM:// 背景音乐
                    icon = context.getResources().getDrawable(
                            R.drawable.icon_jdplay_normal);
                    break;
                case MT:
                    icon = context.getResources().getDrawable(
                            R.drawable.icon_mt_air_switch_mormal);
                    break;
                case SYLAREX:
                    Log.e("gas", "getDevDrawableWithoutState: " + indexToDevType(devInfo.mSubType).name());
                    // indexToDevType maps the raw subtype; any subtype not listed below falls to the
                    // generic default icon.
                    switch (indexToDevType(devInfo.mSubType)) {
                        case THINKER_MINI:
                            icon = context.getResources().getDrawable(R.drawable.homepage_thinkermini_normal);
                            break;
                        case THINKER:
                            // the home's control center gets its own icon
                            icon = devInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter) ?
                                    context.getResources().getDrawable(R.drawable.room_thinker_zhongkong_normal) :
                                    context.getResources().getDrawable(R.drawable.homepage_thinker_normal);
                            break;
                        case THINKER_PRO:
                            // Only the SYLAREX_STORE_VERSION company type picks a Thinker Pro
                            // icon here. The control-center variant is chosen the same way as for
                            // THINKER.
                            if (OemUtils.getCompanyType() == CompanyType.SYLAREX_STORE_VERSION) {
                                icon = devInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter) ?
                                        context.getResources().getDrawable(R.drawable.thinker_pro_hc_online) :
                                        context.getResources().getDrawable(R.drawable.thinker_pro_nc_online);
                            }
                            break;
                        case THINKER_485:
                            // The control center of the current home gets the hc icon; any other
                            // 485 host gets the normal icon.
                            icon = devInfo.mMd5.equalsIgnoreCase(GlobalData.currentHome.mCtrlCenter) ?
                                    context.getResources().getDrawable(R.drawable.thinker_485_hc_online) :
                                    context.getResources().getDrawable(R.drawable.icon_thinker_485_normal);
                            break;
                        case THINKER_MINI_86:
                            icon = context.getResources().getDrawable(R.drawable.icon_thinker_mini_86_normal);
                            break;
                        case PLUG:
                        case PLUG_POWER:
                        case PLUG_FOUR:
                            icon = context.getResources().getDrawable(R.drawable.homepage_chazuo_normal);
                            break;
                        case RGBW_BULB:
                            icon = context.getResources().getDrawable(R.drawable.icon_color_bulb_normal);
                            break;
                        case WIFI_CURTAIN:
                            // Curtain and feedback-switch icons come from helpers because they
                            // depend on the device, not only its subtype.
                            icon = context.getResources().getDrawable(getWifiCurtainIcon(devInfo));
                            break;
                        case AC_MANAGE:
                            icon = context.getResources().getDrawable(R.drawable.icon_ac_manager_normal);
                            break;
                        case FEEDBACK_SWITCH_1:
                            // The number passed matches the gang count in the subtype name, 1 to
                            // 4.
                            icon = context.getResources().getDrawable(getFeedbackSwitchIcon(devInfo, 1));
                            break;
                        case FEEDBACK_SWITCH_2:
                            icon = context.getResources().getDrawable(getFeedbackSwitchIcon(devInfo, 2));
                            break;
                        case FEEDBACK_SWITCH_3:
                            icon = context.getResources().getDrawable(getFeedbackSwitchIcon(devInfo, 3));
                            break;
                        case FEEDBACK_SWITCH_4:
                            icon = context.getResources().getDrawable(getFeedbackSwitchIcon(devInfo, 4));
                            break;
                        case LOCATION_HOST:
                            icon = context.getResources().getDrawable(R.drawable.location_base_online);
                            break;
                        case SMART_PI:
                            icon = context.getResources().getDrawable(R.drawable.icon_ykbmini_normal);
                            break;
                        case PM25:
                            icon = context.getResources().getDrawable(R.drawable.homepage_pm25jianceyi_normal);
                            break;
                        case GAS_GUARD:
                            icon = context.getResources().getDrawable(R.drawable.homepage_ranqitanceqi_normal);
                            break;
                        default:
                            icon = context.getResources().getDrawable(R.drawable.homepage_kalaiwo_normal);
                            break;
                    }
                    break;
                case CAMERA:
                    icon = context.getResources().getDrawable(
                            R.drawable.room_shexiangtou_normal);
                    break;
                case AIR_CON:
                    // mSubType is used as an enum ordinal, so it must lie in 0..values().length-1
                    // or values()[] throws ArrayIndexOutOfBoundsException. Reordering the
                    // AirConSubType constants silently changes which icon each stored subtype
                    // shows.
                    switch (AirConSubType.values()[devInfo.mSubType]) {
                        case AC:
                            icon = context.getResources().getDrawable(
                                    R.drawable.homepage_kongtiao_normal);
                            break;
                        case UNDERFLOOR_HEATING:
                            icon = context.getResources().getDrawable(
                                    R.drawable.slave_heating_online);
                            break;
                        default:
                            icon = context.getResources().getDrawable(
                                    R.drawable.slave_fresh_online);
                            break;
                    }
                    break;
                case DATABASE:
                    // Same ordinal rule as above: mSubType must be a valid DatabaseType index, and
                    // the constant order must match the stored numbering.
                    switch (DatabaseType.values()[devInfo.mSubType]) {
                        case AC:
                            icon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            break;
                        case STB:
                            icon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            break;
                        case TV:
                            icon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            break;
                        case IPTV:
                            icon = context.getResources().getDrawable(R.drawable.iptv_on);
                            break;
                        default:
                            break;
                    }
                    break;
                case CUSTOM:
                    // Same ordinal rule for CustomType; any constant not listed below falls to the
                    // generic custom icon.
                    switch (CustomType.values()[devInfo.mSubType]) {
                        case AC:
                            icon = context.getResources().getDrawable(R.drawable.homepage_kongtiao_normal);
                            break;
                        case STB:
                            icon = context.getResources().getDrawable(R.drawable.homepage_jidinghe_normal);
                            break;
                        case TV:
                            icon = context.getResources().getDrawable(R.drawable.homepage_dianshi_normal);
                            break;
                        case FAN:
                            icon = context.getResources().getDrawable(R.drawable.room_fengshan_icon_normal);
                            break;
                        case CURTAIN:
                            icon = context.getResources().getDrawable(R.drawable.room_chuanglian_normal);
                            break;
                        case SOUNDBOX:
                            icon = context.getResources().getDrawable(R.drawable.room_yinxiang_icon_normal);
                            break;
                        case RC_LIGHT:
                            icon = context.getResources().getDrawable(R.drawable.room_light_normal);
                            break;
                        case IPTV:
                            icon = context.getResources().getDrawable(R.drawable.iptv_on);
                            break;
                        case AC_FAN:
                            icon = context.getResources().getDrawable(R.drawable.ac_fan_rc_online);
                            break;
                        case PROJECTOR:
                            icon = context.getResources().getDrawable(R.drawable.projector_rc_online);
                            break;
                        case AIR_PURIFIER:
                            icon = context.getResources().getDrawable(R.drawable.air_clean_online);
                            break;
                        case ONE_KEY:
                            icon = context.getResources().getDrawable(R.drawable.one_key_rc_online);
                            break;
                        default:
                            icon = context.getResources().getDrawable(
                                    R.drawable.room_zidingyi_normal);
                            break;
                    }
                    break;
                case RF315M:
                    RcStateInfo rcState;
                    // Queries the native library for this remote's state on every call, keyed by
                    // the current home id and device id.
                    rcState = GlobalData.soLib.rcHandle.getRcState(
                            GlobalData.currentHome.mHomeId, devInfo.mDeviceId);
                    // Only LOCAL and REMOTE pick an icon; every other online state leaves icon
                    // null.
                    switch (rcState.mOnline) {
                        case LOCAL:
                        case REMOTE:
                            // Same ordinal rule for Rf315mType, checked only once the remote is
                            // online.
                            switch (Rf315mType.values()[devInfo.mSubType]) {
                                case GAS:
                                    icon = context.getResources().getDrawable(
                                            R.drawable.room_meiqijaince_normal);
                                    break;
                                case PIR:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_hongwaiganying_normal);
                                    break;
                                case SHAKE:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_zhendongchuangan_normal);
                                    break;
                                case SMOKE:
                                    icon = context.getResources().getDrawable(
                                            R.drawable.room_yanwujiance_normal);
                                    break;
                                case SOS:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_jinjianniu_normal);
                                    break;
                                case DOOR:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_mencibaojing_normal);
                                    break;
                                case WATER_LEAK:
                                    icon = context.getResources().getDrawable(
                                            R.drawable.room_loushui_normal);
                                    break;
                                case OTHERS:
                                    icon = context
                                            .getResources()
                                            .getDrawable(
                                                    R.drawable.room_qitaanfang_normal);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }

                    break;
                case SLAVE:
                    // Slave subtypes are mapped through slaveUtil rather than by ordinal, so
                    // unknown values reach the default branch instead of throwing.
                    switch (GlobalData.slaveUtil.getSlaveType(devInfo.mSubType)) {
                        case DOOR_LOCK:
                        case DOOR_LOCK_V2:
                            icon = context.getResources().getDrawable(R.drawable.homepage_mensuo_normal);
                            break;
                        case DOOR_SENSOR:
                            // Door, smoke and water-leak sensors read live slave state on each
                            // call. mSensorState true selects the triggered variant, false the
                            // normal one.
                            icon = GlobalData.soLib.slaveHandle.
                                    getSlaveState(GlobalData.currentHome.mHomeId, devInfo.mDeviceId).mSensorState ?
                                    context.getResources().getDrawable(R.drawable.room_menciganyingqi_on_normal) : context
                                    .getResources().getDrawable(R.drawable.homepage_menciganyingqi_normal);
                            break;
                        // Always the same drawable; sensor state is not read for this type.
                        case MOTION_SENSOR:
                            icon = context.getResources()
                                    .getDrawable(R.drawable.room_rentiganyingqi_youren_normal);
                            break;
                        case SMOKE_SENSOR:
                            icon = GlobalData.soLib.slaveHandle.
                                    getSlaveState(GlobalData.currentHome.mHomeId, devInfo.mDeviceId).mSensorState ?
                                    context.getResources().getDrawable(R.drawable.icon_smoke_sensor_smoking) :
                                    context.getResources().getDrawable(R.drawable.icon_smoke_sensor_normal);
                            break;
                        case WATER_LEAK_SENSOR:
                            icon = GlobalData.soLib.slaveHandle.
                                    getSlaveState(GlobalData.currentHome.mHomeId, devInfo.mDeviceId).mSensorState ?
                                    context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_leaking) :
                                    context.getResources().getDrawable(R.drawable.icon_waterleak_sensor_normal);
                            break;
                        case SHAKE_SENSOR:
                            icon = context.getResources().getDrawable(R.drawable.icon_shake_sensor_normal);
                            break;
                        case CURTAIN:
                            icon = context.getResources().getDrawable(R.drawable.homepage_curtain10_normal);
                            break;
                        case AIR_CON_PANEL:
                            icon = context.getResources().getDrawable(R.drawable.homepage_acpanel_normal);
                            break;
                        case DIMMER_SWITCH:
                            icon = context.getResources().getDrawable(R.drawable.light_1);
                            break;
                        case SIREN:
                            icon = context.getResources().getDrawable(R.drawable.room_shengguangbaojingqi_normal);
                            break;
                        case MANIPULATOR:
                            icon = context.getResources().getDrawable(R.drawable.icon_manipulator_normal);
                            break;
                        case RELAY_BETTER:
                            icon = context.getResources().getDrawable(R.drawable.room_zhongji_online);
                            break;
                        case FEEDBACK_OUTLET:
                        // Subtypes that share a channel count share one icon: the plain outlet and
                        // both one-channel FB1 variants use the single-key drawable.
                        case FB1_1:
                        case FB1_NEUTRAL_1:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_a_normal);
                            break;
                        case FB1_2:
                        case FB1_NEUTRAL_2:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_ab_normal);
                            break;
                        case FB1_3:
                        case FB1_NEUTRAL_3:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_abc_normal);
                            break;
                        // Scenario switches and FBE live switches are likewise grouped by the
                        // count in their names, 1 to 3.
                        case FEEDBACK_SWITCH_WITH_SCENARIO_1:
                        case FBE_LIVE_1:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb1_scene_switch_a_normal);
                            break;
                        case FEEDBACK_SWITCH_WITH_SCENARIO_2:
                        case FBE_LIVE_2:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb2_scene_switch_ab_normal);
                            break;
                        case FEEDBACK_SWITCH_WITH_SCENARIO_3:
                        case FBE_LIVE_3:
                            icon = context.getResources().getDrawable(R.drawable.homepage_fb3_scene_switch_abc_normal);
                            break;
                        case CARD_MODULE:
                            icon = context.getResources().getDrawable(R.drawable.icon_card_module_normal);
                            break;
                        case MACRO_KEY_1:
                            icon = context.getResources().getDrawable(R.drawable.room_qingjingmianban_a_on_icon_normal);
                            break;
                        case MACRO_KEY_4:
                            icon = context.getResources().getDrawable(R.drawable.homepage_qingjingmianban_abcd_normal);
                            break;
                        case IO_MODULAR:
                        // The neutral and non-neutral IO modules share one icon.
                        case IO_MODULAR_NEUTRAL:
                            icon = context.getResources().getDrawable(R.drawable.homepage_io_1234_normal);
                            break;
                        case SECURITY_RC:
                            icon = context.getResources().getDrawable(R.drawable.homepage_yaokongqi_normal);
                            break;
                        case THI_SENSOR:
                            icon = context.getResources().getDrawable(R.drawable.icon_thi_sensor_normal);
                            break;
                        // Unrecognised slave types get the same blank placeholder as a null
                        // device.
                        default:
                            icon = context.getResources().getDrawable(R.drawable.ui_icon_blank_select);
                            break;
                    }
                    break;
                case GUOGEE:
                    icon = context.getResources().getDrawable(R.drawable.icon_hotel_music_panel_normal);
                    break;
                case DOORBELL:
                    // The doorbell subtype is compared as a raw int. 0 and 1 are the only values
                    // mapped; anything else leaves icon null.
                    switch (devInfo.mSubType) {
                        case 0:
                            icon = context.getResources().getDrawable(R.drawable.icon_doorbell_normal);
                            break;
                        case 1:
                            icon = context.getResources().getDrawable(R.drawable.icon_tosee_camera_normal);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // Can be null; see the cases above that set no icon.
        return icon;
    }

    /**
     * Finds the room of the host being edited (GlobalData.editHost, which must be set) among the
     * rooms returned for hostId. Falls back to a default room, so the result is never null.
     */
    public static RoomInfo getEditHostRoom(Context context, String hostId){
         RoomInfo editRoom = null;
        //查找正在编辑的主机所在的房间
        ArrayList<RoomInfo> roomList = GlobalData.soLib.roomHandle.getRoomList(hostId);
        // The first room whose id matches wins. An empty list skips the loop and falls through to
        // the default room.
        for (RoomInfo roomInfo : roomList) {
            // Room ids are compared as numbers. Only the room id of editHost is consulted, not its
            // host id.
            if (roomInfo.mRoomId == GlobalData.editHost.mRoomId) {
                editRoom = roomInfo;
                break;
            }
        }
        //当查找不到对应的房间时，用这个显示默认房间
        if (editRoom == null) {
            // The default room uses id 0 and the localized default-room name; context is only
            // needed for this string.
            editRoom = new RoomInfo(0, context.getResources().getString(
                    R.string.text_default_room), 0, "", 0);
        }

        return editRoom;
    }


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
					} else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(type)) {
						builder.append("A-");
						builder.append(slaveStateInfo.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("B-");
						builder.append(slaveStateInfo.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					} else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(type)) {
						builder.append("A-");
						builder.append(slaveStateInfo.mSwitchA ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("B-");
						builder.append(slaveStateInfo.mSwitchB ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
						builder.append(" ");
						builder.append("C-");
						builder.append(slaveStateInfo.mSwitchC ? context.getString(R.string.text_turn_on) : context.getString(R.string.text_turn_off));
					} else if (GlobalData.slaveUtil.isFourGangFeedbackSwitch(type)) {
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

    /**
    * Static helpers that build the quick-key choices for the device being edited. Every input comes
    * from GlobalData, so the edited device and the current home must be set before any call.
    */

    /**
     * 获取目前设备支持的快捷键
     *
     * @return 所支持的快捷键
     */
    public static List<HomeQuickKeyInfo> getHomeQuickKeyInfos(Context context) {
        // GlobalData.editHost and GlobalData.currentHome are read without null checks, so both
        // must be set. The context is used only to load label strings. A new list is returned on
        // each call. It stays empty when the device type or subtype matches none of the cases
        // below.
        Log.e("showQuickDialog", "getHomeQuickKeyInfos: ");
        // The stored quick list is fetched for every device. Only the DATABASE and CUSTOM branches
        // read it; the switch, curtain and lock branches build a fixed set of keys instead.
        List<DeviceQuickInfo> deviceQuickInfos = GlobalData.soLib.deviceHandle.getDeviceQuickList(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        List<HomeQuickKeyInfo> keyInfos = new ArrayList<>();
        Log.e("showQuickDialog", "GlobalData.editHost.mMainType = " + GlobalData.editHost.mMainType.name());
        // Each HomeQuickKeyInfo takes, in order: a label, a numeric key id, a KeyType, an off
        // icon, an on icon and a state flag. Feedback switches set the flag to 1 when that gang is
        // on and 0 when it is off. Every other key passes 0.
        switch (GlobalData.editHost.mMainType) {
            case SLAVE:
                // Slave type and state are read once for the whole branch, so every gang of one
                // switch is shown from the same state snapshot.
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.editHost.mSubType);
                SlaveStateInfo slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                switch (slaveType) {
                    // Curtain keys always come in the order open, stop, close. Each uses one icon
                    // for both slots because its state flag is always 0.
                    case CURTAIN:
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_curtain_open), KeyType.CTL_CURTAIN_OPEN.ordinal(), KeyType.CTL_CURTAIN_OPEN, R
                                        .drawable.ui_icon_curtainopen_select, R.drawable.ui_icon_curtainopen_select, 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_curtain_stop), KeyType.CTL_CURTAIN_STOP.ordinal(), KeyType.CTL_CURTAIN_STOP, R
                                        .drawable.ui_icon_curtainstop_select, R.drawable.ui_icon_curtainstop_select, 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_curtain_close), KeyType.CTL_CURTAIN_CLOSE.ordinal(), KeyType.CTL_CURTAIN_CLOSE, R
                                        .drawable.ui_icon_curtainclose_select, R.drawable.ui_icon_curtainclose_select, 0));

                        break;
                    // Both door lock versions get the same single key. It carries the CTL_SWITCH
                    // ordinal as its id and is labelled as door open.
                    case DOOR_LOCK:
                    case DOOR_LOCK_V2:
                        keyInfos.add(
                                new HomeQuickKeyInfo(context.getResources().getString(R.string.text_door_open), KeyType.CTL_SWITCH.ordinal(), KeyType.CTL_SWITCH, R
                                        .drawable.remote_switch_selector, R.drawable.ui_icon_switch_select, 0));
                        break;
                    default:
                        // The gang checks run from one to four and the first match wins. A slave
                        // type that passes none of them adds nothing.
                        if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(slaveType)) {
                            // Gang numbers passed to getSwitchNoteName start at 1. An empty note
                            // name falls back to the default feedback label.
                            String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                            .ordinal(),
                                            KeyType.CTL_1,
                                            R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                            slaveState.mSwitchA ?
                                                    1 : 0));
                        } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(slaveType)) {
                            String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                            String switchNameTwo = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                            .ordinal(),
                                            KeyType.CTL_1,
                                            R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                            slaveState.mSwitchA ?
                                                    1 : 0));
                            // Gangs pair by position: key 1 with mSwitchA, key 2 with mSwitchB,
                            // key 3 with mSwitchC, key 4 with mSwitchD. Changing one part of a
                            // pair without the other would show a gang with another gang's state.
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameTwo) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameTwo, KeyType.CTL_2
                                            .ordinal(),
                                            KeyType.CTL_2,
                                            R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                            slaveState.mSwitchB ?
                                                    1 : 0));
                        } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(slaveType)) {
                            String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                            String switchNameTwo = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                            String switchNameThree = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                    GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3);
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                            .ordinal(),
                                            KeyType.CTL_1,
                                            R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                            slaveState.mSwitchA ?
                                                    1 : 0));
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameTwo) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameTwo, KeyType.CTL_2
                                            .ordinal(),
                                            KeyType.CTL_2,
                                            R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                            slaveState.mSwitchB ?
                                                    1 : 0));
                            keyInfos.add(
                                    new HomeQuickKeyInfo(
                                            TextUtils.isEmpty(switchNameThree) ? context.getResources()
                                                    .getString(R.string.text_fb_name_def) : switchNameThree, KeyType.CTL_3
                                            .ordinal(),
                                            KeyType.CTL_3,
                                            R.drawable.homequick_fb2_c_off, R.drawable.homequick_fb2_c_on,
                                            slaveState.mSwitchC ?
                                                    1 : 0));
                        } else if (GlobalData.slaveUtil.isFourGangFeedbackSwitch(slaveType)) {
                            // For four gangs the note names are passed exactly as returned, with
                            // no default-label fallback. The icons come from the io set rather
                            // than the fb2 set used for one to three gangs.
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 1), KeyType.CTL_1.ordinal(),
                                    KeyType.CTL_1,
                                    R.drawable.homequick_io1_normal, R.drawable.homequick_io1_select,
                                    slaveState
                                            .mSwitchA ? 1 : 0));
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 2), KeyType.CTL_2.ordinal(),
                                    KeyType.CTL_2,
                                    R.drawable.homequick_io2_normal, R.drawable.homequick_io2_select,
                                    slaveState
                                            .mSwitchB ? 1 : 0));
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 3), KeyType.CTL_3.ordinal(),
                                    KeyType.CTL_3,
                                    R.drawable.homequick_io3_normal, R.drawable.homequick_io3_select,
                                    slaveState
                                            .mSwitchC ? 1 : 0));
                            keyInfos.add(new HomeQuickKeyInfo(
                                    GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                            GlobalData.editHost.mDeviceId, 4), KeyType.CTL_4.ordinal(),
                                    KeyType.CTL_4,
                                    R.drawable.homequick_io4_normal, R.drawable.homequick_io4_select,
                                    slaveState
                                            .mSwitchD ? 1 : 0));
                        }
                        break;
                }
                break;
            // The subtype is mapped through indexToDevType. Types other than the four feedback
            // switches fall to default and add nothing.
            case SYLAREX:
                GlDevType type = indexToDevType(GlobalData.editHost.mSubType);
                // The feedback state is read once before the switch, so all gangs are shown from
                // the same snapshot.
                FeedbackSwitchState feedbackSwitchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
                switch (type) {
                    case FEEDBACK_SWITCH_1:
                        String switchNote = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                        keyInfos.add(new HomeQuickKeyInfo(TextUtils.isEmpty(switchNote) ?
                                context.getResources()
                                        .getString(R.string.text_fb_name_def) : switchNote, KeyType.CTL_1
                                .ordinal(), KeyType.CTL_1,
                                R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                feedbackSwitchState
                                        .mSwitchA ? 1 : 0));
                        break;
                    case FEEDBACK_SWITCH_2:
                        String switchNameOne = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                        String switchNameTwo = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameOne) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameOne, KeyType.CTL_1
                                        .ordinal(),
                                        KeyType.CTL_1,
                                        R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                        feedbackSwitchState.mSwitchA ?
                                                1 : 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameTwo) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameTwo, KeyType.CTL_2
                                        .ordinal(),
                                        KeyType.CTL_2,
                                        R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                        feedbackSwitchState
                                                .mSwitchB ?
                                                1 : 0));
                        break;
                    case FEEDBACK_SWITCH_3:
                        String switchNameOne1 = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 1);
                        String switchNameTwo1 = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 2);
                        String switchNameThree = GlobalData.soLib.deviceHandle.getSwitchNoteName(
                                GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, 3);
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameOne1) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameOne1, KeyType.CTL_1
                                        .ordinal(),
                                        KeyType.CTL_1,
                                        R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on,
                                        feedbackSwitchState.mSwitchA ?
                                                1 : 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameTwo1) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameTwo1, KeyType.CTL_2
                                        .ordinal(),
                                        KeyType.CTL_2,
                                        R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on,
                                        feedbackSwitchState
                                                .mSwitchB ?
                                                1 : 0));
                        keyInfos.add(
                                new HomeQuickKeyInfo(
                                        TextUtils.isEmpty(switchNameThree) ? context.getResources()
                                                .getString(R.string.text_fb_name_def) : switchNameThree, KeyType.CTL_3
                                        .ordinal(),
                                        KeyType.CTL_3,
                                        R.drawable.homequick_fb2_c_off, R.drawable.homequick_fb2_c_on,
                                        feedbackSwitchState
                                                .mSwitchC ?
                                                1 : 0));
                        break;
                    case FEEDBACK_SWITCH_4:
                        // As with four-gang slaves, the note names here are passed as returned,
                        // without the default-label fallback that one to three gangs use.
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 1), KeyType.CTL_1.ordinal(),
                                KeyType.CTL_1,
                                R.drawable.homequick_fb2_a_off, R.drawable.homequick_fb2_a_on, feedbackSwitchState
                                .mSwitchA ? 1 : 0));
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 2), KeyType.CTL_2.ordinal(),
                                KeyType.CTL_2,
                                R.drawable.homequick_fb2_b_off, R.drawable.homequick_fb2_b_on, feedbackSwitchState
                                .mSwitchB ? 1 : 0));
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 3), KeyType.CTL_3.ordinal(),
                                KeyType.CTL_3,
                                R.drawable.homequick_fb2_c_off, R.drawable.homequick_fb2_c_on, feedbackSwitchState
                                .mSwitchC ? 1 : 0));
                        keyInfos.add(new HomeQuickKeyInfo(
                                GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId,
                                        GlobalData.editHost.mDeviceId, 4), KeyType.CTL_4.ordinal(),
                                KeyType.CTL_4,
                                R.drawable.homequick_fb2_d_off, R.drawable.homequick_fb2_d_on, feedbackSwitchState
                                .mSwitchD ? 1 : 0));
                        break;
                    default:
                        break;
                }
                break;
            case DATABASE:
                // mSubType is used directly as a DatabaseType ordinal, so it must lie within that
                // enum or the array lookup throws. Only AC, TV and STB add keys; any other
                // database type leaves the list empty.
                DatabaseType databaseType = DatabaseType.values()[GlobalData.editHost.mSubType];
                switch (databaseType) {
                    case AC:
                        // Entries follow the order of the stored quick list. A stored key whose
                        // AirKeyType is none of the six cases below adds nothing, so the result
                        // can be shorter than the quick list.
                        for (int i = 0; i < deviceQuickInfos.size(); i++) {
                            DeviceQuickInfo deviceQuickInfo = deviceQuickInfos.get(i);
                            // mKey is an AirKeyType ordinal. A value at or past the enum's size
                            // would throw on the lookup below, so it is shown as the power switch
                            // key instead. Only the upper bound is checked here, so mKey must not
                            // be negative.
                            if (deviceQuickInfo.mKey >= AirKeyType.values().length) {
                                keyInfos.add(new HomeQuickKeyInfo(
                                        context.getResources().getString(R.string.text_irlib_label_switch)
                                        , KeyType.CTL_SWITCH.ordinal(), KeyType.CTL_SWITCH, R.drawable
                                        .ui_icon_switch_shortcut, R.drawable.ui_icon_switch_shortcut, 0));
                                continue;
                            }
                            // Each air key is mapped to the general KeyType of the same meaning.
                            // For example, temperature minus and plus become CTL_DOWN and CTL_UP.
                            AirKeyType keyType = AirKeyType.values()[deviceQuickInfo.mKey];
                            switch (keyType) {
                                case AIR_SWITCH:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string.text_irlib_label_switch)
                                            , KeyType.CTL_SWITCH.ordinal(), KeyType.CTL_SWITCH, R.drawable
                                            .ui_icon_switch_shortcut, R.drawable.ui_icon_switch_shortcut, 0));
                                    break;
                                case AIR_MODE:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string.text_irlib_label_model
                                            ), KeyType.CTL_MODE.ordinal(), KeyType.CTL_MODE, R.drawable
                                            .ui_icon_mode2_shortcut, R.drawable.ui_icon_mode2_shortcut, 0));
                                    break;
                                case AIR_WIN_DIR:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string
                                                    .text_irlib_label_manual_wind_dir),
                                            KeyType.CTL_WIND_DIR.ordinal(), KeyType.CTL_WIND_DIR, R.drawable
                                            .ui_icon_directionofwind_shortcut,
                                            R.drawable.ui_icon_directionofwind_shortcut, 0));
                                    break;
                                case AIR_WIN_SPEED:
                                    keyInfos.add(new HomeQuickKeyInfo(
                                            context.getResources().getString(R.string
                                                    .text_irlib_label_manual_wind_speed),
                                            KeyType.CTL_WIND_SPEED.ordinal(), KeyType.CTL_WIND_SPEED, R
                                            .drawable.ui_icon_windspeed_shortcut,
                                            R.drawable.ui_icon_windspeed_shortcut, 0));
                                    break;
                                // Temperature keys reuse the plain down and up key types and
                                // icons, so they look the same as the direction keys of a TV or
                                // set-top box.
                                case AIR_TEMP_MINUS:
                                    keyInfos.add(
                                            new HomeQuickKeyInfo(context.getResources().getString(R
                                                            .string.text_tem_down), KeyType.CTL_DOWN.ordinal(),
                                                    KeyType.CTL_DOWN,
                                                    R.drawable.ui_icon_down_shortcut, R.drawable
                                                    .ui_icon_down_shortcut,
                                                    0));
                                    break;
                                case AIR_TEMP_PLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources().getString(R
                                            .string.text_tem_up), KeyType.CTL_UP.ordinal(), KeyType.CTL_UP, R
                                            .drawable.ui_icon_up_shortcut,
                                            R.drawable.ui_icon_up_shortcut, 0));
                                    break;
                            }
                        }
                        break;
                    case TV:
                        Log.e("showQuickDialog", "getHomeQuickKeyInfos: TV");
                        for (int i = 0; i < deviceQuickInfos.size(); i++) {
                            DeviceQuickInfo deviceQuickInfo = deviceQuickInfos.get(i);

                            // Same bound as for air keys. A stored TV key past the DbTvKeyType
                            // range is shown as the power switch key, the same as TV_POWER.
                            if (deviceQuickInfo.mKey >= DbTvKeyType.values().length) {
                                keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                        .getString(R.string.text_irlib_label_switch), KeyType.CTL_SWITCH
                                        .ordinal(), KeyType.CTL_SWITCH, R.drawable.ui_icon_switch_shortcut,
                                        R.drawable.ui_icon_switch_shortcut, 0));
                                continue;
                            }
                            // mKey must not be negative for this lookup. A DbTvKeyType not named
                            // in the cases below adds no entry.
                            DbTvKeyType key = DbTvKeyType.values()[deviceQuickInfo.mKey];
                            switch (key) {

                                case TV_POWER:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_irlib_label_switch), KeyType.CTL_SWITCH
                                            .ordinal()
                                            , KeyType.CTL_SWITCH, R.drawable.ui_icon_switch_shortcut,
                                            R.drawable.ui_icon_switch_shortcut, 0));
                                    break;
                                case TV_MUTE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_mute),
                                            KeyType.CTL_MUTE.ordinal(), KeyType.CTL_MUTE, R.drawable.ui_icon_mute_shortcut,
                                            R.drawable.ui_icon_mute_shortcut, 0));
                                    break;
                                // Digit keys use the digit itself as label rather than a string
                                // resource. Their KeyType is the matching CTL_0 to CTL_9.
                                case TV_9:
                                    keyInfos.add(new HomeQuickKeyInfo("9", KeyType.CTL_9.ordinal(),
                                            KeyType.CTL_9, R.drawable.quick_normal_9, R.drawable
                                            .quick_normal_9, 0));
                                    break;
                                case TV_8:
                                    keyInfos.add(new HomeQuickKeyInfo("8", KeyType.CTL_8.ordinal(),
                                            KeyType.CTL_8, R.drawable.quick_normal_8, R.drawable
                                            .quick_normal_8, 0));
                                    break;
                                case TV_7:
                                    keyInfos.add(new HomeQuickKeyInfo("7", KeyType.CTL_7.ordinal(),
                                            KeyType.CTL_7, R.drawable.quick_normal_7, R.drawable
                                            .quick_normal_7, 0));
                                    break;
                                case TV_6:
                                    keyInfos.add(new HomeQuickKeyInfo("6", KeyType.CTL_6.ordinal(),
                                            KeyType.CTL_6, R.drawable.quick_normal_6, R.drawable
                                            .quick_normal_6, 0));
                                    break;
                                case TV_5:
                                    keyInfos.add(new HomeQuickKeyInfo("5", KeyType.CTL_5.ordinal(),
                                            KeyType.CTL_5, R.drawable.quick_normal_5, R.drawable
                                            .quick_normal_5, 0));
                                    break;
                                case TV_4:
                                    keyInfos.add(new HomeQuickKeyInfo("4", KeyType.CTL_4.ordinal(),
                                            KeyType.CTL_4, R.drawable.quick_normal_4, R.drawable
                                            .quick_normal_4, 0));
                                    break;
                                case TV_3:
                                    keyInfos.add(new HomeQuickKeyInfo("3", KeyType.CTL_3.ordinal(),
                                            KeyType.CTL_3, R.drawable.quick_normal_3, R.drawable
                                            .quick_normal_3, 0));
                                    break;
                                case TV_2:
                                    keyInfos.add(new HomeQuickKeyInfo("2", KeyType.CTL_2.ordinal(),
                                            KeyType.CTL_2, R.drawable.quick_normal_2, R.drawable
                                            .quick_normal_2, 0));
                                    break;
                                case TV_1:
                                    keyInfos.add(new HomeQuickKeyInfo("1", KeyType.CTL_1.ordinal(),
                                            KeyType.CTL_1, R.drawable.quick_normal_1, R.drawable
                                            .quick_normal_1, 0));
                                    break;
                                case TV_0:
                                    keyInfos.add(new HomeQuickKeyInfo("0", KeyType.CTL_0.ordinal(),
                                            KeyType.CTL_0, R.drawable.quick_normal_0, R.drawable
                                            .quick_normal_0, 0));
                                    break;

                                case TV_SOUNDPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_plus), KeyType.CTL_VOL_UP
                                            .ordinal(), KeyType.CTL_VOL_UP, R.drawable
                                            .ui_icon_addvolume_shortcut, R.drawable
                                            .ui_icon_addvolume_shortcut, 0));
                                    break;
                                case TV_CHPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_plus),
                                            KeyType.CTL_CH_UP.ordinal(), KeyType.CTL_CH_UP, R.drawable
                                            .ui_icon_add_shortcut, R.drawable.ui_icon_add_shortcut, 0));
                                    break;
                                case TV_SOUNDMINES:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_minus),
                                            KeyType.CTL_VOL_DOWN.ordinal(), KeyType.CTL_VOL_DOWN, R
                                            .drawable
                                            .ui_icon_reducevolume_shortcut, R.drawable
                                            .ui_icon_reducevolume_shortcut, 0));
                                    break;
                                case TV_CHMINUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_minus),
                                            KeyType.CTL_CH_DOWN.ordinal(), KeyType.CTL_CH_DOWN, R
                                            .drawable.ui_icon_reduction_shortcut, R.drawable.ui_icon_reduction_shortcut, 0));
                                    break;
                                case TV_MENU:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_menu), KeyType.CTL_MENU
                                            .ordinal(), KeyType.CTL_MENU, R.drawable.ui_icon_menu_shortcut,
                                            R.drawable.ui_icon_menu_shortcut, 0));
                                    break;
                                // Labels and key types are paired per case. Here the screen label
                                // goes with CTL_MODE and the mode label with CTL_SET, so editing
                                // either string leaves the KeyType as it is.
                                case TV_PINGXIAN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_screen),
                                            KeyType.CTL_MODE.ordinal(), KeyType.CTL_MODE, R.drawable
                                            .ui_icon_mode2_shortcut, R.drawable.ui_icon_mode2_shortcut, 0));
                                    break;
                                case TV_ZHISHI:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_mode), KeyType.CTL_SET
                                            .ordinal(), KeyType.CTL_SET, R.drawable.ui_icon_setting_shortcut,
                                            R.drawable.ui_icon_setting_shortcut, 0));
                                    break;
                                case TV_HOME:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_home),
                                            KeyType.CTL_HOME.ordinal(), KeyType.CTL_HOME, R.drawable.ui_icon_home_shotcut,
                                            R.drawable.ui_icon_home_shotcut, 0));
                                    break;
                                case TV_SLEEP:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_sleep),
                                            KeyType.CTL_SLEEP.ordinal(), KeyType.CTL_SLEEP, R.drawable
                                            .ui_icon_sleep_shortcut,
                                            R.drawable.ui_icon_sleep_shortcut, 0));
                                    break;
                                case TV_BACK:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_back),
                                            KeyType.CTL_RETURN.ordinal(), KeyType.CTL_RETURN, R
                                            .drawable.ui_icon_return_shortcut,
                                            R.drawable.ui_icon_return_shortcut, 0));
                                    break;
                                case TV_AVTV:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_tv_avtv), KeyType.CTL_AVTV.ordinal(),
                                            KeyType.CTL_AVTV, R.drawable.ui_icon_tvav_shortcut,
                                            R.drawable.ui_icon_tvav_shortcut, 0));
                                    break;
                                case TV_DOWN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_down),
                                            KeyType.CTL_DOWN.ordinal(), KeyType.CTL_DOWN, R.drawable
                                            .ui_icon_down_shortcut,
                                            R.drawable.ui_icon_down_shortcut, 0));
                                    break;
                                case TV_LEFT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_left),
                                            KeyType.CTL_LEFT.ordinal(), KeyType.CTL_LEFT, R.drawable.ui_icon_left_shortcut,
                                            R.drawable.ui_icon_left_shortcut, 0));
                                    break;
                                case TV_RIGHT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_right), KeyType.CTL_RIGHT
                                            .ordinal(), KeyType.CTL_RIGHT, R.drawable.ui_icon_play_shortcut,
                                            R.drawable.ui_icon_play_shortcut, 0));
                                    break;
                                case TV_UP:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_up), KeyType.CTL_UP.ordinal(),
                                            KeyType.CTL_UP, R.drawable.ui_icon_up_shortcut,
                                            R.drawable.ui_icon_up_shortcut, 0));
                                    break;
                                case TV_DONE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_ok), KeyType.CTL_OK.ordinal(),
                                            KeyType.CTL_OK, R.drawable.ok_shortcut, R.drawable.ok_shortcut, 0));
                                    break;
                            }
                        }
                        break;
                    case STB:
                        for (int i = 0; i < deviceQuickInfos.size(); i++) {
                            DeviceQuickInfo deviceQuickInfo = deviceQuickInfos.get(i);

                            // A stored set-top box key past the DbStbKeyType range is shown with
                            // the standby label and CTL_SWITCH, the same as STB_WAIT.
                            if (deviceQuickInfo.mKey >= DbStbKeyType.values().length) {
                                keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                        .getString(R.string.text_stb_wait), KeyType.CTL_SWITCH.ordinal
                                        (), KeyType.CTL_SWITCH, R.drawable.ui_icon_switch_shortcut, R.drawable.ui_icon_switch_shortcut, 0));
                                continue;
                            }
                            // mKey must not be negative for this lookup. A DbStbKeyType not named
                            // in the cases below adds no entry.
                            DbStbKeyType key = DbStbKeyType.values()[deviceQuickInfo.mKey];
                            switch (key) {

                                case STB_WAIT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_stb_wait), KeyType.CTL_SWITCH
                                            .ordinal(), KeyType.CTL_SWITCH, R.drawable
                                            .ui_icon_switch_shortcut,
                                            R.drawable.ui_icon_switch_shortcut, 0));
                                    break;
                                case STB_MUTE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_mute),
                                            KeyType.CTL_MUTE.ordinal(), KeyType.CTL_MUTE, R.drawable.ui_icon_mute_shortcut,
                                            R.drawable.ui_icon_mute_shortcut, 0));
                                    break;
                                case STB_0:
                                    keyInfos.add(new HomeQuickKeyInfo("0", KeyType.CTL_0.ordinal(),
                                            KeyType.CTL_0, R.drawable.quick_normal_0, R.drawable
                                            .quick_normal_0, 0));
                                    break;
                                case STB_1:
                                    keyInfos.add(new HomeQuickKeyInfo("1", KeyType.CTL_1.ordinal(),
                                            KeyType.CTL_1, R.drawable.quick_normal_1, R.drawable
                                            .quick_normal_1, 0));
                                    break;
                                case STB_2:
                                    keyInfos.add(new HomeQuickKeyInfo("2", KeyType.CTL_2.ordinal(),
                                            KeyType.CTL_2, R.drawable.quick_normal_2, R.drawable
                                            .quick_normal_2, 0));
                                    break;
                                case STB_3:
                                    keyInfos.add(new HomeQuickKeyInfo("3", KeyType.CTL_3.ordinal(),
                                            KeyType.CTL_3, R.drawable.quick_normal_3, R.drawable
                                            .quick_normal_3, 0));
                                    break;
                                case STB_4:
                                    keyInfos.add(new HomeQuickKeyInfo("4", KeyType.CTL_4.ordinal(),
                                            KeyType.CTL_4, R.drawable.quick_normal_4, R.drawable
                                            .quick_normal_4, 0));
                                    break;
                                case STB_5:
                                    keyInfos.add(new HomeQuickKeyInfo("5", KeyType.CTL_5.ordinal(),
                                            KeyType.CTL_5, R.drawable.quick_normal_5, R.drawable
                                            .quick_normal_5, 0));
                                    break;
                                case STB_6:
                                    keyInfos.add(new HomeQuickKeyInfo("6", KeyType.CTL_6.ordinal(),
                                            KeyType.CTL_6, R.drawable.quick_normal_6, R.drawable
                                            .quick_normal_6, 0));
                                    break;
                                case STB_7:
                                    keyInfos.add(new HomeQuickKeyInfo("7", KeyType.CTL_7.ordinal(),
                                            KeyType.CTL_7, R.drawable.quick_normal_7, R.drawable
                                            .quick_normal_7, 0));
                                    break;
                                case STB_8:
                                    keyInfos.add(new HomeQuickKeyInfo("8", KeyType.CTL_8.ordinal(),
                                            KeyType.CTL_8, R.drawable.quick_normal_8, R.drawable
                                            .quick_normal_8, 0));
                                    break;
                                case STB_9:
                                    keyInfos.add(new HomeQuickKeyInfo("9", KeyType.CTL_9.ordinal(),
                                            KeyType.CTL_9, R.drawable.quick_normal_9, R.drawable
                                            .quick_normal_9, 0));
                                    break;

                                case STB_SOUNDPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_plus), KeyType
                                            .CTL_VOL_UP
                                            .ordinal(), KeyType.CTL_VOL_UP, R.drawable
                                            .ui_icon_addvolume_shortcut, R.drawable.ui_icon_addvolume_shortcut, 0));
                                    break;
                                case STB_CHPLUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_plus),
                                            KeyType.CTL_CH_UP.ordinal(), KeyType.CTL_CH_UP, R.drawable
                                            .ui_icon_add_shortcut, R.drawable.ui_icon_add_shortcut, 0));
                                    break;
                                case STB_SOUNDMINUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_vol_minus),
                                            KeyType.CTL_VOL_DOWN.ordinal(), KeyType.CTL_VOL_DOWN, R
                                            .drawable.ui_icon_reducevolume_shortcut, R.drawable
                                            .ui_icon_reducevolume_shortcut, 0));
                                    break;
                                case STB_CHMINUS:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_ch_minus),
                                            KeyType.CTL_CH_DOWN.ordinal(), KeyType.CTL_CH_DOWN,
                                            R.drawable.ui_icon_reduction_shortcut, R.drawable
                                            .ui_icon_reduction_shortcut, 0));
                                    break;
                                case STB_MENU:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_menu),
                                            KeyType.CTL_MENU.ordinal(), KeyType.CTL_MENU, R.drawable.ui_icon_menu_shortcut,
                                            R.drawable.ui_icon_menu_shortcut, 0));
                                    break;
                                case STB_LOVE:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_favourite),
                                            KeyType.CTL_COLLECT.ordinal(), KeyType.CTL_COLLECT, R.drawable
                                            .ui_icon_collection_shortcut, R.drawable.ui_icon_collection_shortcut, 0));
                                    break;
                                case STB_SET:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_setting), KeyType.CTL_SET
                                            .ordinal(), KeyType.CTL_SET, R.drawable.ui_icon_setting_shortcut,
                                            R.drawable.ui_icon_setting_shortcut, 0));
                                    break;
                                case STB_EXIT:
                                    keyInfos.add(
                                            new HomeQuickKeyInfo(context.getResources().getString(R
                                                            .string.text_default_tv_exit), KeyType.CTL_EXIT.ordinal(),
                                                    KeyType.CTL_EXIT, R.drawable.ui_icon_exit_shortcut,
                                                    R.drawable.ui_icon_exit_shortcut, 0));
                                    break;
                                case STB_RETURN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.text_default_tv_back),
                                            KeyType.CTL_RETURN.ordinal(), KeyType.CTL_RETURN, R.drawable
                                            .ui_icon_return_shortcut,
                                            R.drawable.ui_icon_return_shortcut, 0));
                                    break;
                                case STB_DOWN:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_down),
                                            KeyType.CTL_DOWN.ordinal(), KeyType.CTL_DOWN, R.drawable
                                            .ui_icon_down_shortcut,
                                            R.drawable.ui_icon_down_shortcut, 0));
                                    break;
                                case STB_LEFT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_left),
                                            KeyType.CTL_LEFT.ordinal(), KeyType.CTL_LEFT, R.drawable.ui_icon_left_shortcut,
                                            R.drawable.ui_icon_left_shortcut, 0));
                                    break;
                                case STB_RIGHT:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_right),
                                            KeyType.CTL_RIGHT.ordinal(), KeyType.CTL_RIGHT,
                                            R.drawable.ui_icon_right_shortcut, R.drawable.ui_icon_right_shortcut, 0));
                                    break;
                                case STB_UP:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_up), KeyType.CTL_UP.ordinal(),
                                            KeyType
                                                    .CTL_UP, R.drawable.ui_icon_up_shortcut,
                                            R.drawable.ui_icon_up_shortcut, 0));
                                    break;
                                case STB_OK:
                                    keyInfos.add(new HomeQuickKeyInfo(context.getResources()
                                            .getString(R.string.default_tv_ok), KeyType.CTL_OK.ordinal(),
                                            KeyType.CTL_OK, R.drawable.ok_shortcut, R.drawable.ok_shortcut, 0));
                                    break;
                            }
                        }
                        break;
                }
                break;
            case CUSTOM:
                // Custom devices have their own key list. Stored quick keys are matched to it by
                // key id instead of by enum ordinal.
                List<com.gl.KeyInfo> keyInfoList = GlobalData.soLib.thinkerHandle.getKeyList(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId);
                // The outer loop keeps the order of the stored quick list. Every key in
                // keyInfoList with the same id adds an entry, so duplicate ids add duplicate
                // entries. A quick key with no matching id adds nothing.
                for (com.gl.DeviceQuickInfo quickInfo : deviceQuickInfos) {
                    for (KeyInfo keyInfo : keyInfoList) {
                        if (keyInfo.mKeyId == quickInfo.mKey) {
                            // mSubType is used as a CustomType ordinal and must lie within that
                            // enum. For the CUSTOM subtype, the key's own id and its mIcon are
                            // passed as the key id and key type. The same mIcon also supplies both
                            // icons through htandleKey.
                            if (CustomType.values()[GlobalData.editHost.mSubType] == CustomType.CUSTOM) {
                                keyInfos.add(new HomeQuickKeyInfo(keyInfo.mName, keyInfo.mKeyId, keyInfo.mIcon,
                                        getKeyShortcutIconRes(keyInfo.mIcon), getKeyShortcutIconRes(keyInfo.mIcon), 0));
                            } else {
                                // Other custom subtypes map mKeyId to a KeyType offset by one. For
                                // example, mKeyId 1 gives KeyType.values()[0] and mKeyId 5 gives
                                // KeyType.values()[4]. mKeyId must therefore run from 1 up to the
                                // number of KeyType constants, or the lookup throws.
                                keyInfos.add(new HomeQuickKeyInfo(keyInfo.mName, keyInfo.getKeyId(),
                                        KeyType.values()[keyInfo.mKeyId - 1],
                                        getKeyShortcutIconRes(keyInfo.mIcon),
                                        getKeyShortcutIconRes(keyInfo.mIcon), 0));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The list is returned in the order entries were added: fixed gang or curtain order for
        // switches, stored quick-list order for IR and custom devices.
        return keyInfos;
    }


    /**
     * get device info according to device id
     *
     * @param deviceId device id
     * @return device info
     */
    public static DeviceInfo getDeviceById(int deviceId) {
        // Only the current home is searched. The first device with this id is returned, or null
        // when none matches.
        List<DeviceInfo> infoList = GlobalData.soLib.deviceHandle
                .getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo deviceInfo : infoList) {
            if (deviceInfo.mDeviceId == deviceId) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * get the RF315M devices and the slave sensors and door locks of a home
     *
     * @param homeId home id
     * @return device list
     */
    public static List<DeviceInfo> getSensorDevices(String homeId) {
        // The result keeps the order of getDeviceListAll, and a home with no devices gives an
        // empty list.
        List<DeviceInfo> list = new ArrayList<>();
        List<DeviceInfo> infoList = GlobalData.soLib.deviceHandle.getDeviceListAll(homeId);
        for (DeviceInfo info : infoList) {
            switch (info.mMainType) {
                // SYLAREX devices are never returned here, only RF315M devices and the slave
                // types listed below.
                case SYLAREX:
                    break;
                case RF315M:
                    list.add(info);
                    break;
                case SLAVE:
                    switch (GlobalData.slaveUtil.getSlaveType(info.mSubType)) {
                        // These cases fall through to one add, and any other slave type is
                        // skipped.
                        case DOOR_SENSOR:
                        case WATER_LEAK_SENSOR:
                        case SMOKE_SENSOR:
                        case MOTION_SENSOR:
                        case SHAKE_SENSOR:
                        case DOOR_LOCK:
                            list.add(info);
                            break;
                        default:
                            break;
                    }
                    break;
                // Devices of any other main type are left out.
                default:

                    break;
            }

        }

        return list;
    }

    /**
     * get the devices connected to the same Thinker as the given device
     * @param before device whose Thinker is looked up
     * @param directType 1: feedback switches only
     *                   2: sirens only
     *                   other: Thinker Mini/Pro, feedback switches and sirens
     * @return device list
     */
    public static List<DeviceInfo> getRelatedDevices(DeviceInfo before, int directType) {
        List<DeviceInfo> list = new ArrayList<>();
        DeviceInfo thinkerInfo = null;
        List<DeviceInfo> infoList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
        for (DeviceInfo info : infoList) {
            // There is no break here, so if several SYLAREX devices share the md5, the last one
            // in the list is used. When before is itself a SYLAREX device, it matches itself.
            if (info.mMainType == DeviceMainType.SYLAREX && info.mMd5.equals(before.mMd5)) {
                thinkerInfo = info;
            }
        }
        // Without a matching Thinker, the result is an empty list, never null.
        if (thinkerInfo != null) {
            for (DeviceInfo info : infoList) {
                // Devices are related when their mMd5 equals the Thinker's, so the Thinker itself
                // also passes this test.
                if(info.mMd5.equals(thinkerInfo.mMd5)){
                    switch (info.mMainType) {
                        case SYLAREX:
                        // Every directType except 1, including 2, adds the Thinker when it is a
                        // Mini or Pro. So a request for sirens can also return the Thinker.
                        if (directType != 1) {
                            switch (DeviceUtils.indexToDevType(info.mSubType)) {
                                case THINKER_MINI:
                                case THINKER_PRO:
                                    list.add(info);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                        case SLAVE:
                            // The slave type decides inclusion: directType 1 keeps feedback
                            // switches, 2 keeps sirens, and any other value keeps both.
                            SlaveType type=GlobalData.slaveUtil.getSlaveType(info.mSubType);
                            if(directType==1) {
                                if(GlobalData.slaveUtil.isFeedbackSwitch(type)){
                                    list.add(info);
                                }
                            }
                            else if(directType==2){
                                if(type==SlaveType.SIREN){
                                    list.add(info);
                                }
                            }
                            else {
                                if(GlobalData.slaveUtil.isFeedbackSwitch(type)|| type==SlaveType.SIREN){
                                    list.add(info);
                                }
                            }
                            break;
                        default:

                            break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * get the switch state icon according to switchType
     * @param switchType 1: one switch (A); 2: two switches (A, B); 3: three switches (A, B, C);
     *                   any other: four switches (A, B, C, D)
     */
    public static int getFeedbackSwitchIcon(DeviceInfo info,int switchType) {
        int iconid = 0;
        // The state is looked up in the current home by device id.
        FeedbackSwitchState feedbackSwitchState = GlobalData.soLib.deviceHandle.getFeedbackSwitchState(GlobalData.currentHome.mHomeId,info.mDeviceId);
        // Every branch assigns iconid before returning, so the initial 0 is never returned. For
        // example, switchType 3 with A on, B off and C on gives the abc_ac icon.
        switch (switchType) {
            case 1:
                if(feedbackSwitchState.mSwitchA){
                    iconid = R.drawable.homepage_wifi_fb2_a_normal;
                }else{
                    iconid = R.drawable.homepage_wifi_fb2_a_off_normal;
                }
                return iconid;
            case 2:
                // The three checks cover all other A/B combinations, so the final else is both
                // switches on.
                if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB){
                    iconid = R.drawable.homepage_wifi_fb2_ab_off_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB){
                    iconid = R.drawable.homepage_wifi_fb2_ab_a_on_icon_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB){
                    iconid = R.drawable.homepage_wifi_fb2_ab_b_normal;
                }else{
                    iconid = R.drawable.homepage_wifi_fb2_ab_normal;
                }
                return iconid;
            case 3:
                if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_off_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_bc_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_ac_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_ab_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_c_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC){
                    iconid = R.drawable.homepage_wifi_fb2_abc_a_normal;
                }else{
                    // The seven cases above cover every other combination of three switches, so
                    // this branch is only A off, B on, C off.
                    iconid = R.drawable.homepage_wifi_fb2_abc_b_normal;
                }
                return iconid;
            // Any switchType other than 1, 2 or 3, including 0 or a negative value, is treated as
            // four switches and also reads mSwitchD.
            default:
                if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_1234_off_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_1_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_2_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_3_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_4_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_12_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_13_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_14_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_23_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_24_normal;
                }else if(!feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_34_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && !feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_123_normal;
                }else if(feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && !feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_124_normal;
                }else if(feedbackSwitchState.mSwitchA && !feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_134_normal;
                }else if(!feedbackSwitchState.mSwitchA && feedbackSwitchState.mSwitchB && feedbackSwitchState.mSwitchC && feedbackSwitchState.mSwitchD){
                    iconid = R.drawable.homepage_wifi_io_234_normal;
                }else{
                    iconid = R.drawable.homepage_wifi_io_1234_normal;
                }
                return iconid;
        }
    }
}
