/*
 * Shows GlobalData.macroFullInfo.mActions through a display list that refreshActions rebuilds
 * after every change: adding a scene action, confirming a removal, or returning from a device's
 * action editor. Device actions are edited on other screens, which receive the device through
 * GlobalData.addActionDev and the extras fromType, isEdit and edPosition; edPosition is an index
 * into mActions. saveOnDone decides whether the right button saves through the library or only
 * returns. When it saves, the outcome arrives as a broadcast handled in onMyReceive.
 */
package com.sylarex.newthinker.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.action.AddFbCurtianActionAty;
import com.sylarex.newthinker.action.AddJdPlayActionAty;
import com.sylarex.newthinker.action.AddLightSwitchActionAty;
import com.sylarex.newthinker.action.AddMtAitSwitchActionAty;
import com.sylarex.newthinker.action.AddRemotekeyActionAty;
import com.sylarex.newthinker.action.AddSirenActionAty;
import com.sylarex.newthinker.action.CenterAirSlaveActionCtrAty;
import com.sylarex.newthinker.action.FbSwitchActionAty;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.MarcoActionInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.CenterLinkInfo;
import com.gl.ActionFullType;
import com.gl.ActionInfo;
import com.gl.DeviceInfo;
import com.gl.MacroActionType;
import com.gl.MacroInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions of the scene being edited (GlobalData.macroFullInfo.mActions). "Add" offers the home's
 * linkable devices and its other scenes: a scene is added at once, a device opens its action
 * editor (fromType 1 = macroFullInfo.mActions); tapping an action edits it, a long press removes
 * it. For a new manual scene (GlobalData.isAddScene, no "isEdit") the right button saves the
 * scene (macroSetReq INSERT); otherwise it returns 11 to the caller, which saves.
 */
public class SceneActionListActivity extends BaseActivity {

    /**
     * Request code for every device action editor; any result with this code rebuilds the list,
     * whatever the result code.
     */
    private static final int REQUEST_EDITOR = 10;

