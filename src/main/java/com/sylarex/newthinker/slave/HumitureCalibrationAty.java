/*
 * Calibrates one reading of a sub-device (slaveType extra) or a host; the "humiture" extra picks
 * humidity or temperature. initView reads the current value as the base and requests the stored
 * offsets, which arrive through the fromDeviceTempHumOffsetGetOk broadcast in
 * GlobalData.tempHumOffsetInfo. A first tap on the calibrate button opens the panel, add and sub
 * move a pending step, and a second tap submits both offsets. The set-ok broadcast folds the step
 * into the base. It also fills the result that the toolbar's back action returns with code 82.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.SlaveStateInfo;
import com.gl.TempAndHumInfo;
import com.gl.TempHumInfo;
import com.npzhijialianhe.thksmart.R;

/**
 * 温湿度矫正
 */
public class HumitureCalibrationAty extends BaseActivity implements View.OnTouchListener {

    private CommonToolbar toolbar;
    private LinearLayout calibrationPanel;
    private Button calibrateButton, addButton, subButton;
    private TextView showText, unitText, valueText;
    private SwipeRefreshLayout refreshLayout;

    // 设备温湿度
    private TempAndHumInfo tempHum;
    private SlaveStateInfo slaveState;
    // 目前偏移
    private int offsetStep = 0;
    private boolean isSlave = false;
    // 当前显示量的偏移
    private int humOffset = 0;
    // 另一测量量的偏移
    private int tempOffset = 0;
    private Boolean dirty = false;
    private Bundle resultBundle = new Bundle();
    /**
     * Filled only by a successful set and returned by the toolbar's back action. If no set
     * succeeded, the result intent carries no extras.
     */
    private Intent resultIntent = new Intent();
    /**
     * The value shown before any pending step. For temperature it is tenths divided by ten, so
     * mTemperatureTen 253 gives 25.3.
     */
    private Float baseValue = 0.0f;
    // 是湿度还是温度
    private Boolean isHumidity = false;

