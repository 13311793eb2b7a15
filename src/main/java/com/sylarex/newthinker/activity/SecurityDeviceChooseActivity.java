/*
 * Shows the sensor devices of the current home as a checklist for the security mode being edited
 * (GlobalData.editSecurityModeType). It saves the ticked devices back to the server. initView
 * sends a mode-info get request, and the "securityModeInfoRespOk" broadcast then triggers
 * loadDatas, which fills devices and checkedItems from GlobalData.securityDevInfoList. Checkbox
 * changes only touch checkedItems until the toolbar's right button runs saveDatas. saveDatas
 * rewrites the global list, sends it to the server and sets awaitingSave, so the next OK broadcast
 * closes the screen instead of reloading it. The back button compares checkedItems with the global
 * list through hasChanges before leaving.
 */
package com.sylarex.newthinker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.SecuritySlaveListAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.SecurityDevice;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceInfo;
import com.gl.SecurityDevInfo;
import com.gl.SecurityModeInfo;
import com.judian.support.jdplay.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityDeviceChooseActivity extends BaseActivity implements SecuritySlaveListAdapter
        .OnItemClickListener {
    private CommonToolbar toolbar;
    private TextView emptyTipView;
    private RecyclerView recyclerView;
    private SecuritySlaveListAdapter adapter;

    /**
     * Rows shown in the list, in adapter order; the adapter holds this same list instance, so it
     * must be cleared and refilled in place, never reassigned.
     */
    private List<SecurityDevice> devices = new ArrayList<>();
    /**
     * Checked flags keyed by row index in devices; an absent key means unchecked, which is why
     * unchecking deletes the key rather than storing false.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Tells onMyReceive whether an OK reply answers a save (finish the screen) or a load (rebuild
     * the list); it is never reset to false.
     */
    private boolean awaitingSave;

    /**
     * One timeout runnable shared by the get request in initView and the save in saveDatas; it is
     * created lazily and cancelled on any broadcast.
     */
    public RequestTimeoutTask loadingTimeout;

    /**
     * Reports whether saveDatas would change GlobalData.securityDevInfoList, matching devices by
     * both mMd5 and mSubId. It returns true on the first unchecked row that is still in the global
     * list, or the first checked row that is missing from it. Entries for devices not in this list
     * never count. Example: the global list holds (A,1), and rows are (A,1) unchecked and (B,2)
     * checked; the first loop already returns true because (A,1) would be removed.
     */
    private boolean hasChanges() {
        for (int i = 0; i < devices.size(); i++) {
            if (!checkedItems.get(i, false)) {
                SecurityDevInfo item = null;
                String mMd5 = devices.get(i).deviceInfo.mMd5;
                int mSubId = devices.get(i).deviceInfo.mSubId;
                for (int j = 0; j < GlobalData.securityDevInfoList.size(); j++) {
                    if (GlobalData.securityDevInfoList.get(j).mMd5.equals(mMd5) && GlobalData
                            .securityDevInfoList.get(j).mSubId == mSubId) {
                        item = GlobalData.securityDevInfoList.get(j);
                        break;
                    }
                }
                if (item != null) {
                    return true;
                }
            }
        }

        // Second pass: a checked row with no matching global entry would be added.
        for (int i = 0; i < devices.size(); i++) {
            if (checkedItems.get(i, false)) {
                String mMd5 = devices.get(i).deviceInfo.mMd5;
                int mSubId = devices.get(i).deviceInfo.mSubId;
                boolean haved = false;
                for (int j = 0; j < GlobalData.securityDevInfoList.size(); j++) {
                    if (GlobalData.securityDevInfoList.get(j).mMd5.equals(mMd5) && GlobalData
                            .securityDevInfoList.get(j).mSubId == mSubId) {
                        haved = true;
                        break;
                    }
                }
                if (!haved) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the checklist to GlobalData.securityDevInfoList: first removes entries for unchecked
     * rows, then appends new entries for checked rows not yet present. Rows already in the right
     * state and entries for unlisted devices stay as they are. The whole list, together with
     * GlobalData.securityActions, is then sent as the mode info for editSecurityModeType.
     */
    private void saveDatas() {
        for (int i = 0; i < devices.size(); i++) {
            if (!checkedItems.get(i, false)) {
                SecurityDevInfo item = null;
                String mMd5 = devices.get(i).deviceInfo.mMd5;
                int mSubId = devices.get(i).deviceInfo.mSubId;
                for (int j = 0; j < GlobalData.securityDevInfoList.size(); j++) {
                    if (GlobalData.securityDevInfoList.get(j).mMd5.equals(mMd5) && GlobalData
                            .securityDevInfoList.get(j).mSubId == mSubId) {
                        item = GlobalData.securityDevInfoList.get(j);
                        break;
                    }
                }
                // The inner loop breaks on the first match, so only one entry per (mMd5, mSubId)
                // is removed.
                if (item != null) {
                    Log.e("SecurityDeviceChooseAct", "saveDatas:  ----------------------------->删除");
                    GlobalData.securityDevInfoList.remove(item);
                }
            }
        }
        for (int i = 0; i < devices.size(); i++) {
            if (checkedItems.get(i, false)) {
                String mMd5 = devices.get(i).deviceInfo.mMd5;
                int mSubId = devices.get(i).deviceInfo.mSubId;
                boolean haved = false;
                for (int j = 0; j < GlobalData.securityDevInfoList.size(); j++) {
                    if (GlobalData.securityDevInfoList.get(j).mMd5.equals(mMd5) && GlobalData
                            .securityDevInfoList.get(j).mSubId == mSubId) {
                        haved = true;
                        break;
                    }
                }
                if (!haved) {
                    Log.e("SecurityDeviceChooseAct", "saveDatas:  ----------------------------->新增");
                    GlobalData.securityDevInfoList.add(new SecurityDevInfo(devices.get(i)
                            .deviceInfo.mMd5, devices.get(i).deviceInfo.mSubId));
                }
            }
        }
        Log.e("SecurityDeviceChooseAct", "saveData: GlobalData.securityDevInfoList.size() = " +
                GlobalData.securityDevInfoList.size());
        for (SecurityDevInfo deviceInfo : GlobalData.securityDevInfoList) {
            Log.e("SecurityDeviceChooseAct", "上传保存: mMd5 = " + deviceInfo.mMd5 + " ; mSubId = " +
                    deviceInfo.mSubId);
        }
        // 同步到服务器
        SecurityModeInfo modeInfo = new SecurityModeInfo(GlobalData.editSecurityModeType, (ArrayList)
                GlobalData.securityDevInfoList, (ArrayList) GlobalData.securityActions,
                true, true, true, false);
        GlobalData.soLib.securityHandle.securityModeInfoSetReq(GlobalData.currentHome.mHomeId, modeInfo);

        // Set before the reply can arrive, so the OK broadcast for this request finishes the
        // activity.
        awaitingSave = true;
        if (loadingTimeout == null) {
            loadingTimeout = new RequestTimeoutTask(context);
        }
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.loading), true);
        // If no broadcast arrives within 5000 ms, the timeout task runs; a broadcast removes it
        // first.
        handler.postDelayed(loadingTimeout, 5000);
    }

    /**
     * Rebuilds devices and checkedItems from the home's sensor devices. A row is checked when a
     * global entry with the same mMd5 and mSubId exists, and that entry is attached to the row.
     */
    private void loadDatas() {
        devices.clear();
        checkedItems.clear();
        List<DeviceInfo> deviceInfo = DeviceUtils.getSensorDevices(GlobalData.currentHome.mHomeId);
        for (int i = 0; i < deviceInfo.size(); i++) {
            SecurityDevice device = new SecurityDevice();
            device.deviceInfo = deviceInfo.get(i);
            // With a control center of sub-type 1, only devices whose mMd5 equals the center's are
            // listed; all others are skipped before they take a row index.
            if (GlobalData.controlCenter != null && GlobalData.controlCenter.mSubType == 1) {
                DeviceInfo center = GlobalData.controlCenter;
                if (!device.deviceInfo.mMd5.equals(center.mMd5)) {
                    continue;
                }
            }
            for (SecurityDevInfo item : GlobalData.securityDevInfoList) {
                if (item.mMd5.equals(deviceInfo.get(i).mMd5) && item.mSubId == deviceInfo.get(i)
                        .mSubId) {
                    device.securityDevInfo = item;
                    // checked state is keyed by the position in devices
                    checkedItems.put(devices.size(), true);
                    break;
                }
            }
            devices.add(device);
        }
        // The adapter receives the same SparseBooleanArray that onItemCheckedChange later edits,
        // so both stay in step without copying.
        adapter.setCheckedArray(checkedItems);
        adapter.notifyDataSetChanged();
        if (devices.size() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setText(com.npzhijialianhe.thksmart.R.string.text_none_devices);
        } else {
            emptyTipView.setVisibility(View.GONE);
        }
    }

    /**
     * The confirm button discards the unsaved checks by finishing; cancel passes null and just
     * closes the dialog.
     */
    private void showExitConfirm() {
        DialogUtils.showTipDialog(context, getResources().getString(com.npzhijialianhe.thksmart.R.string.text_none_save_tip),
                new OnDialogBtnClickListenerImp() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        super.onClick(dialog, which);
                        finish();
                    }
                }, null, true, com.npzhijialianhe.thksmart.R.string.text_confirm,
                com.npzhijialianhe.thksmart.R.string.text_cancel);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(com.npzhijialianhe.thksmart.R.id.list_view);
        toolbar = findViewById(com.npzhijialianhe.thksmart.R.id.security_title);
        emptyTipView = (TextView) findViewById(com.npzhijialianhe.thksmart.R.id.empty_tip_tv);

        adapter = new SecuritySlaveListAdapter(context, this, devices);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // devices is still empty here, so the empty tip always shows until the first loadDatas.
        if (devices.size() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setText(com.npzhijialianhe.thksmart.R.string.text_none_devices);
        } else {
            emptyTipView.setVisibility(View.GONE);
        }

        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                // Back leaves at once when nothing differs from the global list, and asks first
                // otherwise.
                if (hasChanges()) {
                    showExitConfirm();
                } else {
                    finish();
                }
            }
        });
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Saving needs a control center that is online; otherwise only a toast is shown
                // and nothing is changed.
                if (GlobalData.controlCenter == null) {
                    ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_need_control_center);
                } else if (!DeviceUtils.isDeviceOnline(GlobalData.controlCenter)) {
                    ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_control_center_offline);
                } else {
                    if (GlobalData.currentHome != null) {
                        awaitingSave = true;
                        saveDatas();
                    }
                }
            }
        });

        // Without a current security mode type, no get request is sent, so the list stays empty.
        if( GlobalData.securityModeType == null ) {
            return ;
        }

        //发送获取当前的布防模式命令
        GlobalData.soLib.securityHandle.securityModeInfoGetReq(GlobalData.currentHome.mHomeId,
                GlobalData.editSecurityModeType);

        if (loadingTimeout == null) {
            loadingTimeout = new RequestTimeoutTask(context);
        }
        SimpleHUD.showLoadingMessage(context, getResources().getString(R.string.loading), true);
        handler.postDelayed(loadingTimeout, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.npzhijialianhe.thksmart.R.layout.activity_security_device_choose);
        initView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("securityModeInfoRespOk");
        intentFilter.addAction("securityModeInfoRespFail");
        setBroadcastRegister(intentFilter);
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Called by the adapter on each checkbox change; only the local flags change, and the global
     * list is untouched until saveDatas.
     */
    @Override
    public void onItemCheckedChange(int position, boolean checked) {
        if (checked) {
            checkedItems.put(position, true);
        } else {
            checkedItems.delete(position);
        }
    }

    /**
     * Every reply cancels the pending timeout, whichever request it answers.
     */
    @Override
    public void onMyReceive(Intent intent) {
        handler.removeCallbacks(loadingTimeout);
        String action = intent.getAction();
        switch (action) {
            case "securityModeInfoRespOk":
                if (awaitingSave) {
                    finish();
                } else {
                    loadDatas();
                }
                break;
            case "securityModeInfoRespFail":
                ToastUtils.showToastResId(context, com.npzhijialianhe.thksmart.R.string.text_operate_fail);
                break;
        }
    }
}
