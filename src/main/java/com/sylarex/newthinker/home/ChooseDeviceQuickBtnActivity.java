/*
 * Lets the user choose which devices of the current home appear as DEVICE quick buttons, by
 * editing GlobalData.editHomeQuickInfoList in place. getData loads every device of
 * GlobalData.currentHome and pre-checks the rows whose device already has a DEVICE entry. The
 * adapter reports each toggle to onItemCheckedChange, which keeps checkedArray up to date. The
 * right toolbar button applies the differences with saveDatas and returns IS_CHANGED. The left
 * button and the back key ask hasUnsavedChanges first, then either close or ask for confirmation.
 */
package com.sylarex.newthinker.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.ChooseDeviceListAdapter;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceInfo;
import com.gl.HomeQuickInfo;
import com.gl.HomeQuickType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceQuickBtnActivity extends BaseActivity implements ChooseDeviceListAdapter.OnItemClickListener {
    private CommonToolbar toolbar;
    private RecyclerView sceneList;
    private ChooseDeviceListAdapter adapter;
    private TextView emptyTipView;
    /**
     * Set to true by saveDatas only when it removes or adds an entry, reset by getData, and
     * returned to the caller as IS_CHANGED.
     */
    private boolean isChanged = false;
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place,
     * never reassigned.
     */
    private List<DeviceInfo> deviceList = new ArrayList<>();
    /**
     * Keyed by position in deviceList, not by device id, and holds only true values: unchecked
     * positions are deleted.
     */
    private SparseBooleanArray checkedArray = new SparseBooleanArray();

    @Override
    public void onMyReceive(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_scene_quick);
        initView();
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(com.wx.wheelview.R.id.title);
        toolbar.setMainTitle(R.string.text_add_device);

        emptyTipView = (TextView) findViewById(R.id.empty_tip_tv);

        sceneList = (RecyclerView) findViewById(R.id.scene_list);
        sceneList.setLayoutManager(new LinearLayoutManager(this));
        sceneList.setHasFixedSize(true);
        sceneList.setItemAnimator(new DefaultItemAnimator());

        // The activity is passed in as the adapter's check listener, along with the shared
        // deviceList.
        adapter = new ChooseDeviceListAdapter(context, this, deviceList);

        // deviceList is still empty at this point, so the empty tip always shows here; getData
        // checks again once the devices are loaded.
        if (deviceList.size() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setText(R.string.text_none_devices);
        } else {
            emptyTipView.setVisibility(View.GONE);
        }

        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                saveDatas();
                // IS_CHANGED is true only if saveDatas actually changed the edit list, not merely
                // because the user toggled rows.
                setResult(Activity.RESULT_OK, new Intent().putExtra("IS_CHANGED", isChanged));
                finish();
            }
        });
        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override
            public void leftClick() {
                if (hasUnsavedChanges()) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });

        sceneList.setAdapter(adapter);
        // Loaded after the adapter is attached, so notifyDataSetChanged inside getData refreshes
        // the rows that are showing.
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                showExitDialog();
            } else {
                finish();
            }
            // super is skipped for the back key, so the default back handling never runs; the
            // screen closes only through finish or the dialog.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void getData() {
        ArrayList<DeviceInfo> allList = GlobalData.soLib.deviceHandle.getDeviceListAll(GlobalData.currentHome.mHomeId);

        isChanged = false;
        deviceList.clear();
        deviceList.addAll(allList);
        // Cleared so that checked positions from an earlier load do not carry over onto a
        // reordered list.
        checkedArray.clear();

        // Example: devices with ids [5, 7, 9] and the edit list holding a DEVICE entry for 7 leave
        // only position 1 checked. Entries of any other type are ignored even when their id
        // matches.
        for (int i = 0; i < deviceList.size(); i++) {
            boolean isChecked = false;
            // A position is pre-checked when a DEVICE entry has the same mDeviceId.
            for (int j = 0; j < GlobalData.editHomeQuickInfoList.size(); j++) {
                if (GlobalData.editHomeQuickInfoList.get(j).mType == HomeQuickType.DEVICE &&
                        deviceList.get(i).mDeviceId == GlobalData.editHomeQuickInfoList.get(j).mDeviceId) {
                    isChecked = true;
                    Log.e("ChooseDeviceQuickBtnAct", "mDeviceId  =  " + deviceList.get(i).mDeviceId);
                    break;
                }
            }
            if (isChecked) {
                checkedArray.put(i, true);
            }
        }
        // The check states are handed over before the refresh so that each row draws with the
        // right state.
        adapter.setCheckedArray(checkedArray);
        adapter.notifyDataSetChanged();

        if (deviceList.size() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setText(R.string.text_none_devices);
        } else {
            emptyTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断数据是否需要保存
     *
     * @return 是否需要保存
     */
    private boolean hasUnsavedChanges() {
        // First pass: a pending removal is an unchecked device that still has a DEVICE entry.
        // Example: the edit list holds 7 and the user unchecks 7, so this pass returns true. This
        // logic mirrors saveDatas, and the two must stay in step.
        for (int i = 0; i < deviceList.size(); i++) {
            boolean isChecked = checkedArray.get(i, false);
            if (!isChecked) {
                HomeQuickInfo previousInfo = null;
                int currentDeviceId = deviceList.get(i).mDeviceId;
                for (int k = 0; k < GlobalData.editHomeQuickInfoList.size(); k++) {
                    if (GlobalData.editHomeQuickInfoList.get(k).mType == HomeQuickType.DEVICE &&
                            GlobalData.editHomeQuickInfoList.get(k).mDeviceId == currentDeviceId) {
                        previousInfo = GlobalData.editHomeQuickInfoList.get(k);
                        break;
                    }
                }
                if (previousInfo != null) {
                    return true;
                }
            }
        }
        // Second pass: a pending addition is a checked device with no DEVICE entry, such as
        // checking device 9 when only 7 is listed.
        for (int i = 0; i < deviceList.size(); i++) {
            boolean isChecked = checkedArray.get(i, false);
            if (isChecked) {
                int currentDeviceId = deviceList.get(i).mDeviceId;
                boolean isOld = false;
                for (int k = 0; k < GlobalData.editHomeQuickInfoList.size(); k++) {
                    if (GlobalData.editHomeQuickInfoList.get(k).mType == HomeQuickType.DEVICE && GlobalData.editHomeQuickInfoList.get(k).mDeviceId == currentDeviceId) {
                        isOld = true;
                        break;
                    }
                }
                if (!isOld) {
                    return true;
                }
            }
        }
        return false;
    }

    private void saveDatas() {
        // Removals run first, then additions. Example: the edit list holds DEVICE 7 and only
        // device 9 is checked. Entry 7 is removed, then a DEVICE entry for 9 is appended, and
        // isChanged becomes true.
        for (int i = 0; i < deviceList.size(); i++) {
            boolean isChecked = checkedArray.get(i, false);
            if (!isChecked) {
                HomeQuickInfo previousInfo = null;
                int currentDeviceId = deviceList.get(i).mDeviceId;
                for (int k = 0; k < GlobalData.editHomeQuickInfoList.size(); k++) {
                    if (GlobalData.editHomeQuickInfoList.get(k).mType == HomeQuickType.DEVICE && GlobalData.editHomeQuickInfoList.get(k).mDeviceId == currentDeviceId) {
                        previousInfo = GlobalData.editHomeQuickInfoList.get(k);
                        break;
                    }
                }
                // Only the first matching entry is removed for each device, so a device that is
                // listed twice keeps one entry.
                if (previousInfo != null) {
                    Log.e("ChooseDeviceQuickBtnAct", "saveDatas:  ----------------------------->删除");
                    GlobalData.editHomeQuickInfoList.remove(previousInfo);
                    isChanged = true;
                }
            }
        }
        for (int i = 0; i < deviceList.size(); i++) {
            boolean isChecked = checkedArray.get(i, false);
            if (isChecked) {
                int currentDeviceId = deviceList.get(i).mDeviceId;
                boolean isOld = false;
                for (int k = 0; k < GlobalData.editHomeQuickInfoList.size(); k++) {
                    if (GlobalData.editHomeQuickInfoList.get(k).mType == HomeQuickType.DEVICE && GlobalData.editHomeQuickInfoList.get(k).mDeviceId == currentDeviceId) {
                        isOld = true;
                        break;
                    }
                }
                if (!isOld) {
                    Log.e("ChooseDeviceQuickBtnAct", "saveDatas:  ----------------------------->新增");
                    // New entries go on the end of the edit list, so the existing entries keep
                    // their order.
                    GlobalData.editHomeQuickInfoList.add(new HomeQuickInfo(HomeQuickType.DEVICE, currentDeviceId, 0));
                    isChanged = true;
                }
            }
        }
    }

    @Override
    public void onItemCheckedChange(int posiotn, boolean isChecked) {
        if (isChecked) {
            checkedArray.put(posiotn, true);
        } else {
            // delete rather than put(false), so the array holds only checked positions and get(i,
            // false) returns false for the rest.
            checkedArray.delete(posiotn);
        }
    }

    private void showExitDialog() {
        DialogUtils.showTipDialog(context, getResources()
                .getString(R.string.text_none_save_tip), new OnDialogBtnClickListenerImp
                () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                // Confirming leaves the edit list untouched and reports IS_CHANGED false, which
                // throws the selections away. Cancel has no listener and keeps the screen open.
                setResult(Activity.RESULT_OK, new Intent().putExtra("IS_CHANGED", false));
                finish();
            }
        }, null, true, R.string.text_confirm, R.string.text_cancel);
    }
}
