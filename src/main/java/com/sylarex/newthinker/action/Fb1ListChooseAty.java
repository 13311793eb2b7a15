/*
 * Lets the user pick switch ways for a scene that is being built, then saves it. initView loads
 * the selectable ways from SceneUtils, and each tap flips a way's isChoose. save marks the chosen
 * ways on their SwitchCtrlInfo, adds one ActionInfo for each distinct SwitchCtrlInfo to
 * GlobalData.macroFullInfo and sends an INSERT. onMyReceive closes the screen on success. On a
 * full or failed answer it stays open, so saving again replaces the actions added before.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.DeviceAllInfo;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.SceneUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionFullType;
import com.gl.ActionInfo;
import com.gl.DeviceMainType;
import com.gl.MacroActionType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Last step of the quick door / motion scene (after QuickConditionSetAty): the user picks the
 * light-switch ways the scene drives. They are switched on, except for scene type 26 ("nobody,
 * lights off") where they are switched off. Saving adds one action per switch to
 * GlobalData.macroFullInfo and creates the scene (macroSetReq INSERT).
 */
public class Fb1ListChooseAty extends BaseActivity {

    private List<DeviceAllInfo> ways;
    private CommonAdapter<DeviceAllInfo> adapter;
    /**
     * Number of actions the last save appended to mActions. A later save removes exactly that many
     * from the end.
     */
    private int addedActionCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb1_list_choose);
        IntentFilter filter = new IntentFilter();
        filter.addAction("macroSetOk");
        filter.addAction("macroSetFail");
        filter.addAction("macroSetFull");
        setBroadcastRegister(filter);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        RecyclerView wayList = (RecyclerView) findViewById(R.id.dev_list);
        ways = SceneUtils.listDevicesForScene(context, true, DeviceMainType.SLAVE, null);
        adapter = new CommonAdapter<DeviceAllInfo>(context, R.layout.item_fb1_choose, ways) {
            @Override
            public void convert(ViewHolder holder, DeviceAllInfo info, int position) {
                holder.setBackgroundRes(R.id.item_icon, info.drawable);
                holder.setText(R.id.dev_name, info.dev.mName
                        + (TextUtils.isEmpty(info.roadName) ? "" : " " + info.roadName));
                holder.setImageResource(R.id.selected_icon, info.isChoose ? R.drawable.sence_yuanquan_sel
                        : R.drawable.sence_yuanquan_normal);
            }
        };
        wayList.setLayoutManager(new LinearLayoutManager(context));
        wayList.setAdapter(adapter);
        wayList.addOnItemTouchListener(new RecyclerItemTouchListener(context, wayList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check drops touches that the listener reports outside the list.
                if (position >= 0 && position < ways.size()) {
                    ways.get(position).isChoose = !ways.get(position).isChoose;
                    adapter.notifyDataSetChanged();
                }
            }
        }));
        emptyText.setVisibility(ways.isEmpty() ? View.VISIBLE : View.GONE);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                save();
            }
        });
    }

    private void save() {
        // mIcon 26 turns the chosen ways off. Any other value turns them on.
        boolean turnOn = GlobalData.macroFullInfo.mIcon != 26;
        Map<SwitchCtrlInfo, DeviceAllInfo> devices = new LinkedHashMap<>();
        for (DeviceAllInfo info : ways) {
            // Ways that are not selected, or that have no SwitchCtrlInfo, add no action.
            if (!info.isChoose || info.ctrlInfo == null) {
                continue;
            }
            // fb1Road 0, 1 and 2 pick ways A, B and C. Every other value, negative ones included,
            // goes to way D.
            switch (info.fb1Road) {
                case 0:
                    info.ctrlInfo.mACtrl = true;
                    info.ctrlInfo.mAOn = turnOn;
                    break;
                case 1:
                    info.ctrlInfo.mBCtrl = true;
                    info.ctrlInfo.mBOn = turnOn;
                    break;
                case 2:
                    info.ctrlInfo.mCCtrl = true;
                    info.ctrlInfo.mCOn = turnOn;
                    break;
                default:
                    info.ctrlInfo.mDCtrl = true;
                    info.ctrlInfo.mDOn = turnOn;
                    break;
            }
            // Ways that carry the same SwitchCtrlInfo object collapse into one entry. For example,
            // if ways A and C share one, that key gets both A and C set and yields one action.
            // LinkedHashMap keeps the order of the list.
            devices.put(info.ctrlInfo, info);
        }
        // This check comes before the removal below, so an empty choice leaves earlier actions in
        // place and sends nothing.
        if (devices.isEmpty()) {
            ToastUtils.showToastResId(context, R.string.text_please_choose_dev);
            return;
        }
        if (addedActionCount > 0) {
            List<ActionInfo> actions = GlobalData.macroFullInfo.mActions;
            // Undoes the last attempt. For example, with 2 actions from earlier steps and 3 added
            // by a failed save, mActions holds 5; this clears the last 3 so that 2 remain before
            // the new ones are added. It relies on nothing else having appended to mActions since
            // then.
            actions.subList(actions.size() - addedActionCount, actions.size()).clear();
        }
        addedActionCount = devices.size();
        for (Map.Entry<SwitchCtrlInfo, DeviceAllInfo> entry : devices.entrySet()) {
            DeviceAllInfo info = entry.getValue();
            // The action value comes from the SwitchCtrlInfo, which holds the flags just set. The
            // remaining arguments are fixed zeros and empty values.
            GlobalData.macroFullInfo.mActions.add(new ActionInfo(info.dev.mMd5, info.dev.mSubId,
                    GlobalData.soLib.actionUtil.getFeedbackSwicthActionValue(entry.getKey()), 0, MacroActionType.DEVICE,
                    "", "", "", "", new ArrayList<Integer>(), 0));
        }
        GlobalData.soLib.macroHandle.macroSetReq(GlobalData.currentHome.mHomeId, ActionFullType.INSERT,
                GlobalData.macroFullInfo);
        SimpleHUD.showLoadingMessage(context, getString(R.string.text_requesting), true);
    }

    @Override
    public void onMyReceive(Intent intent) {
        SimpleHUD.dismiss();
        switch (intent.getAction()) {
            case "macroSetOk":
                // On success the add-scene flag is cleared and the home's scene list is requested
                // again before the screen closes.
                GlobalData.isAddScene = false;
                GlobalData.soLib.macroHandle.macroGetReq(GlobalData.currentHome.mHomeId);
                finish();
                break;
            case "macroSetFull":
                ToastUtils.showToastResId(context, R.string.text_macro_full);
                break;
            // Failures keep the screen and the appended actions, and addedActionCount lets a retry
            // replace them.
            default:
                ToastUtils.showToastResId(context, R.string.text_operate_fail);
                break;
        }
    }
}
