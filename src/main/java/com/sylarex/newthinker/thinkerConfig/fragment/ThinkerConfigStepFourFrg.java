/*
 * Final step of adding a device: it rebuilds a DiscoverDeviceInfo from the fragment arguments,
 * shows the device's name as a hint, and on Next asks the native device handle to bind the device
 * to the current home and room. Results come back as the local broadcasts "deviceHomeSetOk" and
 * "deviceHomeSetFail"; success closes the host activity, and a failure is retried once before a
 * toast is shown. When GlobalData.isReConfig is set, Next closes the activity without sending a
 * bind request.
 */
package com.sylarex.newthinker.thinkerConfig.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylarex.newthinker.base.BaseFragment;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DeviceMainType;
import com.gl.DiscoverDeviceInfo;
import com.gl.DiscoverType;
import com.npzhijialianhe.thksmart.R;

public class ThinkerConfigStepFourFrg extends BaseFragment {

  private Button nextButton;
  private EditText deviceNameEdit;

  private DiscoverDeviceInfo deviceInfo;

  /**
   * True once the automatic retry for the current tap has been sent; it is reset on each tap, so
   * every tap gets exactly one retry.
   */
  private boolean homeSetRetried;

  @Override
  public View createView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.fragment_thinker_config_step_four, null);
  }

  @Override
  public void initData() {
    // These keys must match those written by the previous step; enum fields travel as ordinals and
    // are mapped back through values(), so they must be in range.
    Bundle bd = getArguments();
    int mainType = bd.getInt("mMainType");
    int type = bd.getInt("mType");
    // getShort gives 0 when the key is absent.
    short token = bd.getShort("mToken");
    String ip = bd.getString("mIp");
    String md5 = bd.getString("mMd5");
    String name = bd.getString("mName");
    String mac = bd.getString("mBtMac");
    DiscoverType discoverType = DiscoverType.values()[bd.getInt("discoverType")];
    deviceInfo = new DiscoverDeviceInfo(name, DeviceMainType.values()[mainType], type, md5, ip,
        token, discoverType, mac);
    // The discovered name is shown only as a hint.
    deviceNameEdit.setHint(deviceInfo.mName);

    IntentFilter filter = new IntentFilter();
    filter.addAction("deviceHomeSetOk");
    filter.addAction("deviceHomeSetFail");
    // The receiver is registered after deviceInfo is built, so any result that arrives finds the
    // device data the retry needs.
    registerLocalReceiver(filter);
  }


  @Override
  protected void bindView(View v) {
    nextButton = (Button) v.findViewById(R.id.next);
    deviceNameEdit = (EditText) v.findViewById(R.id.deviceNameEdt);
    nextButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.next:
        if (GlobalData.isReConfig) {
          getActivity().finish();
        } else {
          homeSetRetried = false;
          GlobalData.soLib.deviceHandle.deviceHomeSetReq(GlobalData.currentHome.mHomeId, GlobalData.currentRoom.mRoomId, deviceInfo, false);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onLocalReceive(Intent intent) {
    super.onLocalReceive(intent);
    switch (intent.getAction()) {
      case "deviceHomeSetOk":
        Log.e("ThinkerConfigStepFourF", "onMyReceive: 绑定家庭成功！" );
        getActivity().finish();
        break;
      // On the first failure after a tap, the same home-set request is sent again once with the
      // same home, room and device; a further failure is shown to the user, who may tap again.
      case "deviceHomeSetFail":
        Log.e("ThinkerConfigStepFourF", "onMyReceive: 绑定家庭失败！" );
        if (!homeSetRetried) {
          homeSetRetried = true;
          GlobalData.soLib.deviceHandle.deviceHomeSetReq(GlobalData.currentHome.mHomeId, GlobalData.currentRoom.mRoomId, deviceInfo, false);
        } else if (getActivity() != null) {
          ToastUtils.showToastResId(getActivity(), R.string.text_bind_failed);
        }
        break;
      default:
        break;
    }
  }
}
