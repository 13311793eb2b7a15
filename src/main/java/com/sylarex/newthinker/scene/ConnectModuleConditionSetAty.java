/*
 * Lets the user pick one of eight switch channels (A to H) of a connect module and whether it
 * should be on or off, then saves that as a device condition. Two wheels set selectedTypeIndex and
 * selectedValueOn. On the toolbar's right button, rightClick writes the choice into
 * connectModuleInfo and encodes it with conditionUtil.getConnectModuleValue. It then either
 * updates GlobalData.editConInfo in edit mode or appends a new ConditionInfo to the macro's
 * triggers or additions, and returns result 11. For triggers a duration row is shown, and its
 * value comes back through onDeviceChosen; in edit mode a delete button returns result 12 after
 * confirmation.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.newthinker.adapter.wheel.CenterWheelAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.listener.OnDeviceCommandListener;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomTimeWheelDialog;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.ConnectModuleConditionInfo;
import com.gl.SecurityModeType;
import com.gl.SwitchActionType;
import com.npzhijialianhe.thksmart.R;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ConnectModuleConditionSetAty extends BaseActivity implements CommonToolbar.RightListener,
        OnDeviceCommandListener {

    private static final String TAG = "ThiConditionSetAty";

    private CommonToolbar toolbar;
    private WheelView typeWheel;
    private WheelView valueWheel;
    private TextView timeText;

    private boolean isTrigger;
    private boolean isEdit;
    /**
     * Set only by the wheel selection listeners in initWheels; rightClick reads both.
     */
    private int selectedTypeIndex = 0;
    private boolean selectedValueOn = false;

    private List<String> typeItems = new ArrayList<>();
    private List<String> valueItems = new ArrayList<>();
    /**
     * Duration in minutes, used only when building a trigger. Otherwise it stays 0, and rightClick
     * then writes 0 into the edited or new condition.
     */
    private int duration;


    private ConditionDevInfo conDevInfo;
    /**
     * Holds one action per channel. It starts as all INVALID for a new condition, or is decoded
     * from the edited condition's value.
     */
    private ConnectModuleConditionInfo connectModuleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_module_condistion_set);
        // conDev is read only when a new condition is created in rightClick.
        conDevInfo = getIntent().getParcelableExtra("conDev");
        isTrigger = getIntent().getBooleanExtra("trigger", true);
        isEdit = getIntent().getBooleanExtra("isEdit", false);

        initView();
    }

    @Override
    public void rightClick() {
        // Wheel index maps to a channel: 0 to mA through 6 to mG, and any other index to mH. Only
        // the selected channel is overwritten; the others keep what initView put there, including
        // decoded values when editing.
        switch (selectedTypeIndex) {
            case 0:
                connectModuleInfo.mA = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
            case 1:
                connectModuleInfo.mB = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
            case 2:
                connectModuleInfo.mC = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
            case 3:
                connectModuleInfo.mD = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
            case 4:
                connectModuleInfo.mE = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
            case 5:
                connectModuleInfo.mF = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
            case 6:
                connectModuleInfo.mG = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
            default:
                connectModuleInfo.mH = selectedValueOn ? SwitchActionType.ON : SwitchActionType.OFF;
                break;
        }
        String conditionValue = GlobalData.soLib.conditionUtil.getConnectModuleValue(connectModuleInfo);
        Log.e(TAG, "rightClick: conditionValue = " + conditionValue);

        // In edit mode the shared GlobalData.editConInfo is changed in place, and no new condition
        // is created.
        if (isEdit) {
            GlobalData.editConInfo.mDuration = duration;
            GlobalData.editConInfo.mValue = conditionValue;
        } else {
            // A new condition carries the encoded channel value and the chosen duration; the other
            // numbers are zero.
            ConditionInfo info = new ConditionInfo(ConditionType.DEVICE, conDevInfo.md5, conDevInfo.mSubId,
                    conditionValue, 0, 0,
                    0,0, duration, 0, SecurityModeType.NONE);
            if (isTrigger) {
                GlobalData.macroFullInfo.mTriggers.add(info);
            } else {
                GlobalData.macroFullInfo.mAdditions.add(info);
            }
        }
        setResult(11);
        finish();
    }

    @Override
    public void onDeviceChosen(String md5, String value, String subId) {
        // The chosen time arrives as text and is parsed with Integer.valueOf, which throws on
        // non-numeric text. Example: "5" gives 5, the minute text and the "after" text; "0" leaves
        // the label empty.
        duration = Integer.valueOf(value);
        StringBuilder sb = new StringBuilder();
        if (duration != 0) {
            sb.append(duration).append(getResources().getString(R.string.text_minute));
        }
        if (duration != 0) {
            sb.append(getResources().getString(R.string.text_after));
        }
        timeText.setText(sb.toString());
    }

    @Override
    public void onDeviceDetailChosen(String md5, String subId, String value, String detail) {

    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);
        typeWheel = (WheelView) findViewById(R.id.typeView);
        valueWheel = (WheelView) findViewById(R.id.valueView);
        toolbar.setRightClick(this);

        initWheels();

        // The duration row exists only for triggers, so timeText is set only on this path.
        if (isTrigger) {
            findViewById(R.id.text_continue_tip).setVisibility(View.VISIBLE);
            ViewStub stub = findViewById(R.id.vs_continue_time);
            // The stub must be inflated before text_time and ll_continue_time can be found.
            stub.inflate();
            timeText = (TextView) findViewById(R.id.text_time);
            ((LinearLayout) findViewById(R.id.ll_continue_time)).setOnClickListener(this);
            if (isEdit) {
                duration = GlobalData.editConInfo.mDuration;
                timeText.setText(TimeUtils.describeRelativeTime(context, duration));
            } else {
                timeText.setText("0" + getResources().getString(R.string.text_min_after));
            }
        }
        connectModuleInfo = new ConnectModuleConditionInfo(SwitchActionType.INVALID, SwitchActionType.INVALID, SwitchActionType.INVALID, SwitchActionType.INVALID, SwitchActionType.INVALID, SwitchActionType.INVALID, SwitchActionType.INVALID, SwitchActionType.INVALID);
        if (isEdit) {
            Log.e(TAG, "initView: isEdit");
            // The decoded object replaces the all-INVALID default built just above.
            connectModuleInfo = GlobalData.soLib.conditionUtil.getConnectModuleInfo(GlobalData.editConInfo.mValue);
            // Selects the first channel, in order A to H, whose action is not INVALID, and falls
            // back to H if none is. ON selects value 0; anything else selects 1. Example: mA
            // INVALID and mB OFF select type 1 and value 1.
            if (connectModuleInfo.mA != SwitchActionType.INVALID) {
                typeWheel.setSelection(0);
                if (connectModuleInfo.mA == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            } else if (connectModuleInfo.mB != SwitchActionType.INVALID) {
                typeWheel.setSelection(1);
                if (connectModuleInfo.mB == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            } else if (connectModuleInfo.mC != SwitchActionType.INVALID) {
                typeWheel.setSelection(2);
                if (connectModuleInfo.mC == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            } else if (connectModuleInfo.mD != SwitchActionType.INVALID) {
                typeWheel.setSelection(3);
                if (connectModuleInfo.mD == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            } else if (connectModuleInfo.mE != SwitchActionType.INVALID) {
                typeWheel.setSelection(4);
                if (connectModuleInfo.mE == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            } else if (connectModuleInfo.mF != SwitchActionType.INVALID) {
                typeWheel.setSelection(5);
                if (connectModuleInfo.mF == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            } else if (connectModuleInfo.mG != SwitchActionType.INVALID) {
                typeWheel.setSelection(6);
                if (connectModuleInfo.mG == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            } else {
                typeWheel.setSelection(7);
                if (connectModuleInfo.mH == SwitchActionType.ON) {
                    valueWheel.setSelection(0);
                } else {
                    valueWheel.setSelection(1);
                }
            }
            // The delete button is shown and wired only in edit mode.
            Button delBtn = (Button) findViewById(R.id.bnt_del);
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnt_del:
                // After confirmation the screen returns 12 and closes; cancelling leaves it open.
                DialogUtils.showTypedDialog(context, R.string.text_confirm_del_con, DialogType.Common
                        , new OnDialogBtnClickListenerImp() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                super.onClick(dialog, which);
                                setResult(12);
                                finish();
                            }
                        }, null, true, R.string.text_confirm, R.string.text_cancel);
                break;
            case R.id.ll_continue_time:
                // This activity is the listener, so the chosen time comes back through
                // onDeviceChosen. Only in edit mode is the current duration preset, after create.
                CustomTimeWheelDialog.Builder builder = new CustomTimeWheelDialog.Builder();
                builder.create(context, this);
                if (isEdit) {
                    builder.setTime2(duration);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Item order sets the indices that rightClick and initView rely on: type 0 to 7 is channel A
     * to H, and value 0 is on, 1 is off.
     */
    private void initWheels() {
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.BLACK;
        wheelViewStyle.textColor = Color.GRAY;
        wheelViewStyle.selectedTextSize = 14;
        wheelViewStyle.textSize = 12;
        typeItems.add(context.getString(R.string.text_switch_a));
        typeItems.add(context.getString(R.string.text_switch_b));
        typeItems.add(context.getString(R.string.text_switch_c));
        typeItems.add(context.getString(R.string.text_switch_d));
        typeItems.add(context.getString(R.string.text_switch_e));
        typeItems.add(context.getString(R.string.text_switch_f));
        typeItems.add(context.getString(R.string.text_switch_g));
        typeItems.add(context.getString(R.string.text_switch_h));
        typeWheel.setWheelAdapter(new CenterWheelAdapter(context));

        typeWheel.setSkin(WheelView.Skin.Holo);
        typeWheel.setWheelData(typeItems);
        typeWheel.setWheelSize(5);
        typeWheel.setStyle(wheelViewStyle);
        typeWheel.setLoop(false);

        typeWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, Object o) {
                selectedTypeIndex = pos;
            }
        });

        valueItems.add(context.getString(R.string.text_on));
        valueItems.add(context.getString(R.string.text_off));
        valueWheel.setWheelAdapter(new CenterWheelAdapter(context));

        valueWheel.setSkin(WheelView.Skin.Holo);
        valueWheel.setWheelData(valueItems);
        valueWheel.setWheelSize(5);
        valueWheel.setExtraText("", Color.BLACK, 30, 50);
        valueWheel.setStyle(wheelViewStyle);
        valueWheel.setLoop(false);
        valueWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int pos, Object o) {
                // Position 0 is the "on" item; any other position means off.
                selectedValueOn = pos == 0;
            }
        });
    }


}
