/*
 * Shows the temperature, humidity and illuminance of the device in GlobalData.editHost, read from
 * its slave state. refreshSensorState runs once in initView and again on every thinkerSubStateOk
 * broadcast. It puts dashes in the value fields when the device is offline; otherwise it sets each
 * value and a text label chosen by fixed thresholds. The TEM_UNIT preference, where 0 means
 * Celsius and any other value means Fahrenheit, selects both the unit sign and the temperature
 * conversion.
 */
package com.sylarex.newthinker.home.widget;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.HomeUtils;
import com.sylarex.newthinker.utils.SharePrefUtil;
import com.sylarex.newthinker.utils.ToastUtils;
import com.gl.DevConnectState;
import com.gl.SlaveStateInfo;
import com.npzhijialianhe.thksmart.R;

public class ThiSensorWidgetActivity extends BaseActivity {

    private Button detailBtn;
    private ImageView itemIcon;
    private TextView temperatureText, temperatureUnitText, humidityText, lightIntensityText;
    private TextView temperatureStatusText, humidityStatusText, lightIntensityStatusText;
    private TextView itemName;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.dialog_exit);
    }

    @Override
    public void initView() {

        detailBtn = (Button) findViewById(R.id.btn_detail);
        itemIcon = (ImageView) findViewById(R.id.item_icon);
        itemName = (TextView) findViewById(R.id.item_name);
        temperatureText = (TextView) findViewById(R.id.curTemperatureTv);
        temperatureUnitText = (TextView) findViewById(R.id.curTemperatureUnitTv);
        humidityText = (TextView) findViewById(R.id.curHumilityTv);
        lightIntensityText = (TextView) findViewById(R.id.curLightIntensityTv);
        temperatureStatusText = (TextView) findViewById(R.id.curTemperatureStatusTv);
        humidityStatusText = (TextView) findViewById(R.id.curHumilityStatusTv);
        lightIntensityStatusText = (TextView) findViewById(R.id.curLightIntensityStatusTv);

        detailBtn.setOnClickListener(this);

        // Device info and sensor values are filled in only after every view above has been looked
        // up.
        updateDeviceInfo();

        refreshSensorState();
        // 温度显示单位
        if (SharePrefUtil.getInt(context, "TEM_UNIT", 0) == 0) {
            temperatureUnitText.setText("℃");
        } else {
            temperatureUnitText.setText("℉");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail:
                // Opens the detail screen and closes this panel, playing the animation from
                // finish.
                DeviceUtils.openDeviceDetail(this, false);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_thi_sensor);
        IntentFilter filter = new IntentFilter();
        // This is the only action registered; it drives every refresh after the first one.
        filter.addAction("thinkerSubStateOk");
        setBroadcastRegister(filter);

        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            // Refreshes on every thinkerSubStateOk without looking at which device the broadcast
            // is about.
            case "thinkerSubStateOk":
                refreshSensorState();
                break;
            default:
                break;
        }
    }

    private void updateDeviceInfo() {
        itemIcon.setImageDrawable(DeviceUtils.getDeviceDrawable(this, GlobalData.editHost));
        itemName.setText(GlobalData.editHost.mName);
    }

    // 刷新数据
    private void refreshSensorState() {
        // 获取设备状态
        SlaveStateInfo stateInfo = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId);
        // When the device is offline, a toast is shown on each refresh, the value fields show
        // "--", the status labels are cleared, and the method returns early, so nothing below
        // runs.
        if (stateInfo.mOnline == DevConnectState.OFFLINE) {
            ToastUtils.showToastResId(this, R.string.text_dev_offline);
            temperatureText.setText("--");
            humidityText.setText("--");
            lightIntensityText.setText("--");
            temperatureStatusText.setText("");
            humidityStatusText.setText("");
            lightIntensityStatusText.setText("");
            return;
        }

        // <10  冷
        // 10-30  适宜
        // >30  热
        double dTmp = 0;
        int iTmp = 0;
        String strTmp = "";
        // temperature, stored in tenths of a degree
        dTmp = stateInfo.mRelayTemperatureTen / 10.0;
        // The boundaries belong to "comfortable": 10.0 and 30.0 both get that label, 9.9 is cold
        // and 30.1 is hot.
        if (dTmp < 10) {
            strTmp = context.getString(R.string.text_tem_cold);
        } else if (dTmp <= 30) {
            strTmp = context.getString(R.string.text_comfortable);
        } else {
            strTmp = context.getString(R.string.text_tem_hot);
        }

        temperatureStatusText.setText(String.format(context.getString(R.string.text_cur_temperture2), strTmp));

        // 温度显示单位
        if (SharePrefUtil.getInt(context, "TEM_UNIT", 0) == 0) {
            // Concatenation uses Java's double-to-string conversion, so a raw 200 shows as "20.0"
            // and a raw 235 as "23.5".
            temperatureText.setText(dTmp + "");
        } else {
            // Conversion starts from the Celsius value computed above; its result is displayed as
            // returned.
            temperatureText.setText(HomeUtils.celsiusToFahrenheit(dTmp));
        }

        iTmp = stateInfo.mRelayHumidity;
        // humidity
        if (iTmp < 40) {
            strTmp = context.getString(R.string.text_dry);
        } else if (iTmp <= 70) {
            strTmp = context.getString(R.string.text_comfortable);
        } else {
            strTmp = context.getString(R.string.text_moist);
        }
        humidityStatusText.setText(String.format(context.getString(R.string.text_cur_humility), strTmp));
        humidityText.setText(iTmp + "");



        iTmp = stateInfo.mIlluminance;
        // light intensity
        if (iTmp < 100) {
            strTmp = context.getString(R.string.text_dark);
        }else {
            strTmp = context.getString(R.string.text_bright);

        }
        lightIntensityStatusText.setText(String.format(context.getString(R.string.text_cur_light_intensity), strTmp));
        lightIntensityText.setText(iTmp + "");
    }

}
