/*
 * Shows the devices that can serve as scene conditions and sends each tap to the screen or direct
 * action that builds the condition. A condition is built either as a trigger or as a limiting
 * condition, chosen by the "trigger" extra. The list is filled into conDevList by
 * SceneUtils.loadConditionDevList, either at start or after a "fromDeviceCenterLinkGetOk"
 * broadcast that follows a link request to the control center; a handler message with what 1 then
 * refreshes the adapter. Conditions are appended to GlobalData.macroFullInfo here or by child
 * screens opened with request code 10, and a child result of 11 is passed up as 11 while this
 * screen closes.
 */
package com.sylarex.newthinker.scene;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.ConditionDevListAdapter;
import com.sylarex.newthinker.decoration.LinearDividerDecoration;
import com.sylarex.newthinker.decoration.ListSpaceDecoration;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.base.SuperBaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.ConditionDevType;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ConditionInfo;
import com.gl.ConditionType;
import com.gl.GlDevType;
import com.gl.SecurityModeType;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class ConitionDevListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommonToolbar toolbar;
    private List<ConditionDevInfo> conDevList;
    private ConditionDevListAdapter adapter;
    /**
     * True when building a trigger, false when building a limiting condition (stored in
     * mAdditions); passed to the adapter, the list loader and child screens.
     */
    private boolean isTrigger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because the toolbar title, the adapter and the first list load all
        // depend on it.
        isTrigger = getIntent().getBooleanExtra("trigger", true);
        setContentView(R.layout.condition_dev_list);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fromDeviceCenterLinkGetOk");
        // Registering this action lets onMyReceive reload the list once the control center's link
        // data is ready.
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "fromDeviceCenterLinkGetOk":
                // Fills the same conDevList instance that the adapter and both decorations were
                // given, so that list is filled in place and never reassigned.
                SceneUtils.loadConditionDevList(context, isTrigger, conDevList, handler);
                break;

            default:
                break;
        }
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.dev_list);
        toolbar.setRightTextVisible(false);
        if (!isTrigger) {
            toolbar.setMainTitle(R.string.text_limit_con);
        }
        // One list object is shared by the adapter, both item decorations and the loader;
        // replacing it would detach them from each other.
        conDevList = new ArrayList<>();
        adapter = new ConditionDevListAdapter(context, conDevList, isTrigger);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListSpaceDecoration(context, conDevList));
        recyclerView.addItemDecoration(new LinearDividerDecoration(context, LinearLayoutManager.VERTICAL, conDevList));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is used directly as an index into conDevList.
                final ConditionDevInfo info = conDevList.get(position);
                switch (info.type) {
                    case SWITCH:
                        if (info.hasAdd) {
                            // For these switch sub types an already added device is refused if it
                            // is already used for the kind now being built, or as both kinds.
                            // Example: isTriggerAdd true, isLimitAdd false, isTrigger false, so it
                            // is allowed. Any other sub type goes on to the switch set screen.
                            switch (GlobalData.slaveUtil.getSlaveType(info.subType)) {
                                case FEEDBACK_OUTLET:
                                case CARD_MODULE:
                                case FB1_1:
                                case FB1_NEUTRAL_1:
                                    if ((info.isTriggerAdd && isTrigger) || (info.isLimitAdd && !isTrigger) ||
                                            (info.isTriggerAdd && info.isLimitAdd)) {
                                        return;
                                    }
                                    break;
                            }
                        }
                        Intent switchIntent = new Intent(context, SwitchConditionSetActivity.class);
                        startConditionSetActivity(switchIntent, info);
                        break;
                    case LOCATION:
                        if (info.hasAdd) {
                            return;
                        }
                        Intent locationIntent = new Intent(context, LinkPartConditionDev.class);
                        // The location screen gets a null conDev extra, since no particular device
                        // is involved.
                        startConditionSetActivity(locationIntent, null);
                        break;
                    case RF315:
                        if (info.hasAdd) {
                            return;
                        }
                        // An RF315 device needs no further choice: it is added at once with value
                        // "01" and the screen closes.
                        addConditionAndFinish(info, "01");
                        break;
                    case SWITCH_PANNEL:
                        // A switch panel asks which kind of condition to build before opening a
                        // screen.
                        showSceneTypeDialog(context, info);
                        break;
                    case VALID_TIME:
                        if (info.hasAdd) {
                            return;
                        }
                        // falls through: a valid time is set on the same screen as a timer
                    case TIMER:
                        // Unlike startConditionSetActivity, no "trigger" or "isEdit" extra is
                        // passed here, only "isAddNew" and the device.
                        Intent intent = new Intent(context, TimeConditionSetActivity.class);
                        intent.putExtra("isAddNew", true);
                        intent.putExtra("conDev", info);
                        startActivityForResult(intent, 10);
                        break;
                    case DOOR_LOCK_V2:
                        Intent lockIntent = new Intent(context, DoorLockConditionSetAty.class);
                        startConditionSetActivity(lockIntent, info);
                        break;
                    case GAS_GUARD:
                    case SHAKE_SENSOR:
                        if (info.hasAdd) {
                            return;
                        }
                        // Gas guards and shake sensors are added directly with value "0101"; each
                        // can be added only once.
                        addConditionAndFinish(info, "0101");
                        break;
                    case SECURITY_MODE:
                        if (info.hasAdd) {
                            ToastUtils.showToastResId(context, R.string.text_condition_has_add);
                            return;
                        }
                        // Only one security mode condition is allowed; this screen gets neither
                        // the device nor the trigger flag.
                        Intent securityModeIntent = new Intent(context, SecurityModeConditionSetActivity.class);
                        securityModeIntent.putExtra("isAddNew", true);
                        startActivityForResult(securityModeIntent, 10);
                        break;
                    case THI_SENSOR:
                        Intent thiIntent = new Intent(context, ThiConditionSetAty.class);
                        startConditionSetActivity(thiIntent, info);
                        break;
                    case CONNECT_MODILE:
                        Intent connectModuleIntent = new Intent(context, ConnectModuleConditionSetAty.class);
                        startConditionSetActivity(connectModuleIntent, info);
                        break;
                    default:
                        // some already added devices may not be chosen again
                        if (info.hasAdd) {
                            switch (info.type) {
                                // A humidity/temperature device already added can never be chosen
                                // again.
                                case HUMANDTEM:
                                    return;
                                case RC_REMOTE:
                                    if (info.isRcMode) {
                                        return;
                                    }
                                    break;
                                // These four sensor kinds are refused only when already used as a
                                // limit and a limit is being built again; as a trigger they stay
                                // selectable.
                                case SMOKE_SINER:
                                case IR_SINER:
                                case DOOR_SINER:
                                case WATERLEAK_SINER:
                                    if (info.isLimitAdd) {
                                        if (!isTrigger) {
                                            return;
                                        }
                                    }
                                    break;
                                case SCENE_PANNEL:
                                    // Among already added scene panels, only the MACRO_KEY_4 sub
                                    // type may be chosen again.
                                    if (GlobalData.slaveUtil.getSlaveType(info.subType) != SlaveType.MACRO_KEY_4) {
                                        return;
                                    }
                                    break;
                            }
                        }
                        // a remote in RC mode is added directly as a trigger
                        if (info.isRcMode) {
                            if (info.type == ConditionDevType.RC_REMOTE) {
                                // The condition value comes from getMacroBoradValueString with 3.
                                // It always goes into mTriggers, whatever isTrigger is.
                                ConditionInfo temp = new ConditionInfo(ConditionType.DEVICE, info.md5,
                                        info.mSubId, GlobalData.soLib.conditionUtil.getMacroBoradValueString((byte) 3), 0, 0,
                                        0,0, 0, 0, SecurityModeType.NONE);
                                GlobalData.macroFullInfo.mTriggers.add(temp);
                                setResult(11);
                                finish();
                            }
                            // Any RC mode entry returns here, so an RC mode device that is not
                            // RC_REMOTE opens nothing.
                            return;
                        }
                        Intent conditionIntent = new Intent(context, ConditonSetActivity.class);
                        startConditionSetActivity(conditionIntent, info);
                        break;
                }
            }
        }));
        // With no control center, nothing is loaded and the list stays empty.
        if (GlobalData.controlCenter != null) {
            // Mini models load the list at once. Other models first request link data and load in
            // onMyReceive when the broadcast arrives.
            if (GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI.ordinal() ||
                    GlobalData.controlCenter.mSubType == GlDevType.THINKER_MINI_86.ordinal()) {
                SceneUtils.loadConditionDevList(context, isTrigger, conDevList, handler);
            } else {
                GlobalData.soLib.deviceHandle.toDeviceCenterLinkGet(GlobalData.currentHome.mHomeId, GlobalData.controlCenter.mDeviceId);
            }
        }
    }

    /**
     * For a trigger, the dialog offers two entries: position 0 opens the switch set screen and any
     * other position opens the general condition screen. For a limit, the switch set screen opens
     * directly.
     */
    private void showSceneTypeDialog(final SuperBaseActivity activity, final ConditionDevInfo info) {
        if (this.isTrigger) {
            List<String> values = new ArrayList<>();
            values.add(activity.getString(R.string.text_fackback_fb));
            values.add(activity.getString(R.string.text_scene_pannel));
            DialogUtils.showItemListDialog(activity, values, new OnItemClickListenerImp() {
                @Override
                public void onItemClick(View view, int position) {
                    super.onItemClick(view, position);
                    Intent intent;
                    if (position == 0) {
                        intent = new Intent(activity, SwitchConditionSetActivity.class);
                        startConditionSetActivity(intent, info);
                    } else {
                        intent = new Intent(activity, ConditonSetActivity.class);
                        startConditionSetActivity(intent, info);
                    }
                }
            });
        } else {
            Intent intent = new Intent(activity, SwitchConditionSetActivity.class);
            startConditionSetActivity(intent, info);
        }
    }

    /**
     * Builds a device condition from the device's md5 and sub id with the given value, all other
     * numbers zero. It appends it to triggers or additions by isTrigger, then returns 11 so the
     * caller closes as well.
     */
    private void addConditionAndFinish(ConditionDevInfo info, String value) {
        ConditionInfo temp = new ConditionInfo(ConditionType.DEVICE, info.md5,
                info.mSubId, value, 0, 0, 0,0, 0,0, SecurityModeType.NONE);
        if (isTrigger) {
            GlobalData.macroFullInfo.mTriggers.add(temp);
        } else {
            GlobalData.macroFullInfo.mAdditions.add(temp);
        }
        setResult(11);
        finish();
    }

    /**
     * Passes the device (may be null), the current trigger flag and isEdit false. Request code 10
     * lets onActivityResult close this screen when the child reports success.
     */
    private void startConditionSetActivity(Intent intent, ConditionDevInfo info) {
        intent.putExtra("conDev", info);
        if (isTrigger) {
            intent.putExtra("trigger", true);
        } else {
            intent.putExtra("trigger", false);
        }
        intent.putExtra("isEdit", false);
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 10 with result 11 closes this screen. Other results, such as a back press,
        // leave the list open for another choice.
        if (requestCode == 10 && resultCode == 11) {
            setResult(11);
            finish();
        }
    }

    @Override
    public void messageDeal(Message msg) {
        // The list loader signals with what 1 after filling conDevList; other codes are ignored.
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