    /**
     * A display copy derived from mActions; the scene itself changes only through mActions, and
     * this list is rebuilt from it.
     */
    private final List<MarcoActionInfo> actions = new ArrayList<>();
    private CommonAdapter<MarcoActionInfo> adapter;
    private TextView emptyText;
    private boolean saveOnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_action_list);
        // Decided once here: only a new scene opened without isEdit saves itself, and every other
        // caller gets result 11 and does the saving itself.
        saveOnDone = GlobalData.isAddScene && !getIntent().getBooleanExtra("isEdit", false);
        // These three actions are the answers to macroSetReq, and onMyReceive handles all of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("macroSetOk");
        filter.addAction("macroSetFail");
        filter.addAction("macroSetFull");
        setBroadcastRegister(filter);
        initView();
        // the devices a Thinker reaches through its links can be actions (as in ConitionDevListActivity)
        if (GlobalData.controlCenter != null) {
            // The link list is requested only when a control center is set; chooseTarget reads
            // GlobalData.linkInfos and falls back to an empty list when it is null.
            GlobalData.soLib.deviceHandle.toDeviceCenterLinkGet(GlobalData.currentHome.mHomeId, GlobalData.controlCenter.mDeviceId);
        }
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        emptyText = (TextView) findViewById(R.id.empty_text);
        RecyclerView actionList = (RecyclerView) findViewById(R.id.action_list);
        adapter = new CommonAdapter<MarcoActionInfo>(context, R.layout.item_scene_action, actions) {
            @Override
            public void convert(ViewHolder holder, MarcoActionInfo info, int position) {
                holder.setText(R.id.action_name, SceneUtils.describeActionTarget(context, info));
                holder.setText(R.id.action_detail, SceneUtils.describeMacroAction(context, info));
            }
        };
        actionList.setLayoutManager(new LinearLayoutManager(context));
        actionList.setAdapter(adapter);
        actionList.addOnItemTouchListener(new RecyclerItemTouchListener(context, actionList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows without deviceInfo are not opened by a tap; a long press can still remove
                // them.
                if (position >= 0 && position < actions.size() && actions.get(position).deviceInfo != null) {
                    // The position passed to the editor is the action's index in mActions, found
                    // by indexOf, not the row position in this list.
                    openEditor(actions.get(position).deviceInfo, true, indexOf(actions.get(position).actionInfo));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position >= 0 && position < actions.size()) {
                    // Removal is by the ActionInfo object; List.remove(Object) drops the first
                    // element equal to it.
                    confirmRemove(actions.get(position).actionInfo);
                }
            }
        }));
        findViewById(R.id.add_action_btn).setOnClickListener(this);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                done();
            }
        });
        refreshActions();
    }

    /**
     * Uses List.indexOf, so it matches by equals and returns -1 when the action is not in
     * mActions.
     */
    private int indexOf(ActionInfo action) {
        return GlobalData.macroFullInfo.mActions.indexOf(action);
    }

    private void refreshActions() {
        actions.clear();
        actions.addAll(GatherUtil.toMarcoActionInfos(GlobalData.macroFullInfo.mActions));
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(actions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The action screen that edits an action of this device. */
    private static Class<?> editorFor(DeviceInfo dev) {
        // SLAVE devices are matched by slave type and SYLAREX devices by the device type derived
        // from the sub type, then the other main types are checked; any main type not listed falls
        // to the remote key editor.
        switch (dev.mMainType) {
            case SLAVE:
                switch (GlobalData.slaveUtil.getSlaveType(dev.mSubType)) {
                    case SIREN:
                        return AddSirenActionAty.class;
                    case CURTAIN:
                        return AddFbCurtianActionAty.class;
                    case DIMMER_SWITCH:
                        return AddLightSwitchActionAty.class;
                    default:
                        return FbSwitchActionAty.class;
                }
            case SYLAREX:
                switch (DeviceUtils.indexToDevType(dev.mSubType)) {
                    case WIFI_CURTAIN:
                        return AddFbCurtianActionAty.class;
                    case RGBW_BULB:
                    case RGBW_LIGHT_STRIP:
                        return AddLightSwitchActionAty.class;
                    case AC_MANAGE:
                        return CenterAirSlaveActionCtrAty.class;
                    default:
                        return FbSwitchActionAty.class;
                }
            case AIR_CON:
                return CenterAirSlaveActionCtrAty.class;
            case BGM:
                return AddJdPlayActionAty.class;
            case MT:
                return AddMtAitSwitchActionAty.class;
            default:
                return AddRemotekeyActionAty.class;
        }
    }

    private void openEditor(DeviceInfo dev, boolean isEdit, int position) {
        GlobalData.addActionDev = dev;
        Intent intent = new Intent(context, editorFor(dev));
        intent.putExtra("fromType", (byte) 1);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("edPosition", position);
        if (dev.mMainType == com.gl.DeviceMainType.AIR_CON) {
            // Air conditioners also get ctrType = sub type - 1, never below 0; for example, sub
            // type 3 gives 2 and sub type 0 gives 0.
            intent.putExtra("ctrType", Math.max(0, dev.mSubType - 1));
        }
        startActivityForResult(intent, REQUEST_EDITOR);
    }

    private void chooseTarget() {
        // Devices and scenes share one dialog: names lists all devices first, then all scenes,
        // which the click handler relies on.
        final List<DeviceInfo> devices = DeviceUtils.getLinkableDevices(context, GlobalData.currentHome.mHomeId, 0,
                true, GlobalData.linkInfos == null ? new ArrayList<CenterLinkInfo>() : GlobalData.linkInfos);
        final List<MacroInfo> scenes = new ArrayList<>();
        for (MacroInfo macro : GlobalData.soLib.macroHandle.macroListLoad(GlobalData.currentHome.mHomeId)) {
            // Leaves out the scene being edited, so it cannot be added as an action of itself.
            if (macro.mMacroId != GlobalData.macroFullInfo.mMacroId) {
                scenes.add(macro);
            }
        }
        List<String> names = new ArrayList<>();
        for (DeviceInfo dev : devices) {
            names.add(dev.mName);
        }
        for (MacroInfo macro : scenes) {
            names.add(getString(R.string.text_scene) + ": " + macro.mName);
        }
        // With no devices and no other scenes, only a toast is shown and no dialog opens.
        if (names.isEmpty()) {
            ToastUtils.showToastResId(context, R.string.text_no_device);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_add_action)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indices below the device count are devices, the rest are scenes offset
                        // by that count; for example, with 3 devices, which = 4 selects scenes[1].
                        if (which < devices.size()) {
                            openEditor(devices.get(which), false, 0);
                        } else {
                            MacroInfo macro = scenes.get(which - devices.size());
                            // A scene action needs no editor: it is built directly with type MACRO
                            // and the target scene's id, with empty strings, an empty list and
                            // zeros elsewhere.
                            GlobalData.macroFullInfo.mActions.add(new ActionInfo("", 0, "", macro.mMacroId,
                                    MacroActionType.MACRO, "", "", "", "", new ArrayList<Integer>(), 0));
                            refreshActions();
                        }
                    }
                })
                .show();
    }

    private void confirmRemove(final ActionInfo action) {
        DialogUtils.showTypedDialog(context, R.string.delete_confirm, DialogType.Common,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        GlobalData.macroFullInfo.mActions.remove(action);
                        refreshActions();
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    private void done() {
        // When this screen does not save, it returns 11 and leaves the actions in
        // GlobalData.macroFullInfo for the caller to save.
        if (!saveOnDone) {
            setResult(11);
            finish();
            return;
        }
        // A new scene must have at least one action before the insert request is sent.
        if (GlobalData.macroFullInfo.mActions.isEmpty()) {
            ToastUtils.showToastResId(context, R.string.text_please_add_action);
            return;
        }
        GlobalData.soLib.macroHandle.macroSetReq(GlobalData.currentHome.mHomeId, ActionFullType.INSERT,
                GlobalData.macroFullInfo);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_action_btn) {
            chooseTarget();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDITOR) {
            refreshActions();
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        // The HUD shown by done is dismissed for every broadcast; macroSetFail and any other
        // action fall to the generic failure toast.
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "macroSetOk":
                // After a successful insert the scene no longer counts as new, and the scene list
                // is requested again before returning 11.
                GlobalData.isAddScene = false;
                GlobalData.soLib.macroHandle.macroGetReq(GlobalData.currentHome.mHomeId);
                setResult(11);
                finish();
                break;
            case "macroSetFull":
                ToastUtils.showToastResId(context, R.string.text_macro_full);
                break;
            default:
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
