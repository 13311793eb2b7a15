/*
 * Shows the temperature, humidity and light readings of the device being edited, taken from the
 * slave state held by the native handle. onCreate builds the views, which already draws once,
 * registers two broadcast actions, asks the device for a fresh state and draws again. Each of
 * those broadcasts redraws through initData. An offline device gets a dialog once per screen and
 * dashes in the humidity and light fields.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.ClockView;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DevConnectState;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;

public class THISensorAty extends BaseActivity {

  private TextView lightStatusText, lightText, humidityText, humidityStatusText;
  private CommonToolbar toolbar;
  private ClockView dashBoard;
  private SlaveStateInfo slaveState;
  /**
   * Cleared on the first offline read so that later redraws of a device that is still offline show
   * no further dialogs.
   */
  private boolean isFirstShowDialog = true;

  /**
   * Re-reads the slave state on every call. When the device is offline it writes dashes and
   * returns before touching the dial or the status texts.
   */
  private void initData() {
    slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    if (slaveState.mOnline == DevConnectState.OFFLINE) {
      if (isFirstShowDialog) {
        isFirstShowDialog = false;
        DialogUtils.showTypedDialog(context, R.string.text_offline, DialogType.Common, new OnDialogBtnClickListenerImp() {
        }, null, false, R.string.text_confirm, R.string.text_cancel);
      }
      humidityText.setText("--");
      lightText.setText("--");
      return;
    }
    // Temperature arrives in tenths of a degree, so a stored 253 shows as 25.3.
    dashBoard.setValue(slaveState.mRelayTemperatureTen / 10f);
    int humidity = slaveState.mRelayHumidity;
    String humidityNote;
    // Below 40 reads dry, 40 to 70 inclusive comfortable and anything above moist; for example 70
    // is comfortable and 71 is moist.
    if (humidity < 40) {
      humidityNote = context.getString(R.string.text_dry);
    } else if (humidity <= 70) {
      humidityNote = context.getString(R.string.text_comfortable);
    } else {
      humidityNote = context.getString(R.string.text_moist);
    }
    humidityStatusText.setText(String.format(context.getString(R.string.text_cur_humility), humidityNote));
    humidityText.setText(String.valueOf(humidity));

    int lightIntensity = slaveState.mIlluminance;
    String lightNote;
    // Under 100 reads dark, so 99 is dark and 100 is bright.
    if (lightIntensity < 100) {
      lightNote = context.getString(R.string.text_dark);
    } else {
      lightNote = context.getString(R.string.text_bright);
    }
    lightStatusText.setText(String.format(context.getString(R.string.text_cur_light_intensity), lightNote));
    lightText.setText(String.valueOf(lightIntensity));
  }

  @Override
  public void initView() {
    toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.title);
    dashBoard = findViewById(R.id.dashBoard);
    humidityStatusText = findViewById(R.id.curHumilityStatusTv);
    lightStatusText = findViewById(R.id.curLightIntensityStatusTv);
    humidityText = findViewById(R.id.curHumilityTv);
    lightText = findViewById(R.id.curLightIntensityTv);
    toolbar.setRightClick(new CommonToolbar.RightListener() {
      @Override
      public void rightClick() {
        // The right toolbar action opens the device detail screen.
        startActivity(new Intent(context, GLSlaveDetail.class));
      }
    });

    initData();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_thi_sensor);
    initView();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("thinkerSubStateOk");
    intentFilter.addAction("fromDeviceTempHumOffsetSetOk");
    setBroadcastRegister(intentFilter);
    // Asks for a fresh state, then draws whatever is held now; later redraws come from the two
    // registered broadcasts.
    GlobalData.soLib.deviceHandle.deviceSingleStateCheckReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    initData();
  }

  @Override
  public void onMyReceive(Intent intent) {
    super.onMyReceive(intent);
    // Both actions simply re-read and redraw the whole state.
    switch (intent.getAction()) {
      case "thinkerSubStateOk":
      case "fromDeviceTempHumOffsetSetOk":
        initData();
        break;
      default:
        break;
    }
  }

}
