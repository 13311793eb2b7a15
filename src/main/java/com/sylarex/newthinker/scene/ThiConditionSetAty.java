/*
 * Builds or edits a sensor condition from three wheels: measured quantity (temperature, humidity,
 * illuminance), comparison (">" or "<") and threshold. The wheel listeners keep typeIndex,
 * compareIndex and value current. The toolbar's right button then encodes value and comparison
 * into a string through GlobalData.soLib.conditionUtil. In edit mode that string and type
 * overwrite GlobalData.editConInfo. Otherwise a new ConditionInfo for the device in the "conDev"
 * extra is added to triggers or additions, depending on the "trigger" extra, and the screen closes
 * with result 11. Edit mode also prefills the wheels from editConInfo and shows a delete button
 * that returns 12 after confirmation.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.sylarex.newthinker.adapter.wheel.CenterWheelAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ThiConditionSetAty extends BaseActivity implements CommonToolbar.RightListener {

    private WheelView typeWheel, compareWheel, valueWheel;
    private List<String> typeItems = new ArrayList<>();
    private List<String> compareItems = new ArrayList<>();
    /**
     * Threshold lists, filled in setupWheels: temperature 0..40 in steps of 1 (41 items), humidity
     * 0..100 in steps of 5 (21 items), illuminance 0..2000 in steps of 100 (21 items); a value's
     * wheel position is value divided by the step.
     */
    private List<String> tempItems = new ArrayList<>();
    private List<String> humItems = new ArrayList<>();
    private List<String> illumItems = new ArrayList<>();
    /**
     * 0 temperature, 1 humidity, 2 illuminance; rightClick treats any value other than 0 or 1 as
     * illuminance.
     */
    private int typeIndex = 0;
    /**
     * 0 means ">" and 1 means "<"; rightClick passes compareIndex == 0 as the "bigger" flag.
     */
    private int compareIndex = 0;
    /**
     * The threshold itself, not the wheel position; for example, humidity 35 sits at position 7.
     */
    private int value;
    private ConditionDevInfo devInfo;
    /**
     * Defaults to true, so a new condition goes to mTriggers unless the caller passes false.
     */
    private boolean trigger;
    private boolean isEdit;
    private CommonToolbar toolbar;

    private void setupWheels() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.BLACK;
        style.textColor = Color.GRAY;
        style.selectedTextSize = 14;
        style.textSize = 12;

        // 填充数据
        typeItems.add(context.getString(R.string.text_tem));
        typeItems.add(context.getString(R.string.text_hum));
        typeItems.add(context.getString(R.string.text_light_intensity));

        // 设置样式
        typeWheel.setWheelAdapter(new CenterWheelAdapter(context)); // 文本数据源
        typeWheel.setSkin(WheelView.Skin.Holo);
        typeWheel.setWheelData(typeItems);  // 数据集合

        typeWheel.setWheelSize(5);
        typeWheel.setStyle(style);
        typeWheel.setLoop(false);

        // Changing the type swaps the value list and the unit suffix, and moves the value wheel
        // back to its first item, 0, which every list starts with.
        typeWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // initView assigns typeIndex before calling typeWheel.setSelection, so if the
                // listener fires for that same position, changed is false and the prefilled value
                // is not reset to 0.
                boolean changed = position != typeIndex;
                typeIndex = position;
                if (position == 0) {
                    valueWheel.setWheelData(tempItems);
                    valueWheel.setExtraText("℃", Color.BLACK, 30, 50);
                } else if (position == 1) {
                    valueWheel.setWheelData(humItems);
                    valueWheel.setExtraText("%", Color.BLACK, 30, 50);
                } else {
                    valueWheel.setWheelData(illumItems);
                    valueWheel.setExtraText("LUX", Color.BLACK, 30, 50);
                }
                // Every value list starts with "0", so resetting value to 0 matches position 0 on
                // the new list.
                if (changed) {
                    value = 0;
                    valueWheel.setSelection(0);
                }
            }
        });

        // 填充数据
        compareItems.add(">");
        compareItems.add("<");

        // 设置样式
        compareWheel.setWheelAdapter(new CenterWheelAdapter(context)); // 文本数据源
        compareWheel.setSkin(WheelView.Skin.Holo);
        compareWheel.setWheelData(compareItems);  // 数据集合

        compareWheel.setWheelSize(5);
        compareWheel.setStyle(style);

        compareWheel.setLoop(false);

        compareWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                compareIndex = position;
            }
        });

        for (int i = 0; i <= 40; i++) {
            tempItems.add(String.valueOf(i));
        }

        for (int i = 0; i <= 100; i += 5) {
            humItems.add(String.valueOf(i));
        }

        for (int i = 0; i <= 2000; i += 100) {
            illumItems.add(String.valueOf(i));
        }

        // 设置样式
        valueWheel.setWheelAdapter(new CenterWheelAdapter(context)); // 文本数据源
        valueWheel.setSkin(WheelView.Skin.Holo);
        valueWheel.setWheelData(tempItems);  // 数据集合

        valueWheel.setWheelSize(5);
        valueWheel.setExtraText("℃", Color.BLACK, 30, 50);
        valueWheel.setStyle(style);

        // Only the value wheel wraps around; the type and comparison wheels stop at their ends.
        valueWheel.setLoop(true);

        valueWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Parses the shown text, so value holds the real threshold; on the humidity list,
                // position 7 gives 35.
                value = Integer.valueOf((String)o);
            }
        });
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(com.wx.wheelview.R.id.title);
        typeWheel = (WheelView) findViewById(R.id.typeView);
        compareWheel = (WheelView) findViewById(R.id.compareView);
        valueWheel = (WheelView) findViewById(R.id.valueView);
        toolbar.setRightClick(this);
        setupWheels();
        // Prefill path: for each type it sets typeIndex, swaps the value list, decodes the
        // comparison and number from the stored mValue string, and selects the matching positions.
        if (isEdit) {
            Log.e("ThiConditionSetAty", "initView: isEdit" );
            boolean bigger = false;
            switch (GlobalData.editConInfo.mType) {
                case HUMIDITY:
                    typeIndex = 1;
                    typeWheel.setSelection(1);

                    valueWheel.setWheelData(humItems);
                    bigger = GlobalData.soLib.conditionUtil.getTempHumBigger(GlobalData.editConInfo.mValue);
                    value = GlobalData.soLib.conditionUtil.getTempHumValue(GlobalData.editConInfo.mValue);
                    // The humidity position is set 500 ms later on the handler, while the
                    // temperature case below selects at once; 35 % lands on position 35 / 5 = 7.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 延迟选中数值
                            valueWheel.setSelection(value / 5);
                        }
                    }, 500);
                    Log.e("ThiConditionSetAty", "initView: value = " + value + " ; selection = " + value/5);
                    break;
                case ILLUMINANCE:
                    typeIndex = 2;
                    typeWheel.setSelection(2);
                    valueWheel.setWheelData(illumItems);
                    bigger = GlobalData.soLib.conditionUtil.getIlluminanceBigger(GlobalData.editConInfo.mValue);
                    // The decoded illuminance is cast to int; 1300 LUX selects position 1300 / 100
                    // = 13, and a value that is not a multiple of 100 rounds down to the lower
                    // item.
                    value = (int) GlobalData.soLib.conditionUtil.getIlluminanceValue(GlobalData.editConInfo.mValue);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 延迟选中数值
                            valueWheel.setSelection(value / 100);
                        }
                    }, 500);
                    Log.e("ThiConditionSetAty", "initView: value = " + value + " ; selection = " + value/100);
                    break;
                case TEMPERATURE:
                    typeIndex = 0;
                    typeWheel.setSelection(0);
                    valueWheel.setWheelData(tempItems);
                    bigger = GlobalData.soLib.conditionUtil.getTempHumBigger(GlobalData.editConInfo.mValue);
                    value = GlobalData.soLib.conditionUtil.getTempHumValue(GlobalData.editConInfo.mValue);
                    // For temperature the position equals the value because the step is 1, so 25 ℃
                    // selects position 25.
                    valueWheel.setSelection((byte) value);
                    Log.e("ThiConditionSetAty", "initView: value = " + value + " ; selection = " + value);
                    break;
                // Other condition types leave the wheels at their defaults with bigger still
                // false, so the comparison shows "<".
                default:
                    break;
            }
            // The decoded flag is mapped back onto the comparison wheel: true selects ">" (index
            // 0), false selects "<" (index 1).
            if (bigger) {
                compareIndex = 0;
                compareWheel.setSelection(0);
            } else {
                compareIndex = 1;
                compareWheel.setSelection(1);
            }

            Button delBtn = (Button) findViewById(R.id.bnt_del);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        }
    }

    /**
     * Does not call super, so every click routed to this activity opens the delete confirmation;
     * in the shown code only the delete button is registered, and only in edit mode.
     */
    @Override
    public void onClick(View view) {
        DialogUtils.showTypedDialog(context, R.string.text_confirm_del_con, DialogType.Common, new OnDialogBtnClickListenerImp() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                setResult(12);
                finish();
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thi_condistion_set);
        // Used only when adding a new condition, where its md5 and mSubId fill the new
        // ConditionInfo, so callers in add mode must pass it.
        devInfo = getIntent().getParcelableExtra("conDev");
        trigger = getIntent().getBooleanExtra("trigger", true);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        initView();
    }


    @Override
    public void rightClick() {
        String valueStr = "";
        ConditionType type = null;
        switch (typeIndex) {
            case 0:
                type = ConditionType.TEMPERATURE;
                // Casting to byte keeps temperature (at most 40) and humidity (at most 100)
                // intact, since both fit below 127; illuminance, up to 2000, is passed as an int
                // instead.
                valueStr = GlobalData.soLib.conditionUtil.getTempHumValueString((byte) value, compareIndex == 0);
                break;
            case 1:
                type = ConditionType.HUMIDITY;
                valueStr = GlobalData.soLib.conditionUtil.getTempHumValueString((byte) value, compareIndex == 0);
                break;
            default:
                type = ConditionType.ILLUMINANCE;
                valueStr = GlobalData.soLib.conditionUtil.getIlluminanceValueString(value, compareIndex == 0);
                break;
        }

        // Editing replaces the type as well as the value, so a humidity condition can become a
        // temperature one, while its device fields stay as they were.
        if (isEdit) {
            GlobalData.editConInfo.mType = type;
            GlobalData.editConInfo.mValue = valueStr;
        } else {
            ConditionInfo info = new ConditionInfo(type, devInfo.md5, devInfo.mSubId, valueStr, 0, 0, 0, 0,
                    0, 0, SecurityModeType.NONE);
            if (trigger) {
                GlobalData.macroFullInfo.mTriggers.add(info);
            } else {
                GlobalData.macroFullInfo.mAdditions.add(info);
            }
        }
        // The condition is already stored in GlobalData at this point; result 11 only signals the
        // caller, and no data goes back in an intent.
        setResult(11);
        finish();
    }
}
