/*
 * Edits the on, off or not-controlled state of each gang of a feedback switch and saves it as a
 * device action. initView builds one row per gang from GatherUtil's icon table, restores the
 * stored state when editing, and wires row taps to showStateDialog. showStateDialog writes the
 * picked option into states and refreshes the list. The toolbar save packs states into a
 * SwitchCtrlInfo, refuses it when no gang is controlled, and otherwise stores the encoded
 * ActionInfo in GlobalData.editActions or GlobalData.macroFullInfo.mActions depending on fromType.
 * GlobalData.addActionDev supplies the device throughout; initView dereferences it, so it must be
 * set before this activity starts, and finish clears it.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.been.FbActionState;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.ConditionDevType;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.AddDevUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.gl.ActionInfo;
import com.gl.DeviceMainType;
import com.gl.MacroActionType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class FbSwitchActionAty extends BaseActivity {

    private CommonToolbar toolbar;
    private TextView tipText;
    private RecyclerView deviceList;

    /**
     * Icon codes from GatherUtil; only row 0 is read, and its length fixes how many gang rows
     * states holds.
     */
    private int[][] gatherCodes;
    /**
     * Per-gang state in gang order A to D: isCtr says whether the gang is part of the action, and
     * isOn gives its target state when it is.
     */
    private List<FbActionState> states;
    private CommonAdapter<FbActionState> stateAdapter;

    /**
     * Dialog option labels, built on the first row tap; their order (on, off, not controlled) must
     * match the optionIndex cases in showStateDialog.
     */
    private List<String> stateNames;
    // 0从场景添加，1从宏
    private byte fromType;
    // 是不是修改
    private boolean isEdit;
    /**
     * Entry overwritten on save; only read from the intent when isEdit is true.
     */
    private int editPosition;

    @Override
    public void finish() {
        super.finish();

        // addActionDev is cleared on every finish, not just after a save. Anything that needs it
        // must run before finish, as the save handler does when it builds its ActionInfo.
        GlobalData.addActionDev = null;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        tipText = findViewById(R.id.text_tip);
        deviceList = findViewById(R.id.dev_list);

        // 设置title
        toolbar.setMainTitle(AddDevUtils.getDeviceName(context, GlobalData.addActionDev));
        toolbar.setRightText(getResources().getString(R.string.text_save));
        // 设置tip text
        tipText.setText(R.string.text_please_choose);

        ConditionDevInfo conditionDevInfo = new ConditionDevInfo();
        conditionDevInfo.type = ConditionDevType.SWITCH;
        conditionDevInfo.subType = GlobalData.addActionDev.mSubType;
        // SYLAREX devices take icons keyed by subtype, all others by type; both paths get the same
        // ConditionDevInfo with type SWITCH and the device's subtype.
        if (GlobalData.addActionDev.mMainType == DeviceMainType.SYLAREX) {
            gatherCodes =
                    GatherUtil.getSubTypeIcons(conditionDevInfo);
        } else {
            gatherCodes =
                    GatherUtil.getTypeIcons(conditionDevInfo);
        }

        // 初始化list
        states = new ArrayList<>();
        FbActionState state;
        // One row per icon in gatherCodes[0], named by 1-based gang number; for example, three
        // icons give gangs 1 to 3.
        for (int i = 0; i < gatherCodes[0].length; i++) {
            state = new FbActionState(gatherCodes[0][i],
                    GlobalData.soLib.deviceHandle.
                            getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId, i + 1), false, true);
            states.add(state);
        }

        // 回显
        if (isEdit) {
            SwitchCtrlInfo switchCtrlInfo;
            if (fromType == 0) {
                switchCtrlInfo = GlobalData.soLib.actionUtil.getFeedbackSwicthActionInfo(GlobalData.editActions.get(editPosition).mValue);
            } else {
                switchCtrlInfo = GlobalData.soLib.actionUtil.getFeedbackSwicthActionInfo(GlobalData.macroFullInfo.mActions.get(editPosition).mValue);
            }

            // 根据states个数 反馈回显
            switch (states.size()) {
                case 1:
                    states.get(0).isCtr = switchCtrlInfo.mACtrl;
                    states.get(0).isOn = switchCtrlInfo.mAOn;
                    break;
                case 2:
                    states.get(0).isCtr = switchCtrlInfo.mACtrl;
                    states.get(0).isOn = switchCtrlInfo.mAOn;
                    states.get(1).isCtr = switchCtrlInfo.mBCtrl;
                    states.get(1).isOn = switchCtrlInfo.mBOn;
                    break;
                case 3:
                    states.get(0).isCtr = switchCtrlInfo.mACtrl;
                    states.get(0).isOn = switchCtrlInfo.mAOn;
                    states.get(1).isCtr = switchCtrlInfo.mBCtrl;
                    states.get(1).isOn = switchCtrlInfo.mBOn;
                    states.get(2).isCtr = switchCtrlInfo.mCCtrl;
                    states.get(2).isOn = switchCtrlInfo.mCOn;
                    break;
                default:
                    states.get(0).isCtr = switchCtrlInfo.mACtrl;
                    states.get(0).isOn = switchCtrlInfo.mAOn;
                    states.get(1).isCtr = switchCtrlInfo.mBCtrl;
                    states.get(1).isOn = switchCtrlInfo.mBOn;
                    states.get(2).isCtr = switchCtrlInfo.mCCtrl;
                    states.get(2).isOn = switchCtrlInfo.mCOn;
                    states.get(3).isCtr = switchCtrlInfo.mDCtrl;
                    states.get(3).isOn = switchCtrlInfo.mDOn;
                    break;
            }
        }

        stateAdapter = new CommonAdapter<FbActionState>
                (context, R.layout.slave_condition_item, states) {
            @Override
            public void convert(ViewHolder holder, FbActionState state, int position) {
                holder.setBackgroundRes(R.id.item_icon, state.drawable);
                holder.setText(R.id.item_name, state.name);
                TextView state_tip = (TextView) holder.getView(R.id.fb_state);
                // fb_state is forced visible because the shared row layout can have it hidden. The
                // text shows not controlled whenever isCtr is false, whatever isOn holds.
                if(state_tip.getVisibility() == View.GONE) {
                    state_tip.setVisibility(View.VISIBLE);
                }
                if(state.isCtr) {
                    if(state.isOn) {
                        state_tip.setText(R.string.text_on);
                    } else {
                        state_tip.setText(R.string.text_off);
                    }
                } else {
                    state_tip.setText(R.string.text_not_control);
                }

                holder.setBackgroundRes(R.id.selected_icon,
                        R.drawable.security_icon_arow);
            }
        };

        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(stateAdapter);

        deviceList.addOnItemTouchListener(
                new RecyclerItemTouchListener(context, deviceList, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The labels are built once and reused by every later tap.
                        if (stateNames == null) {
                            stateNames = new ArrayList<>();
                            stateNames.add(getResources().getString(R.string.text_on));
                            stateNames.add(getResources().getString(R.string.text_off));
                            stateNames.add(getResources().getString(R.string.text_not_control));
                        }

                        showStateDialog(position);
                    }
                })
        );

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // 保存设备状态
                SwitchCtrlInfo switchCtrlInfo;
                // The arguments are a leading false, then the four control flags, then the four on
                // flags, with gangs beyond states.size() left false. For example, two rows with
                // row 0 on and row 1 not controlled give control flags true, false, false, false,
                // with on flags true followed by row 1's leftover isOn.
                switch (states.size()) {
                    case 1:
                        switchCtrlInfo = new SwitchCtrlInfo(
                                false,
                                states.get(0).isCtr, false, false, false,
                                states.get(0).isOn, false, false, false);
                        break;
                    case 2:
                        switchCtrlInfo = new SwitchCtrlInfo(
                                false,
                                states.get(0).isCtr, states.get(1).isCtr,
                                false, false,
                                states.get(0).isOn, states.get(1).isOn, false, false
                        );
                        break;
                    case 3:
                        switchCtrlInfo = new SwitchCtrlInfo(
                                false,
                                states.get(0).isCtr, states.get(1).isCtr,
                                states.get(2).isCtr, false,
                                states.get(0).isOn, states.get(1).isOn,
                                states.get(2).isOn, false
                        );
                        break;
                    default:
                        switchCtrlInfo = new SwitchCtrlInfo(
                                false,
                                states.get(0).isCtr, states.get(1).isCtr,
                                states.get(2).isCtr, states.get(3).isCtr,
                                states.get(0).isOn, states.get(1).isOn,
                                states.get(2).isOn, states.get(3).isOn
                        );
                        break;
                }

                // 判断 是否有选定状态
                if (!switchCtrlInfo.mACtrl && !switchCtrlInfo.mBCtrl &&
                        !switchCtrlInfo.mCCtrl && !switchCtrlInfo.mDCtrl) {
                    DialogUtils.showTypedDialog(context,
                            R.string.text_has_no_choose_tip, DialogType.Common,
                            new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
                } else {
                    // 转换成需要保存的动作
                    String resultValue = GlobalData.soLib.actionUtil.getFeedbackSwicthActionValue(switchCtrlInfo);

                    Log.e("SocketAction", "rightClick: value = " + resultValue);

                    ActionInfo tempAction;
                        tempAction = new ActionInfo(GlobalData.addActionDev.mMd5,
                                GlobalData.addActionDev.mSubId, resultValue,
                                0, MacroActionType.DEVICE, "",
                                "", "", "", new ArrayList<>(), 0);

                    // fromType 0 writes into GlobalData.editActions, any other value into the
                    // macro's action list; editing overwrites the entry at editPosition, adding
                    // appends.
                    if (fromType == 0) {
                        if (isEdit) {
                            GlobalData.editActions.set(editPosition, tempAction);
                        } else {
                            GlobalData.editActions.add(tempAction);
                        }
                    } else {
                        if (isEdit) {
                            GlobalData.macroFullInfo.mActions.set(editPosition, tempAction);
                        } else {
                            GlobalData.macroFullInfo.mActions.add(tempAction);
                        }
                    }

                    // Result code 12 is set only here. finish then clears addActionDev, after the
                    // ActionInfo has already taken its md5 and sub id.
                    setResult(12);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the on/off/not-control picker for one gang row. position is the row in states, while
     * the dialog's own index optionIndex picks the option.
     */
    private void showStateDialog(final int position) {
        // The dialog lists stateNames, which the row tap fills before calling this; each option
        // row's selected mark is hidden.
        CustomItemDialog.Builder dialogBuilder = new CustomItemDialog.Builder();
        CommonAdapter<String> adapter = new CommonAdapter<String>(context,
                R.layout.home_edit_list_item, stateNames) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.item_name, s);
                holder.getView(R.id.item_slected).setVisibility(View.GONE);
            }
        };
        dialogBuilder.create(context, adapter, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int optionIndex) {
                // Options 0 and 1 mark the gang controlled and set it on or off. Option 2 only
                // clears isCtr, so isOn keeps its old value and is still passed into the saved
                // SwitchCtrlInfo, though the row shows not controlled. position is the outer row
                // index, not the adapter's convert parameter.
                switch (optionIndex) {
                    case 0:
                        states.get(position).isCtr = true;
                        states.get(position).isOn = true;
                        break;
                    case 1:
                        states.get(position).isCtr = true;
                        states.get(position).isOn = false;
                        break;
                    case 2:
                        states.get(position).isCtr = false;
                        break;
                    default:
                        break;
                }
                // Only the list is refreshed here; nothing is stored until the toolbar save.
                stateAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and the extras read before initView, which needs the views and
        // fromType, isEdit and editPosition.
        this.setContentView(R.layout.condition_dev_list);

        Intent intent = getIntent();
        // A missing fromType defaults to 1, which sends the result to the macro action list.
        fromType = intent.getByteExtra("fromType", (byte) 1);
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            editPosition = intent.getIntExtra("edPosition", 0);
        }

        initView();
    }
}
