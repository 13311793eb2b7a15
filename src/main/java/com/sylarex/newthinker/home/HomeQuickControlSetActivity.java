/*
 * Shows GlobalData.editHomeQuickInfoList and edits that list directly. Deletes, device additions
 * from the chooser screen and scene additions from a multi-choice dialog all change the global
 * list and then call refreshList. refreshList copies the global list into the adapter's own list.
 * isChanged records that any edit happened, and only then does the toolbar save send
 * homeQuickSetReq. GlobalData.currentHome and editHomeQuickInfoList must be set before this screen
 * opens, since names, scenes and the save all read them.
 */
package com.sylarex.newthinker.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceInfo;
import com.gl.HomeQuickInfo;
import com.gl.HomeQuickType;
import com.gl.MacroInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the quick-control buttons of the home page: GlobalData.editHomeQuickInfoList (filled by
 * DeviceUtils.buildControlBtnList) is listed with a delete mark per entry; devices are added in
 * ChooseDeviceQuickBtnActivity, scenes from a list of the home's scenes. Saving sends the list
 * with homeQuickSetReq and answers RESULT_OK with "isChanged".
 */
public class HomeQuickControlSetActivity extends BaseActivity {

    /**
     * The request code for the device chooser; onActivityResult matches it.
     */
    private static final int REQUEST_CHOOSE_DEVICE = 1;

    /**
     * The list object the adapter was built with. refreshList clears and refills this same
     * instance so the adapter keeps seeing it.
     */
    private final List<HomeQuickInfo> quickInfos = new ArrayList<>();
    private CommonAdapter<HomeQuickInfo> adapter;
    /**
     * Set by any delete or addition and never cleared. It decides both whether the save request is
     * sent and the "isChanged" result.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_quick_control_set);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        RecyclerView quickList = (RecyclerView) findViewById(R.id.quick_list);
        adapter = new CommonAdapter<HomeQuickInfo>(context, R.layout.item_home_quick_control, quickInfos) {
            @Override
            public void convert(ViewHolder holder, HomeQuickInfo info, final int position) {
                holder.setText(R.id.quick_name, quickName(info));
                holder.getView(R.id.quick_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This removes the entry bound at this position from the global list;
                        // remove(Object) takes out the first equal entry. refreshList then rebinds
                        // every row, so the captured positions match the list again.
                        GlobalData.editHomeQuickInfoList.remove(quickInfos.get(position));
                        isChanged = true;
                        refreshList();
                    }
                });
            }
        };
        quickList.setLayoutManager(new LinearLayoutManager(context));
        quickList.setAdapter(adapter);
        findViewById(R.id.add_device_btn).setOnClickListener(this);
        findViewById(R.id.add_scene_btn).setOnClickListener(this);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // With no edits, no request is sent, but the screen still answers RESULT_OK with
                // isChanged false.
                if (isChanged) {
                    // A new ArrayList is passed, so later changes to the global list do not alter
                    // the list handed to the request.
                    GlobalData.soLib.homeHandle.homeQuickSetReq(GlobalData.currentHome.mHomeId,
                            new ArrayList<>(GlobalData.editHomeQuickInfoList));
                }
                setResult(RESULT_OK, new Intent().putExtra("isChanged", isChanged));
                finish();
            }
        });
        // This must run after the adapter is assigned, because refreshList calls
        // notifyDataSetChanged on it.
        refreshList();
    }

    private void refreshList() {
        quickInfos.clear();
        quickInfos.addAll(GlobalData.editHomeQuickInfoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks the name up on every bind. A DEVICE entry is matched by mDeviceId among all of the
     * home's devices. Any other type is matched by mMacroId among the home's scenes. When nothing
     * matches, it returns an empty string.
     */
    private String quickName(HomeQuickInfo info) {
        String homeId = GlobalData.currentHome.mHomeId;
        if (info.mType == HomeQuickType.DEVICE) {
            for (DeviceInfo device : GlobalData.soLib.deviceHandle.getDeviceListAll(homeId)) {
                if (device.mDeviceId == info.mDeviceId) {
                    return device.mName;
                }
            }
        } else {
            for (MacroInfo macro : GlobalData.soLib.macroHandle.macroListLoad(homeId)) {
                if (macro.mMacroId == info.mMacroId) {
                    return macro.mName;
                }
            }
        }
        return "";
    }

    /**
     * Used to leave scenes already in the list out of the dialog, so the same scene is not added
     * twice.
     */
    private boolean hasMacro(int macroId) {
        for (HomeQuickInfo info : GlobalData.editHomeQuickInfoList) {
            if (info.mType == HomeQuickType.MACRO && info.mMacroId == macroId) {
                return true;
            }
        }
        return false;
    }

    private void chooseScenes() {
        final List<MacroInfo> scenes = new ArrayList<>();
        // Only scenes not yet in the list are offered. If every scene is already there, the dialog
        // opens with no items.
        for (MacroInfo macro : GlobalData.soLib.macroHandle.macroListLoad(GlobalData.currentHome.mHomeId)) {
            if (!hasMacro(macro.mMacroId)) {
                scenes.add(macro);
            }
        }
        String[] names = new String[scenes.size()];
        // The checked array starts all false. The listener mirrors each tick into it, and Confirm
        // reads it by index.
        final boolean[] checked = new boolean[scenes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = scenes.get(i).mName;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.text_add_sction_scene)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                // Each ticked scene becomes a MACRO entry with device id 0,
                                // appended in dialog order. For example, ticking A and C of A, B,
                                // C adds A and then C.
                                GlobalData.editHomeQuickInfoList.add(new HomeQuickInfo(HomeQuickType.MACRO, 0, scenes.get(i).mMacroId));
                                isChanged = true;
                            }
                        }
                        // The list is refreshed even when nothing was ticked. Cancel changes
                        // nothing.
                        refreshList();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_device_btn:
                startActivityForResult(new Intent(context, ChooseDeviceQuickBtnActivity.class), REQUEST_CHOOSE_DEVICE);
                break;
            case R.id.add_scene_btn:
                chooseScenes();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the IS_CHANGED flag is read from data. refreshList re-reads
        // GlobalData.editHomeQuickInfoList, so the screen shows whatever the chooser left there.
        if (requestCode == REQUEST_CHOOSE_DEVICE && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("IS_CHANGED", false)) {
            isChanged = true;
            refreshList();
        }
    }
}
