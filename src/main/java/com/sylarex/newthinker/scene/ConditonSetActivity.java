/*
 * Turns one tap into a device condition for the scene being edited, using options built from the
 * device type in conDev. Each option is one entry across four parallel lists: label, condition
 * type, preset value string and an above/below flag. Options with a preset value save at once.
 * Temperature and humidity options carry no value and read the number typed into the shared value
 * field, which is shown only when such options exist. Saving either rewrites
 * GlobalData.editConInfo or appends a new ConditionInfo to the triggers or additions of
 * GlobalData.macroFullInfo, as the trigger extra chooses.
 */
package com.sylarex.newthinker.scene;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.SecurityModeType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a device condition of the scene being edited for the devices without a screen of their
 * own: door and motion sensors (opened / closed, someone / no one), smoke and water-leak sensors
 * (alarm), scene panels and security remotes (which key), temperature-humidity relays (above /
 * below a value). Extras "conDev", "trigger" and "isEdit" as for the other condition screens; the
 * user taps an option and the condition is added (or GlobalData.editConInfo changed). Result 11 =
 * saved, 12 = delete.
 */
public class ConditonSetActivity extends BaseActivity {

    private ConditionDevInfo conDev;
    private boolean isTrigger;
    private boolean isEdit;
    private EditText valueEdit;
    /**
     * labels, types, values and biggers are parallel lists that only addOption fills, so index i
     * in each describes the same option; the adapter shows labels and save(i) reads the other
     * three at that index.
     */
    private final List<String> labels = new ArrayList<>();
    /** Per option: the condition type and its value string (null: built from valueEdit). */
    private final List<ConditionType> types = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    /**
     * True for the "above", opened and someone options; save reads it only when it builds the
     * value from the typed number, where it picks above versus below.
     */
    private final List<Boolean> biggers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conditon_set);
        conDev = getIntent().getParcelableExtra("conDev");
        isTrigger = getIntent().getBooleanExtra("trigger", true);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        initView();
    }

    /**
     * Appends to all four lists together so they keep the same length; adding to one list anywhere
     * else would put every later option out of step with its label.
     */
    private void addOption(int label, ConditionType type, String value, boolean bigger) {
        labels.add(getString(label));
        types.add(type);
        values.add(value);
        biggers.add(bigger);
    }

    private void buildOptions() {
        // With no device or no device type, one generic trigger option is offered, encoded with
        // the same "true" door/motion value as an opened door.
        if (conDev == null || conDev.type == null) {
            addOption(R.string.text_trigger, ConditionType.DEVICE, GlobalData.soLib.conditionUtil.getDoorMotionValueString(true), true);
            return;
        }
        switch (conDev.type) {
            case DOOR_SINER:
                addOption(R.string.text_door_open, ConditionType.DEVICE, GlobalData.soLib.conditionUtil.getDoorMotionValueString(true), true);
                addOption(R.string.text_door_close, ConditionType.DEVICE, GlobalData.soLib.conditionUtil.getDoorMotionValueString(false), false);
                break;
            case IR_SINER:
                addOption(R.string.text_has_people, ConditionType.DEVICE, GlobalData.soLib.conditionUtil.getDoorMotionValueString(true), true);
                addOption(R.string.text_no_people, ConditionType.DEVICE, GlobalData.soLib.conditionUtil.getDoorMotionValueString(false), false);
                break;
            // Scene panels and remotes share four key options, and key labels A to D map to key
            // numbers 1 to 4 sent as a byte; for example, the third label (i = 2) saves
            // getMacroBoradValueString(3).
            case SCENE_PANNEL:
            case RC_REMOTE:
                int[] keyLabels = {R.string.text_key_a, R.string.text_key_b, R.string.text_key_c, R.string.text_key_d};
                for (int i = 0; i < keyLabels.length; i++) {
                    addOption(keyLabels[i], ConditionType.DEVICE,
                            GlobalData.soLib.conditionUtil.getMacroBoradValueString((byte) (i + 1)), true);
                }
                break;
            case HUMANDTEM:
                // A null value marks these options as needing the typed number, and the true/false
                // flag later separates above from below.
                addOption(R.string.text_temperature_above, ConditionType.TEMPERATURE, null, true);
                addOption(R.string.text_temperature_below, ConditionType.TEMPERATURE, null, false);
                addOption(R.string.text_humidity_above, ConditionType.HUMIDITY, null, true);
                addOption(R.string.text_humidity_below, ConditionType.HUMIDITY, null, false);
                break;
            default:
                // Any other device type gets a single alarm option, encoded like an opened door.
                addOption(R.string.text_alarm, ConditionType.DEVICE, GlobalData.soLib.conditionUtil.getDoorMotionValueString(true), true);
                break;
        }
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        if (conDev != null && !TextUtils.isEmpty(conDev.name)) {
            toolbar.setMainTitle(conDev.name);
        }
        valueEdit = (EditText) findViewById(R.id.condition_value_edit);
        RecyclerView optionList = (RecyclerView) findViewById(R.id.choose_list);
        buildOptions();
        // Only the HUMANDTEM case adds temperature or humidity options, so the value field is
        // hidden for every other device.
        boolean needsValue = types.contains(ConditionType.TEMPERATURE) || types.contains(ConditionType.HUMIDITY);
        valueEdit.setVisibility(needsValue ? View.VISIBLE : View.GONE);
        // When editing, the field is prefilled by decoding the stored value string back to a
        // number, so the old threshold is ready if the user taps an option without typing.
        if (needsValue && isEdit && GlobalData.editConInfo != null) {
            valueEdit.setText(String.valueOf(GlobalData.soLib.conditionUtil.getTempHumValue(GlobalData.editConInfo.mValue)));
        }
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionList.setAdapter(new CommonAdapter<String>(context, R.layout.item_condition_option, labels) {
            @Override
            public void convert(ViewHolder holder, String label, int position) {
                holder.setText(R.id.item_name, label);
            }
        });
        optionList.addOnItemTouchListener(new RecyclerItemTouchListener(context, optionList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside the option list so save never indexes past the
                // parallel lists.
                if (position >= 0 && position < labels.size()) {
                    save(position);
                }
            }
        }));
        Button delButton = (Button) findViewById(R.id.bnt_del);
        delButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        delButton.setOnClickListener(this);
    }

    private void save(int option) {
        ConditionType type = types.get(option);
        String value = values.get(option);
        // A null value means the option needs a number: empty or non-numeric text shows the same
        // prompt and keeps the screen open without saving.
        if (value == null) {
            String text = valueEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToastResId(context, R.string.text_please_input_value);
                return;
            }
            int number;
            try {
                number = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                ToastUtils.showToastResId(context, R.string.text_please_input_value);
                return;
            }
            // The number is cast to byte, so input outside -128..127 wraps; for example, 200
            // becomes -56 before getTempHumValueString encodes it with the option's above/below
            // flag.
            value = GlobalData.soLib.conditionUtil.getTempHumValueString((byte) number, biggers.get(option));
        }
        // Editing replaces only the type and value of the existing condition object; its device
        // md5 and sub id stay as they were.
        if (isEdit) {
            GlobalData.editConInfo.mType = type;
            GlobalData.editConInfo.mValue = value;
        } else {
            // A new condition takes md5 and sub id from conDev, or "" and 0 when there is no
            // device; the other numeric fields are zero and the security mode is NONE.
            ConditionInfo info = new ConditionInfo(type, conDev == null ? "" : conDev.md5, conDev == null ? 0 : conDev.mSubId,
                    value, 0, 0, 0, 0, 0, 0, SecurityModeType.NONE);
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
    public void onClick(View v) {
        if (v.getId() == R.id.bnt_del) {
            // The condition is not removed here: result 12 is set only after the user confirms,
            // and acting on it is left to the screen that handles the result.
            DialogUtils.showTypedDialog(context, R.string.text_confirm_del_con, DialogType.Common,
                    new OnDialogBtnClickListenerImp() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            super.onClick(dialog, which);
                            setResult(12);
                            finish();
                        }
                    }, null, true, R.string.text_confirm, R.string.text_cancel);
        }
    }
}
