/*
 * Lists, adds and deletes multi-control groups of the edited host. Every change makes the same
 * round trip: sendSet sends an INSERT or DELETE, LightMultCtrlSetOk triggers requestGroups, and
 * LightMultCtrlGetOk copies GlobalData.lightMutiCtrlInfoList into the list shown, so the screen
 * shows only what the host reports back. Candidate ways come from the home's device list: each
 * feedback switch offers one entry per way, counted by gangCount and labelled by wayName. A stored
 * group holds one LightCtrlInfo per switch, whose flags A to D mark which of its ways belong to
 * the group.
 */
package com.sylarex.newthinker.muticontrol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.DeviceInfo;
import com.gl.DeviceMainType;
import com.gl.LightCtrlInfo;
import com.gl.LightMultCtrlInfo;
import com.gl.SlaveType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-control groups of the edited host (GlobalData.editHost): ways of feedback switches that
 * always switch together. Groups are listed (deviceLightMultCtrlGetReq, answered by
 * LightMultCtrlGetOk into GlobalData.lightMutiCtrlInfoList); a new group is made from two or more
 * switch ways, a group is deleted by a long press (deviceLightMultCtrlSetReq, LightMultCtrlSetOk).
 */
public class MutiControlSetActivity extends BaseActivity {

    /**
     * The adapter's backing list, refilled in place on each successful read so the adapter keeps
     * the same reference.
     */
    private final List<LightMultCtrlInfo> groups = new ArrayList<>();
    private CommonAdapter<LightMultCtrlInfo> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_control_set);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LightMultCtrlGetOk");
        filter.addAction("LightMultCtrlGetFail");
        filter.addAction("LightMultCtrlSetOk");
        filter.addAction("LightMultCtrlSetFail");
        setBroadcastRegister(filter);
        initView();
        requestGroups();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        emptyText = (TextView) findViewById(R.id.empty_text);
        RecyclerView groupList = (RecyclerView) findViewById(R.id.group_list);
        adapter = new CommonAdapter<LightMultCtrlInfo>(context, R.layout.item_muti_control_group, groups) {
            @Override
            public void convert(ViewHolder holder, final LightMultCtrlInfo info, int position) {
                holder.setText(R.id.group_name, info.mName);
                holder.setText(R.id.group_detail, describe(info));
                // The listener is set again on every bind, so after a row is recycled the long
                // press refers to the group that row now shows.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDelete(info);
                        return true;
                    }
                });
            }
        };
        groupList.setLayoutManager(new LinearLayoutManager(context));
        groupList.setAdapter(adapter);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                addGroup();
            }
        });
    }

    private void requestGroups() {
        // The HUD is cancelable and is hidden by the next answer, whichever action it carries.
        GlobalData.soLib.centerHandle.deviceLightMultCtrlGetReq(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId);
        SimpleHUD.showLoadingMessage(context, getString(R.string.loading), true);
    }

    /** The feedback switches of the home with their number of ways. */
    private List<DeviceInfo> switchDevices() {
        List<DeviceInfo> switches = new ArrayList<>();
        for (DeviceInfo info : GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId)) {
            if (info.mMainType == DeviceMainType.SLAVE
                    && GlobalData.slaveUtil.isFeedbackSwitch(GlobalData.slaveUtil.getSlaveType(info.mSubType))) {
                switches.add(info);
            }
        }
        return switches;
    }

    /**
     * Tests from four ways down and falls back to 1, so any feedback switch type not matched as
     * four, three or two ways is offered as a single way.
     */
    private static int gangCount(DeviceInfo info) {
        SlaveType type = GlobalData.slaveUtil.getSlaveType(info.mSubType);
        if (GlobalData.slaveUtil.isFourGangFeedbackSwitch(type)) {
            return 4;
        } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(type)) {
            return 3;
        } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(type)) {
            return 2;
        }
        return 1;
    }

    private String wayName(DeviceInfo info, int road) {
        String note = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, info.mDeviceId, road);
        // Uses the way's note name when one is set, else a letter from the way number: way 1 is A
        // and way 3 is C, giving for example "Hall C".
        return info.mName + " " + (TextUtils.isEmpty(note) ? String.valueOf((char) ('A' + road - 1)) : note);
    }

    private String describe(LightMultCtrlInfo info) {
        StringBuilder text = new StringBuilder();
        if (info.mLightCtrls == null) {
            return "";
        }
        // Each entry is matched to a home device by MD5 and sub id together; entries with no
        // matching switch add nothing to the text.
        for (LightCtrlInfo ctrl : info.mLightCtrls) {
            for (DeviceInfo device : switchDevices()) {
                if (TextUtils.equals(device.mMd5, ctrl.mMd5) && device.mSubId == ctrl.mSubId) {
                    // Flags A to D stand for ways 1 to 4, the same road numbers that addGroup
                    // writes.
                    boolean[] ways = {ctrl.mACtrl, ctrl.mBCtrl, ctrl.mCCtrl, ctrl.mDCtrl};
                    for (int i = 0; i < ways.length; i++) {
                        if (ways[i]) {
                            if (text.length() > 0) {
                                text.append(", ");
                            }
                            text.append(wayName(device, i + 1));
                        }
                    }
                }
            }
        }
        return text.toString();
    }

    private void addGroup() {
        // Three parallel lists, one entry per selectable way: index i of the dialog means
        // devices.get(i), roads.get(i) and labels.get(i).
        final List<DeviceInfo> devices = new ArrayList<>();
        final List<Integer> roads = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        for (DeviceInfo device : switchDevices()) {
            for (int road = 1; road <= gangCount(device); road++) {
                devices.add(device);
                roads.add(road);
                labels.add(wayName(device, road));
            }
        }
        // With fewer than two ways in the whole home no group can be formed, so the dialog is not
        // opened.
        if (labels.size() < 2) {
            ToastUtils.showToastResId(context, R.string.text_no_muti_control_dev);
            return;
        }
        // Shared with the dialog, which starts with nothing ticked and updates the array on every
        // change.
        final boolean[] checked = new boolean[labels.size()];
        final EditText nameEdit = new EditText(context);
        nameEdit.setHint(R.string.text_input_name);
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_muti_control)
                .setView(nameEdit)
                .setMultiChoiceItems(labels.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<LightCtrlInfo> ctrls = new ArrayList<>();
                        // Counts ticked ways, not switches: two ways of one switch give count 2
                        // and pass, stored as a single LightCtrlInfo with A and B set.
                        int count = 0;
                        for (int i = 0; i < checked.length; i++) {
                            if (!checked[i]) {
                                continue;
                            }
                            count++;
                            DeviceInfo device = devices.get(i);
                            int road = roads.get(i);
                            LightCtrlInfo ctrl = null;
                            // Finds the entry already made for this switch, so each switch appears
                            // at most once and its ticked ways are merged into it.
                            for (LightCtrlInfo c : ctrls) {
                                if (TextUtils.equals(c.mMd5, device.mMd5) && c.mSubId == device.mSubId) {
                                    ctrl = c;
                                }
                            }
                            if (ctrl == null) {
                                // The four A-to-D flags start false and are set below; the other
                                // four constructor flags stay false.
                                ctrl = new LightCtrlInfo(device.mMd5, device.mSubId, false, false, false, false,
                                        false, false, false, false);
                                ctrls.add(ctrl);
                            }
                            // Exactly one of these tests is true for a given road, and OR keeps
                            // flags set by earlier ticks on the same switch.
                            ctrl.mACtrl |= road == 1;
                            ctrl.mBCtrl |= road == 2;
                            ctrl.mCCtrl |= road == 3;
                            ctrl.mDCtrl |= road == 4;
                        }
                        if (count < 2) {
                            ToastUtils.showToastResId(context, R.string.text_choose_two_switch_at_least);
                            return;
                        }
                        String name = nameEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            // The default name is numbered after the groups now listed: with 3
                            // groups listed the new one gets suffix 4.
                            name = getString(R.string.text_muti_control) + (groups.size() + 1);
                        }
                        // Id 0 is sent for a new group; the stored result is seen only through the
                        // read that follows LightMultCtrlSetOk.
                        sendSet(ActionFullType.INSERT, new LightMultCtrlInfo(0, name, ctrls));
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .show();
    }

    private void confirmDelete(final LightMultCtrlInfo info) {
        DialogUtils.showTypedDialog(context, R.string.delete_confirm, DialogType.Common,
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        // Deletes the group object as it was received from the host, id included.
                        sendSet(ActionFullType.DELETE, info);
                    }
                }, null, true, R.string.text_confirm, R.string.text_cancel);
    }

    private void sendSet(ActionFullType action, LightMultCtrlInfo info) {
        GlobalData.soLib.centerHandle.deviceLightMultCtrlSetReq(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, action, info);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "LightMultCtrlGetOk":
                SimpleHUD.dismiss();
                groups.clear();
                if (GlobalData.lightMutiCtrlInfoList != null) {
                    groups.addAll(GlobalData.lightMutiCtrlInfoList);
                }
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "LightMultCtrlSetOk":
                // Success only triggers a fresh read; requestGroups shows the HUD again until that
                // read answers.
                requestGroups();
                break;
            default:
                // Both Fail actions land here, whether a read or a change failed.
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
