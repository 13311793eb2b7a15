/*
 * Shows and edits one camera held in GlobalData.editHost: its name, room, host device, connection
 * state and a settings entry. initView branches on mSubType: 0 connects an IOTC Camera whose
 * callbacks IotcEventListener forwards into messageHandler so the state text changes on the main
 * thread, 1 looks the device up through EZOpenSDK on a worker thread, and 2 just shows a
 * not-online text. Rename, room change and delete are for the home admin only; each writes through
 * the native room handle and sets deviceChanged. finish() turns that flag into a
 * "deviceInfoChange" broadcast and, for subtype 1, an EzDevicesTask run.
 */
package com.sylarex.newthinker.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.EzDevicesTask;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomAlertDialog;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.RoomInfo;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.videogo.EzvizApplication;
import com.videogo.devicemgt.EZDeviceSettingActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraDetailActivity extends BaseActivity
{

	private TextView connectionStateText, devNameText, roomNameText, hostNameText;
	private ImageView devImage;
	private LinearLayout settingLayout;
	private Button deleteButton;
	/**
	 * Loaded on the first room click, with a default-room entry put in front.
	 */
	private List<RoomInfo> roomList; // 所有房间的列表
	/**
	 * Room shown on screen and ticked in the room picker; replaced when the user picks another
	 * room.
	 */
	private RoomInfo currentRoom;
	private CommonToolbar toolbar;
	/**
	 * deviceChanged is set by delete, rename and room change, and is read only in finish().
	 */
	private boolean isAdmin, deviceChanged; // 是否是当前家庭管理员
	/**
	 * Kept in a field so the dialog's confirm listener can read the entered text.
	 */
	private CustomAlertDialog.Builder editDialog;
	private SlaveStateInfo slaveState;
	/**
	 * Set only for subtype 0 and null when no camera matches the UID; onDestroy unregisters the
	 * listener only when it is non-null.
	 */
	private CameraInfo camera;
	private IotcEventListener iotcListener;
	/**
	 * Written on the worker thread and read on the UI thread; it stays null until the lookup finds
	 * the device, and while null the settings tap does nothing.
	 */
	private EZDeviceInfo ezDeviceInfo;

	/**
	 * Created on the thread that builds the activity, so its messages run on the main thread.
	 * msg.what holds a connection result or an IO-control type, and only the three connection
	 * states change the view.
	 */
	private Handler messageHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case Camera.CONNECTION_STATE_CONNECTING: // 连接中

					// When the session and channel 0 are already up, a late CONNECTING message
					// must not overwrite the connected text.
					if (camera.isSessionConnected() && camera.isChannelConnected(0))
					{
						// Nothing
					}
					else
					{
						connectionStateText.setText(R.string.connstus_connecting);
					}
					break;

				case Camera.CONNECTION_STATE_CONNECTED: // 已连接
					connectionStateText.setText(R.string.connstus_connected);
					break;

				case Camera.CONNECTION_STATE_DISCONNECTED: // 断开连接
					connectionStateText.setText(R.string.connstus_disconnect);
					break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Moves session, channel and IO-control callbacks from the camera's threads into
	 * messageHandler so views are only touched on the main thread; this screen shows no video, so
	 * the frame callbacks do nothing.
	 */
	private class IotcEventListener implements IRegisterIOTCListener
	{

		@Override
		public void receiveChannelInfo(Camera camera, int avChannel, int resultCode)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);

			Message msg = messageHandler.obtainMessage();
			msg.what = resultCode;
			msg.setData(bundle);

			messageHandler.sendMessage(msg);
		}

		@Override
		public void receiveSessionInfo(Camera camera, int resultCode)
		{
			Bundle bundle = new Bundle();

			Message msg = messageHandler.obtainMessage();
			msg.what = resultCode;
			msg.setData(bundle);

			messageHandler.sendMessage(msg);
		}

		@Override
		public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel", avChannel);
			bundle.putByteArray("data", data);

			Message msg = messageHandler.obtainMessage();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);

			messageHandler.sendMessage(msg);
		}

		@Override
		public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp)
		{

		}

		@Override
		public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount)
		{

		}

		@Override
		public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFormat, byte[] pFrmInfoBuf, boolean isIFrame, int codecId)
		{

		}
	}

	/**
	 * On confirm, deletes GlobalData.editHost from the current home and sets deviceChanged before
	 * finish(), so the change is broadcast on the way out.
	 */
	private void showDeleteConfirm(int resId)
	{
		DialogUtils.showTypedDialog(context, resId, DialogType.Common,
				new OnDialogBtnClickListenerImp()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						super.onClick(dialog, which);
						deviceChanged = true;
						GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.DELETE, GlobalData.editHost);
						finish();
					}
				}, null, true, R.string.text_confirm, R.string.text_cancel);
	}

	private void showRenameDialog(String defaultName)
	{
		// The input is pre-filled from the name currently shown in devNameText.
		editDialog = DialogUtils.createInputDialog(context, R.string.text_input_new_name,
				devNameText.getText().toString(), new OnDialogBtnClickListenerImp()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						final String editString = editDialog.getEditString();
						// Invalid input returns before super.onClick is reached.
						if (TextUtils.isEmpty(editString))
						{
							ToastUtils.showToastResId(context, R.string.text_name_no_empty);
							return;
						}
						else if (editString.getBytes().length > 24)
						{
							ToastUtils.showToastResId(context, R.string.text_number_limit);
							return;
						}
						else
						{
							deviceChanged = true;
							GlobalData.editHost.mName = editString;
							devNameText.setText(editString);
							// The local record and the native store are updated first; the remote
							// name is then set off the main thread, and a BaseException there is
							// only printed, so the two names can differ.
							GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editHost);
							new Thread(new Runnable()
							{
								@Override
								public void run()
								{
									try
									{
										EzvizApplication.getOpenSDK().setDeviceName(GlobalData.editHost.mCamUid, GlobalData.editHost.mName);
									}
									catch (BaseException e)
									{
										e.printStackTrace();
									}
								}
							}).start();
						}
						super.onClick(dialog, which);

					}
				}, null, true, R.string.text_confirm, R.string.text_cancel);
	}

	private void refreshHostName()
	{
		// Finds the host through the camera's slave state, then scans all devices for the id equal
		// to mHostDeviceId; if none matches, the host name text keeps its layout value.
		slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
		ArrayList<DeviceInfo> deviceList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);
		for (DeviceInfo dev : deviceList)
		{
			if (dev.mDeviceId == slaveState.mHostDeviceId)
			{
				hostNameText.setText(dev.mName);
				break;
			}
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// deviceChanged is set by delete, rename and room change, so a screen closed without edits
		// sends nothing.
		if (deviceChanged)
		{
			sendBroadcast(new Intent("deviceInfoChange"));
			// Only subtype 1 devices trigger the EzDevicesTask refresh.
			if (GlobalData.editHost.mSubType == 1)
			{
				EzDevicesTask task = new EzDevicesTask(this, null);
				task.execute();
			}
		}
	}

	/**
	 * 初始化UI
	 */
	@Override
	public void initView()
	{
		toolbar = (CommonToolbar) findViewById(com.npzhijialianhe.thksmart.R.id.title);
		connectionStateText = (TextView) findViewById(R.id.text_curtain_state);
		devImage = (ImageView) findViewById(R.id.dev_img);
		devNameText = (TextView) findViewById(R.id.dev_name);
		roomNameText = (TextView) findViewById(R.id.room_name);
		hostNameText = (TextView) findViewById(R.id.host_name);
		settingLayout = (LinearLayout) findViewById(R.id.text_setting);

		devImage.setImageResource(R.drawable.room_shexiangtou);
		refreshHostName();

		toolbar.setMainTitle(R.string.text_dev_attribute);
		devNameText.setText(GlobalData.editHost.mName);
		// Room of the edited device as resolved by DeviceUtils; its name fills the room row and
		// its id marks the tick in the picker.
		currentRoom = DeviceUtils.getEditHostRoom(context, GlobalData.currentHome.mHomeId);
		roomNameText.setText(currentRoom.mName);
		switch (GlobalData.editHost.mSubType)
		{
			case 0: // IOTC 摄像头
			{
				// Looks up an existing Camera object by UID; when there is none, nothing is
				// connected and the state text keeps its layout value.
				camera = DeviceUtils.getCameraByUid(GlobalData.editHost.mCamUid);
				if (camera != null)
				{
					// Registered before connect so that early session callbacks already reach
					// messageHandler.
					camera.registerIOTCListener(iotcListener);
					// Only an unconnected session is connected here: it starts the default channel
					// with the stored account and password, then asks for stream support, device
					// info and audio format. An already connected camera gets no state text until
					// a later callback arrives.
					if (!camera.isSessionConnected())
					{
						camera.connect(GlobalData.editHost.mCamUid);
						camera.start(Camera.DEFAULT_AV_CHANNEL, GlobalData.editHost.mCamAcc, GlobalData.editHost.mCamPwd);
						camera.sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
						camera.sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
						camera.sendIOCtrl(Camera.DEFAULT_AV_CHANNEL, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
					}
				}
				break;
			}
			case 1: // 萤石摄像头
			{
				// Without an access token this return also skips the admin check and click wiring
				// below, so none of the rows or buttons respond on this screen.
				if (EZOpenSDK.getInstance().getEZAccessToken() == null)
				{
					connectionStateText.setText(R.string.connstus_disconnect);
					ToastUtils.showToastResId(context, R.string.text_request_fail);
					return;
				}

				// The lookup runs on a worker thread, and each result is posted back with
				// runOnUiThread because views may only be changed on the main thread.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						ezDeviceInfo = DeviceUtils.findEzDeviceBySerial(GlobalData.editHost.mCamUid);
						if (ezDeviceInfo == null)
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									connectionStateText.setText(R.string.connstus_disconnect);
								}
							});
						}
						else
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									// Status 1 is shown as connected; any other status is shown as
									// disconnected.
									if (ezDeviceInfo.getStatus() == 1)
									{
										connectionStateText.setText(R.string.connstus_connected);
									}
									else
									{
										connectionStateText.setText(R.string.connstus_disconnect);
									}
								}
							});
						}

					}
				}).start();
				break;
			}
			case 2: // 网络摄像头
			{
				connectionStateText.setText(R.string.camera_not_online);
				break;
			}
		}


		// Asked from the native home handle; a non-admin gets the delete button and settings row
		// hidden below, and onClick also ignores their taps.
		isAdmin = GlobalData.soLib.homeHandle.getHomeAdminIsMe(GlobalData.currentHome.mHomeId);
		findViewById(R.id.rl_room).setOnClickListener(this);
		findViewById(R.id.rl_dev_name).setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_del_dev);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(this);
		// The settings row exists for every subtype except 2; the admin check after it can still
		// hide it.
		if (GlobalData.editHost.mSubType != 2)
		{
			settingLayout.setVisibility(View.VISIBLE);
			settingLayout.setOnClickListener(this);
		}
		else
		{
			settingLayout.setVisibility(View.GONE);
		}

		if (!isAdmin)
		{
			deleteButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Empty override: this screen reacts to no broadcasts.
	 */
	@Override
	public void onMyReceive(Intent intent)
	{
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_del_dev:
			{
				if (!isAdmin)
				{
					return;
				}
				else
				{
					showDeleteConfirm(R.string.text_delete_this_device);
				}
				break;
			}
			case R.id.rl_dev_name:
			{ // 修改主机名
				if (!isAdmin)
				{
					return;
				}
				else
				{
					showRenameDialog(GlobalData.editHost.mName);
				}
				break;
			}
			case R.id.rl_room:
			{// 修改房间
				if (!isAdmin)
				{
					return;
				}
				else
				{
					// The default-room entry (id 0) is put in front only when the native list is
					// non-empty; for example, two rooms give a picker of three.
					if (roomList == null)
					{
						roomList = GlobalData.soLib.roomHandle.getRoomList(GlobalData.currentHome.mHomeId);
						if (GatherUtil.isNotEmpty(roomList))
						{
							RoomInfo tempInfo = new RoomInfo(0, this.getResources().getString(R.string.text_default_room), 0, "", 0);
							roomList.add(0, tempInfo);
						}
					}
					// With one entry or fewer there is nothing to choose, so the picker is not
					// shown.
					if (roomList.size() <= 1)
					{
						return;
					}

					CustomItemDialog.Builder builder = new CustomItemDialog.Builder();
					builder.create(context, new CommonAdapter<RoomInfo>(context, R.layout.home_edit_list_item, roomList)
					{

						@Override
						public void convert(ViewHolder holder, RoomInfo item, int position)
						{
							holder.setText(R.id.item_name, item.mName);
							// The tick marks the entry whose id equals the current room's id.
							if (item.mRoomId == currentRoom.mRoomId)
							{
								holder.getView(R.id.item_slected).setVisibility(View.VISIBLE);
							}
							else
							{
								holder.getView(R.id.item_slected).setVisibility(View.GONE);
							}
						}

					}, new OnItemClickListenerImp()
					{
						@Override
						public void onItemClick(View view, int position)
						{
							// A pick is saved right away with UPDATE; picking the default-room
							// entry sets mRoomId to 0.
							currentRoom = roomList.get(position);
							roomNameText.setText(currentRoom.mName);
							GlobalData.editHost.mRoomId = currentRoom.mRoomId;
							deviceChanged = true;
							GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.UPDATE, GlobalData.editHost);
						}
					}).show();
				}
				break;
			}
			case R.id.text_setting:
			{// 设置按钮
				switch (GlobalData.editHost.mSubType)
				{
					case 0:
						// Subtype 0 passes the device to AdvancedSettingActivity through
						// GlobalData.editCameraDevInfo rather than through intent extras.
						GlobalData.editCameraDevInfo = GlobalData.editHost;
						Intent intent = new Intent();
						intent.setClass(context, AdvancedSettingActivity.class);
						context.startActivityForResult(intent, 1101);
						break;
					case 1:
						// Subtype 1 opens the settings screen only after the worker-thread lookup
						// has found the device; before that, the tap does nothing.
						if (ezDeviceInfo != null)
						{
							Intent ezIntent = new Intent(this, EZDeviceSettingActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
							ezIntent.putExtra("Bundle", bundle);
							startActivity(ezIntent);
						}
						break;
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_info_aty);

		// The listener must exist before initView, because initView registers it with the camera.
		iotcListener = new IotcEventListener();
		initView();
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering and clearing queued messages keeps camera callbacks from reaching views
		// after the activity is destroyed.
		if (camera != null)
		{
			camera.unregisterIOTCListener(iotcListener);
		}
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
