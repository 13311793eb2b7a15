/*
 * Shows and drives one colour bulb or light strip through the cloud device API. The screen builds
 * a minimal cloud record from GlobalData.editHost, asks the cloud for the bulb's record with
 * GetDeviceTask, and shows its state as text. One switch button and one button per light mode
 * share the same click handler. Each click sends a mode code with RgbLightCtrlTask, and its reply
 * triggers a fresh state load. The screen never assumes a command worked; the text always comes
 * from the cloud's latest answer.
 */
package com.sylarex.newthinker.bulb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.ColorBulbState;
import com.google.gson.Gson;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.appwidget.bean.CloudDevInfo;
import com.sylarex.newthinker.appwidget.bean.GetDeviceResult;
import com.sylarex.newthinker.appwidget.request.GetDeviceTask;
import com.sylarex.newthinker.appwidget.request.RgbLightCtrlTask;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.BulbModeType;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;

/**
 * Control of a colour bulb or light strip (GlobalData.editHost) through the cloud control API, as
 * the device widget drives it: its state, on or off, and its light modes.
 */
public class SmartBulbControlActivity extends BaseActivity {
    /**
     * MODES and MODE_NAMES are parallel arrays of ten entries each. The button built for index i
     * shows MODE_NAMES[i] and carries MODES[i], so both arrays must keep the same length and
     * order.
     */
    private static final BulbModeType[] MODES = {BulbModeType.DINNER, BulbModeType.SUNLIGHT, BulbModeType.READING,
            BulbModeType.MOVIE, BulbModeType.SLEEP, BulbModeType.THREE_CHANGE, BulbModeType.THREE_FLASH,
            BulbModeType.SEVEN_CHANGE, BulbModeType.SEVEN_FLASH, BulbModeType.SEVEN_GRADIENT};
    private static final int[] MODE_NAMES = {R.string.text_bulb_dinner_mode, R.string.text_bulb_sunlight_mode,
            R.string.text_bulb_reading_mode, R.string.text_bulb_movie_mode, R.string.text_bulb_sleep_mode,
            R.string.text_bulb_3_chang_mode, R.string.text_bulb_3_flash_mode, R.string.text_bulb_7_chang_mode,
            R.string.text_bulb_7_flash_mode, R.string.text_bulb_7_gradient_mode};
    /**
     * Starts as a bare record holding only md5, sub_id and sub_type. Each successful load replaces
     * it with the cloud's own record, and later commands send whichever record is current.
     */
    private CloudDevInfo bulb;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_bulb_control);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        stateText = (TextView) findViewById(R.id.bulb_state);
        // The md5, sub id and sub type copied here are all the query needs to find the device.
        bulb = new CloudDevInfo();
        bulb.md5 = GlobalData.editHost.mMd5;
        bulb.sub_id = GlobalData.editHost.mSubId;
        bulb.sub_type = GlobalData.editHost.mSubType;
        findViewById(R.id.bulb_switch).setOnClickListener(this);
        LinearLayout modes = (LinearLayout) findViewById(R.id.bulb_modes);
        for (int i = 0; i < MODES.length; i++) {
            Button mode = new Button(context);
            mode.setText(MODE_NAMES[i]);
            // The tag carries the mode, and onClick reads it back to tell the mode buttons apart.
            mode.setTag(MODES[i]);
            mode.setOnClickListener(this);
            modes.addView(mode);
        }
        loadState();
    }

    private void loadState() {
        new GetDeviceTask(context, bulb, new GetDeviceTask.GetDeviceCallback() {
            @Override
            public void onResult(String result) {
                // The task reports failure as the literal string "Fail"; any other result is
                // parsed as JSON.
                GetDeviceResult answer = TextUtils.equals(result, "Fail") ? null : new Gson().fromJson(result, GetDeviceResult.class);
                // A failed request, an ack other than "ok" or an empty device list only shows a
                // toast. The previous bulb record and state text stay as they were.
                if (answer == null || !TextUtils.equals(answer.ack, "ok") || answer.devices == null || answer.devices.isEmpty()) {
                    ToastUtils.showToastResId(context, R.string.text_request_fail);
                    return;
                }
                bulb = answer.devices.get(0);
                CloudDevInfo.PropertyCategory p = bulb.property;
                // numbers arrive as Double through Gson
                boolean on = p.Switch instanceof Number && ((Number) p.Switch).intValue() == 1;
                // Uses model when it arrived as a number, otherwise falls back to the int mode
                // field.
                int model = p.model instanceof Number ? ((Number) p.model).intValue() : p.mode;
                // When the bulb is off, only the off text is shown, not the colour and brightness
                // details.
                stateText.setText(on ? DeviceUtils.getColorBulbStatusText(context, new ColorBulbState(on, model, p.white,
                        p.red, p.green, p.blue, p.brightness)) : getString(R.string.text_bulb_off));
            }
        }).execute("");
    }

    @Override
    public void onClick(View v) {
        // The switch button sends BulbModeType.SWITCH's code. Every other view routed here must
        // carry a BulbModeType tag.
        int mode = v.getId() == R.id.bulb_switch ? BulbModeType.SWITCH.getMode() : ((BulbModeType) v.getTag()).getMode();
        new RgbLightCtrlTask(context, bulb, mode, new RgbLightCtrlTask.RgbLightCtrlCallback() {
            @Override
            public void onResult(String result) {
                // Reloads whatever the result is, so the text shows what the cloud reports after
                // the command.
                loadState();
            }
        }).execute("");
    }
}
