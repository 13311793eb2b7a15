/*
 * Third page of the socket-binding wizard, where binding is confirmed by watching the socket's
 * power draw. The OK button sends a power key (TV_POWER or STB_WAIT) to the device being edited,
 * GlobalData.editHost. refreshPowerState reads GlobalData.bindingSocket's plug state and stores it
 * in powerOn as a baseline. checkPowerAndBind then compares a fresh reading against that baseline.
 * If the reading has flipped, the page moves to index 3 and saves the host as a sub-device
 * carrying the socket's md5. powerOn is false until refreshPowerState first runs, so the
 * comparison only means something after a refresh.
 */
package com.sylarex.newthinker.socket.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonViewPager;
import com.gl.ActionFullType;
import com.gl.CarrierType;
import com.gl.CustomType;
import com.gl.DatabaseType;
import com.gl.DbStbKeyType;
import com.gl.DbTvKeyType;
import com.gl.PlugCtrlBackInfo;
import com.gl.SubDevInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TVBindSocketStepThreeFrg extends BaseFragment {

	private TextView tipText;
	private Button okButton;
	private Button backButton;
	private ImageView image;
	
	/**
	 * onPromptIds are shown while the socket reports power in use and offPromptIds while it does
	 * not; each array is indexed 0 for TV and 1 for set-top box.
	 */
	private int[] onPromptIds = {
									R.string.text_wifi_socket_bind_tv_prompt_3_on,
									R.string.text_wifi_socket_bind_stb_prompt_3_on
								};
	
	private int[] offPromptIds = {
									R.string.text_wifi_socket_bind_tv_prompt_3_off,
									R.string.text_wifi_socket_bind_stb_prompt_3_off
								};
	
	private int[] iconIds = {
								R.drawable.icon_socket_binding_tv_step2,
	                            R.drawable.icon_socket_binding_stb_step2
								};
	
	private int stepIndex = 0;
	
	/**
	 * This is the last reading from the plug, and it is overwritten by both refreshPowerState and
	 * checkPowerAndBind.
	 */
	private PlugCtrlBackInfo plugState;
	/**
	 * This is the baseline that checkPowerAndBind compares against, and only refreshPowerState
	 * updates it.
	 */
	private boolean powerOn;
	private CommonViewPager viewPager;
	
	public TVBindSocketStepThreeFrg() {}

	/**
	 * The pager is kept because this page navigates both back (to index 1) and forward (to index
	 * 3).
	 */
	public TVBindSocketStepThreeFrg(CommonViewPager viewPager, int stepIndex) {
		this.viewPager = viewPager;
		this.stepIndex = stepIndex;
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_tv_bind_socket_step_three, null);
		return view;
	}

	@Override
	protected void bindView(View v) {
		tipText = (TextView) v.findViewById(R.id.tip);
		image = (ImageView) v.findViewById(R.id.img);
		backButton = (Button) v.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		okButton = (Button) v.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(this);
		
		tipText.setText(this.stepIndex == 0 ? this.onPromptIds[0] : this.onPromptIds[1]);
		image.setImageResource(this.stepIndex == 0 ? this.iconIds[0] : this.iconIds[1]);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back_btn:
			// Back returns to the second wizard page, the one at index 1.
			viewPager.setCurrentItem(1);
			break;
		case R.id.ok_btn:
			// mSubType is used as an ordinal into DatabaseType or CustomType, so it must be within
			// the length of that enum's values().
			switch(GlobalData.editHost.mMainType) {
			case DATABASE:
				if(DatabaseType.values()[GlobalData.editHost.mSubType] == DatabaseType.TV) {
					// The key is sent as the ordinal of the key enum, narrowed to a byte.
					GlobalData.soLib.rcHandle.thinkerCtrlRcReq(GlobalData.currentHome.mHomeId, 
																GlobalData.editHost.mDeviceId,
																(byte)DbTvKeyType.TV_POWER.ordinal());
				}
				else if(DatabaseType.values()[GlobalData.editHost.mSubType] == DatabaseType.STB) {
					GlobalData.soLib.rcHandle.thinkerCtrlRcReq(GlobalData.currentHome.mHomeId, 
							GlobalData.editHost.mDeviceId,
							(byte)DbStbKeyType.STB_WAIT.ordinal());
				}
				break;
			case CUSTOM:
				if(CustomType.values()[GlobalData.editHost.mSubType] == CustomType.TV) {
					
				}
				else if(CustomType.values()[GlobalData.editHost.mSubType] == CustomType.STB) {
					
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * This method reads the plug state of the socket being bound, records it as the new powerOn
	 * baseline, and switches the tip to the on or off prompt. It also switches the OK label
	 * between the two door strings to match.
	 */
	public void refreshPowerState() {
		this.plugState = GlobalData.soLib.plugHandle
				.getPlugState(GlobalData.currentHome.mHomeId, GlobalData.bindingSocket.mDeviceId);
		this.powerOn = this.plugState.mPowerUse;
		if(this.powerOn) {
			tipText.setText(this.stepIndex == 0 ? this.onPromptIds[0] : this.onPromptIds[1]);
			okButton.setText(R.string.text_door_close);
		}
		else {
			tipText.setText(this.stepIndex == 0 ? this.offPromptIds[0] : this.offPromptIds[1]);
			okButton.setText(R.string.text_door_open);
		}
	}

	public void checkPowerAndBind() {
		this.plugState = GlobalData.soLib.plugHandle
				.getPlugState(GlobalData.currentHome.mHomeId, GlobalData.bindingSocket.mDeviceId);
		
		// the power state flipped since the last refresh, so the socket is bound to this device
		if(this.plugState.mPowerUse == !this.powerOn) {
			// The pager moves to the final page before the update request is sent.
			viewPager.setCurrentItem(3);
			// The sub-device is rebuilt from the edited host's id, types and name, with carrier
			// 38, and it is linked to the socket through the socket's md5.
			SubDevInfo subDevInfo = new SubDevInfo(GlobalData.editHost.mSubId,
													GlobalData.editHost.mMainType,
													GlobalData.editHost.mSubType,
													0,
													0,
													CarrierType.CARRIER_38,
													GlobalData.editHost.mName,
													new ArrayList<>(),
													GlobalData.bindingSocket.mMd5,
													0);
			// This request sends an UPDATE for the host's sub-device, carrying the rebuilt info.
			GlobalData.soLib.thinkerHandle.thinkerSubSetReqSub(GlobalData.currentHome.mHomeId,
													GlobalData.editHost.mDeviceId,
													ActionFullType.UPDATE,
													subDevInfo);
		}
		else {
			// When there is no flip, the current reading becomes the new baseline. For example,
			// with powerOn true and a reading that is still true, true == !true is false, so this
			// branch stores true again, and the next check waits for false.
			refreshPowerState();
		}
	}

	@Override
	public void initData() {
	}

}