    // 测量值偏转
    private void submitOffset() {
        // Whichever reading is shown, the temperature offset goes first and the humidity offset
        // second. For humidity, humOffset holds the humidity offset; for temperature, it holds the
        // temperature offset, matching how the get-ok handler fills the two fields.
        TempHumInfo mCurOffset = null;
        // 根据是否是湿度来判断要提交的数据
        if (isHumidity) {
            mCurOffset = new TempHumInfo(tempOffset, humOffset);
        } else {
            mCurOffset = new TempHumInfo(humOffset, tempOffset);
        }
        GlobalData.soLib.thinkerHandle.toDeviceTempHumOffsetSet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, mCurOffset);
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the shared offsets that the get-ok handler read, so the next opening of this
        // screen starts without them.
        GlobalData.tempHumOffsetInfo = null;
    }

    @Override
    public void initView() {
        calibrationPanel = (LinearLayout) findViewById(R.id.cLy);
        toolbar = (CommonToolbar) findViewById(R.id.topbar);
        showText = (TextView) findViewById(R.id.valueShow);
        calibrateButton = (Button) findViewById(R.id.cbtn);
        addButton = (Button) findViewById(R.id.add);
        subButton = (Button) findViewById(R.id.sub);
        unitText = (TextView) findViewById(R.id.unit);
        valueText = (TextView) findViewById(R.id.value);
        // 下拉刷新控件
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_refresh);
        // Pull-to-refresh stays disabled on this screen.
        refreshLayout.setEnabled(false);
        // The panel starts hidden; the first release on the calibrate button shows it.
        calibrationPanel.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        isHumidity = bundle.getBoolean("humiture");
        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                setResult(82, resultIntent);
                finish();
            }
        });
        // Only humidity changes the background, unit and title; temperature keeps the layout's
        // own.
        if (isHumidity) {
            findViewById(R.id.RelativeLayout).setBackgroundResource(R.drawable.facility_backgr_humanity);
            unitText.setText("%");
            toolbar.setMainTitle((R.string.text_humidity));
        }
        // 判断是否为子设备
        isSlave = getIntent().getExtras().getBoolean("slaveType");
        // Sub-devices report through the slave state's relay fields and hosts through the thinker
        // handle. Both give humidity as a whole number and temperature in tenths.
        if (isSlave) {
            slaveState = GlobalData.soLib.slaveHandle.getSlaveState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
            if (isHumidity) {
                baseValue = (float) slaveState.mRelayHumidity;
            } else {
                baseValue = slaveState.mRelayTemperatureTen * 1.0f / 10;
            }
        } else {
            tempHum = GlobalData.soLib.thinkerHandle.getThinkerTempAndHum(GlobalData.currentHome.getHomeId(), GlobalData.editHost.mDeviceId);
            // 判断是要显示温度还是湿度
            if (isHumidity) {
                baseValue = (float) tempHum.mHumidity;
            } else {
                baseValue = tempHum.mTemperatureTen * 1.0f / 10;
            }
        }
        // String concatenation of the float shows one decimal place here, for example 25.3 or
        // 60.0.
        valueText.setText("" + baseValue);
        calibrateButton.setOnTouchListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        // The stored offsets are not returned by this call but by the fromDeviceTempHumOffsetGetOk
        // broadcast registered in onCreate.
        GlobalData.soLib.thinkerHandle.toDeviceTempHumOffsetGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                calibrationPanel.setVisibility(View.GONE);
                findViewById(R.id.cancel).setVisibility(View.GONE);
                calibrateButton.setText(R.string.text_calibration);
                // Cancel undoes only the unsent step. With humOffset 1 and two add taps (step 2,
                // humOffset 3), cancel brings humOffset back to 1 and the value back to the base.
                humOffset -= offsetStep;
                offsetStep = 0;
                valueText.setText("" + baseValue);
                if (isHumidity) {
                    showText.setText(humOffset + "%");
                } else {
                    showText.setText(humOffset + "°C");
                }
                break;
            // 减
            case R.id.sub:
                // Sub and add move the pending step and the shown offset together, so their
                // difference stays at the offset last loaded or submitted. The value shown is base
                // plus step, so 25.3 with one sub gives 24.3.
                offsetStep--;
                humOffset--;
                float tempValue = baseValue + offsetStep;
                valueText.setText("" + tempValue);
                if (isHumidity) {
                    showText.setText(humOffset + "%");
                } else {
                    showText.setText(humOffset + "°C");
                }
                break;
            // 加
            case R.id.add:
                offsetStep++;
                humOffset++;
                tempValue = baseValue + offsetStep;
                valueText.setText("" + tempValue);
                if (isHumidity) {
                    showText.setText(humOffset + "%");
                } else {
                    showText.setText(humOffset + "°C");
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.humiture_calibration_aty);
        // Registers the three offset results handled in onMyReceive before initView sends the get
        // request.
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromDeviceTempHumOffsetSetOk");
        filter.addAction("fromDeviceTempHumOffsetSetFail");
        filter.addAction("fromDeviceTempHumOffsetGetOk");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMyReceive(Intent intent) {
        Log.e("HumitureCalibrationAty", "onMyReceive: " + intent.getAction());
        switch (intent.getAction()) {
            case "fromDeviceTempHumOffsetSetFail":
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
            // On success the submitted step becomes part of the base and is cleared, so a later
            // cancel cannot undo it. The shown value, already base plus step, is stored under
            // "values" together with the "humidity" flag for the caller.
            case "fromDeviceTempHumOffsetSetOk":
                ToastUtils.showToastResId(context, R.string.text_operate_success);
                if (isHumidity) {
                    resultBundle.putBoolean("humidity", true);
                } else {
                    resultBundle.putBoolean("humidity", false);
                }

                if (dirty) {
                    dirty = false;
                }
                resultBundle.putString("values", valueText.getText().toString());
                resultIntent.putExtras(resultBundle);
                baseValue = baseValue + offsetStep;
                offsetStep = 0;
                calibrateButton.setText(R.string.text_calibration);
                findViewById(R.id.cancel).setVisibility(View.GONE);
                calibrationPanel.setVisibility(View.GONE);
                break;
            case "fromDeviceTempHumOffsetGetOk":
                // The shared info keeps humidity and temperature offsets in fixed fields. They are
                // mapped here so that humOffset always holds the offset of the reading on screen.
                if (isHumidity) {
                    humOffset = GlobalData.tempHumOffsetInfo.mHumOffset;
                    tempOffset = GlobalData.tempHumOffsetInfo.mTempOffset;
                    showText.setText(humOffset + "%");
                } else {
                    humOffset = GlobalData.tempHumOffsetInfo.mTempOffset;
                    tempOffset = GlobalData.tempHumOffsetInfo.mHumOffset;
                    showText.setText(humOffset + "°C");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int mAction = motionEvent.getAction();
        switch (mAction) {
            case MotionEvent.ACTION_DOWN:
                calibrateButton.setText(R.string.text_calibration);
                // Pressing the calibrate button shows the cancel button.
                findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                break;
            // Release submits only when the panel was already open, so the first tap opens it and
            // the second sends the offsets; the button then reads confirm.
            case MotionEvent.ACTION_UP:
                calibrateButton.setText(R.string.text_confirm);
                if (calibrationPanel.getVisibility() == View.VISIBLE) {
                    // 提交修改
                    submitOffset();
                }
                calibrationPanel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Returning false leaves the touch to the button's normal handling.
        return false;
    }
}
