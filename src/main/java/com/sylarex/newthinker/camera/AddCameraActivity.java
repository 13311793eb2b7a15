/*
 * Lets the user register a camera in the current room by entering a 20-character UID, a nickname
 * and a security code. The UID can be pre-filled from the starting intent, from a later intent, or
 * from the scan screen's result. onCreate loads every device of the current home before initView
 * runs, so the add handler can reject a UID that already exists. On valid input the camera is
 * inserted through the native room handle with the account "admin", a "CameraAddOk" broadcast
 * carries the UID, and the screen closes.
 */
package com.sylarex.newthinker.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.enumdata.ScanType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.RoomInfo;
import com.videogo.scan.main.CaptureActivity;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

public class AddCameraActivity extends BaseActivity
{

	private EditText uidInput, nickNameInput, securityCodeInput;
	private Button addButton;
	/**
	 * Snapshot of the home's devices, taken once in onCreate and never reassigned, so devices
	 * added elsewhere while this screen is open are not seen by the duplicate check.
	 */
	private ArrayList<DeviceInfo> deviceList;
	private RelativeLayout scanLayout;

	/**
	 * 初始化UI
	 */
	@Override
	public void initView()
	{
		CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
		uidInput = (EditText) findViewById(com.npzhijialianhe.thksmart.R.id.edtUID);
		securityCodeInput = (EditText) findViewById(com.npzhijialianhe.thksmart.R.id.edtSecurityCode);
		nickNameInput = (EditText) findViewById(com.npzhijialianhe.thksmart.R.id.edtNickName);
		scanLayout = (RelativeLayout) findViewById(com.npzhijialianhe.thksmart.R.id.btnScan);
		addButton = (Button) findViewById(com.npzhijialianhe.thksmart.R.id.addBtn);
		Intent intent = getIntent();
		// A "UID" extra wins over "QR_STR" when both are present; moving the selection to the text
		// length puts the cursor after the pre-filled value.
		if (intent.hasExtra("UID"))
		{
			uidInput.setText(intent.getStringExtra("UID"));
			uidInput.setSelection(uidInput.getText().length());
		}
		else if (intent.hasExtra("QR_STR"))
		{
			uidInput.setText(intent.getStringExtra("QR_STR"));
			uidInput.setSelection(uidInput.getText().length());
		}

		// The activity is the click listener for both controls; onClick tells them apart by view
		// id.
		scanLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful scan result is applied; a cancelled scan leaves whatever is already
		// typed in the UID field.
		if (requestCode == 11 && resultCode == RESULT_OK)
		{
			final String QRCodeStr = data.getStringExtra("QR_STR");

			uidInput.setText(QRCodeStr);
			uidInput.setSelection(QRCodeStr.length());

		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case com.npzhijialianhe.thksmart.R.id.addBtn:
			{
				String nickName = nickNameInput.getText().toString();
				final String uid = uidInput.getText().toString();
				final String securityCode = securityCodeInput.getText().toString();

				// Checks run in this order and the first failure shows its toast and saves
				// nothing; for example, a 19-character UID shows text_input_error even if the
				// nickname is also empty.
				if (TextUtils.isEmpty(uid))
				{
					ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_input_uid);
				}
				else if (uid.length() != 20)
				{
					ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_input_error);
				}
				else if (TextUtils.isEmpty(nickName))
				{
					ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_input_nick_name);
				}
				else if (TextUtils.isEmpty(securityCode))
				{
					ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_input_pwd);
				}
				else
				{

					boolean findUid = false;
					for (DeviceInfo dev : deviceList)
					{
						// The comparison ignores case, so a typed UID in lower case still matches
						// a stored upper-case one.
						if (uid.equalsIgnoreCase(dev.mCamUid))
						{
							findUid = true;
							break;
						}
					}

					if (findUid)
					{ // 不添加已存在设备
						// The dialog only informs the user; its listener does nothing beyond the
						// default, and the return leaves the input on screen for correction.
						DialogUtils.showTypedDialog(context, com.npzhijialianhe.thksmart.R.string.tips_add_camera_duplicated, DialogType.Common,
								new OnDialogBtnClickListenerImp()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

										super.onClick(dialog, which);
									}

								}, null, false, com.npzhijialianhe.thksmart.R.string.text_confirm, com.npzhijialianhe.thksmart.R.string.text_cancel);
						return;
					}
					else
					{
						// Builds the camera with device id 0, the CAMERA main type, the typed UID
						// and security code, the fixed account "admin", and the room id and order
						// of GlobalData.currentRoom.
						DeviceInfo tmpDev = new DeviceInfo(0,     //deviceId
								nickName,
								DeviceMainType.CAMERA,
								"",
								0,
								0,
								uid,
								"admin",
								securityCode,
								GlobalData.currentRoom.mRoomId,
								GlobalData.currentRoom.mOrder,
								false);
						// Inserted into the current home; the broadcast then tells listeners which
						// UID was added before the screen closes.
						GlobalData.soLib.roomHandle.roomDeviceSet(GlobalData.currentHome.mHomeId, ActionFullType.INSERT, tmpDev);
						Intent intent = new Intent();
						intent.putExtra("dev_uid", uid);
						intent.setAction("CameraAddOk");
						sendBroadcast(intent);
						finish();
					}
				}
				break;
			}
			case com.npzhijialianhe.thksmart.R.id.btnScan:
			{
				Intent intent = new Intent();
				intent.setClass(context, CaptureActivity.class);
				intent.putExtra("SCAN_TYPE", ScanType.TUTK.ordinal());
				// The scanned text comes back to onActivityResult under request code 11.
				startActivityForResult(intent, 11);
				break;
			}

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(com.npzhijialianhe.thksmart.R.layout.activity_add_camera);

		// 获取当前所有设备
		deviceList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);

		initView();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Mirrors initView's pre-fill so an instance that is already open picks up a UID delivered
		// by a new intent.
		if (intent.hasExtra("UID"))
		{
			uidInput.setText(intent.getStringExtra("UID"));
			uidInput.setSelection(uidInput.getText().length());
		}
		else if (intent.hasExtra("QR_STR"))
		{
			uidInput.setText(intent.getStringExtra("QR_STR"));
			uidInput.setSelection(uidInput.getText().length());
		}
	}
}
