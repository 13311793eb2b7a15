/*
 * Builds or edits a macro action that switches selected roads of the current device on or off.
 * onCreate sends a road-state request through mtHandle, shows a loading HUD and arms a 10-second
 * timeout. The "fromServerMTSGetStateOk" broadcast copies GlobalData.mtStateInfoList into the
 * grid. The fail broadcast and the timeout only dismiss the HUD and switch to the empty view.
 * Tapping a cell toggles that road number in selectedRoads, and the toolbar's right button encodes
 * the selection with isOn into an ActionInfo. That ActionInfo is written into
 * GlobalData.editActions or GlobalData.macroFullInfo.mActions before the screen finishes with
 * result 12.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.ActionInfo;
import com.gl.MTSStateInfo;
import com.gl.MacroActionType;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMtAitSwitchActionAty extends BaseActivity {

    private CommonToolbar toolbar;
    private RecyclerView recyclerView;
    private CardView emptyLayout;
    private LinearLayout actionLayout;
    private TextView actionText;

    private CommonAdapter<MTSStateInfo> adapter;
    private List<MTSStateInfo> stateInfoList = new ArrayList<>();
    /**
     * Keyed by road number (mNNO), not by list position. Deselected roads are deleted instead of
     * stored as false, so get(road) falls back to false for them.
     */
    private SparseBooleanArray selectedRoads = new SparseBooleanArray();

    /**
     * 0 routes the saved action to GlobalData.editActions, and any other value routes it to
     * GlobalData.macroFullInfo.mActions.
     */
    private byte fromType;
    private boolean isEdit;//是否为编辑状态
    /**
     * Index in the target list that is replaced on save. It is only read from the intent when
     * isEdit is true, otherwise it stays 0.
     */
    private int editPosition;
    /**
     * Chosen switching direction. It is false for a new action, so the label starts as "off" until
     * the user picks otherwise.
     */
    private boolean isOn;
    /**
     * In edit mode this holds the roads decoded from the existing action and seeds selectedRoads.
     * On save it is rebuilt from the current selection.
     */
    private ArrayList<Integer> roadList = new ArrayList<>();
    /**
     * Kept in a field so the success and failure broadcasts can cancel it with removeCallbacks.
     */
    private Runnable timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mt_air_switch_action_layout);
        Intent intent = getIntent();
        // A missing extra defaults to 1, which means the action goes to macroFullInfo.
        fromType = intent.getByteExtra("fromType", (byte) 1);
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            editPosition = intent.getIntExtra("edPosition", 0);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromServerMTSGetStateOk");
        filter.addAction("fromServerMTSGetStateFail");
        filter.addAction("fromServerMTSStateChange");
        setBroadcastRegister(filter);
        // initView runs before the state request, so in edit mode the stored selection and on/off
        // label are restored while stateInfoList is still empty.
        initView();
        // Stop waiting for the road states after a timeout
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastResId(context, R.string.text_net_out_time);
                SimpleHUD.dismiss();
                updateViewVisibility();
            }
        };
        // Cancelled by either result broadcast. If neither arrives within 10000 ms, the runnable
        // toasts a timeout and shows the empty layout, because stateInfoList is still empty at
        // that point.
        handler.postDelayed(timeoutTask, 10000);
        SimpleHUD.showLoadingMessage(context, context.getString(R.string.loading), true);
        // Sends mMd5 as stored, whereas the re-request after a state change upper-cases it.
        GlobalData.soLib.mtHandle.toServerMTSGetState(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mMd5, GlobalData.addActionDev.mCamUid);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.title);
        actionLayout = findViewById(R.id.actionLayout);
        actionText = findViewById(R.id.actionTv);
        recyclerView = findViewById(R.id.recyclerview);
        emptyLayout = findViewById(R.id.emptyLayout);
        actionLayout.setOnClickListener(this);
        // Road cells are laid out in a grid three columns wide.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommonAdapter<MTSStateInfo>(context, R.layout.item_mt_action_layout, stateInfoList) {
            @Override
            public void convert(ViewHolder holder, MTSStateInfo info, int position) {
                // Road number 1 is labelled as the root road, and any other number n is shown as
                // n-1. For example, mNNO 3 is formatted into text_mt_road_name as "2".
                if (info.mNNO == 1) {
                    holder.setText(R.id.nameTv, String.format(Locale.ENGLISH, AddMtAitSwitchActionAty.this.context.getString(R.string.text_mt_road_name), AddMtAitSwitchActionAty.this.context.getString(R.string.text_mt_root_road)));
                } else {
                    holder.setText(R.id.nameTv, String.format(Locale.ENGLISH, AddMtAitSwitchActionAty.this.context.getString(R.string.text_mt_road_name), String.valueOf(info.mNNO - 1)));
                }
                // The selected state is looked up by road number, so a selection survives the list
                // being reloaded in a different order.
                holder.getView(R.id.selectedIcon).setSelected(selectedRoads.get(info.mNNO, false));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context, recyclerView, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the tapped road: a selected road is removed from the map, an unselected
                // one is added as true.
                if (selectedRoads.get(stateInfoList.get(position).mNNO)) {
                    selectedRoads.delete(stateInfoList.get(position).mNNO);
                } else {
                    selectedRoads.put(stateInfoList.get(position).mNNO, true);
                }
                adapter.notifyDataSetChanged();
            }
        }));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Cleared first so that pressing save again after the warning dialog does not add
                // roads twice.
                roadList.clear();
                // Walks stateInfoList, not selectedRoads, so only roads present in the loaded list
                // are kept. If loading failed or timed out, the list is empty and the warning
                // dialog appears even when editing an action that had roads.
                for (int i = 0; i < stateInfoList.size(); i++) {
                    int road = stateInfoList.get(i).mNNO;
                    if (selectedRoads.get(road)) {
                        roadList.add(road);
                    }
                }
                if (roadList.size() == 0) {
                    // The listener overrides nothing, so the dialog only informs the user and the
                    // screen stays open.
                    DialogUtils.showTypedDialog(context, R.string.text_select_control_road, DialogType.Common, new OnDialogBtnClickListenerImp() {

                    }, null, false, R.string.text_confirm, R.string.text_cancel);
                    return;
                }
                // The direction and the ordered road list are packed into the action's value
                // string by actionUtil.
                String value = GlobalData.soLib.actionUtil.getMTSActionValue(isOn, roadList);
                ActionInfo actionInfo = new ActionInfo(
                        GlobalData.addActionDev.mMd5,
                        GlobalData.addActionDev.mSubId,
                        value, 0, MacroActionType.MTS,
                        "", "",
                        GlobalData.addActionDev.mCamUid,
                        "",
                        new ArrayList<>(), 0
                );
                // Routes the action the same way as the decoding below, so an edited action is
                // read from and written back to the same list.
                if (fromType == 0) {
                    if (isEdit) {
                        GlobalData.editActions.set(editPosition, actionInfo);
                    } else {
                        GlobalData.editActions.add(actionInfo);
                    }
                } else {
                    if (isEdit) {
                        GlobalData.macroFullInfo.mActions.set(editPosition, actionInfo);
                    } else {
                        GlobalData.macroFullInfo.mActions.add(actionInfo);
                    }
                }
                // Result code 12 tells the launching screen an action was stored.
                setResult(12);
                finish();
            }
        });
        // In edit mode, editPosition must be a valid index of the chosen list, otherwise get
        // throws IndexOutOfBoundsException.
        if (isEdit) {
            if (fromType == 0) {
                isOn = GlobalData.soLib.actionUtil.getMTSActionInfoIsOn(GlobalData.editActions.get(editPosition).mValue);
                roadList = GlobalData.soLib.actionUtil.getMTSActionInfoRoadList(GlobalData.editActions.get(editPosition).mValue);
            } else {
                isOn = GlobalData.soLib.actionUtil.getMTSActionInfoIsOn(GlobalData.macroFullInfo.mActions.get(editPosition).mValue);
                roadList = GlobalData.soLib.actionUtil.getMTSActionInfoRoadList(GlobalData.macroFullInfo.mActions.get(editPosition).mValue);
            }
        }
        if (isOn) {
            actionText.setText(R.string.text_mt_action_on);
        } else {
            actionText.setText(R.string.text_mt_action_off);
        }
        // Pre-selects the roads of the action being edited; for a new action roadList is empty.
        for (Integer i : roadList) {
            selectedRoads.put(i, true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Offers "on" at index 0 and "off" at index 1.
        if (v.getId() == R.id.actionLayout) {
            List<String> list = new ArrayList<>();
            list.add(context.getString(R.string.text_mt_action_on));
            list.add(context.getString(R.string.text_mt_action_off));
            DialogUtils.showItemListDialog(context, list, new OnItemClickListenerImp() {
                @Override
                public void onItemClick(View itemView, int position) {
                    super.onItemClick(itemView, position);
                    // Only updates the label and flag here; the choice is encoded into the action
                    // when the toolbar button saves.
                    if (position == 0) {
                        actionText.setText(R.string.text_mt_action_on);
                        isOn = true;
                    } else {
                        actionText.setText(R.string.text_mt_action_off);
                        isOn = false;
                    }
                }
            });
        }
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            case "fromServerMTSGetStateOk":
                // The timeout is cancelled before anything else so its toast cannot fire after
                // data has arrived.
                handler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                stateInfoList.clear();
                // Contents are copied into the adapter's own list, since the adapter keeps the
                // stateInfoList reference.
                stateInfoList.addAll(GlobalData.mtStateInfoList);
                adapter.notifyDataSetChanged();
                updateViewVisibility();
                break;
            case "fromServerMTSGetStateFail":
                handler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_load_data_failed);
                updateViewVisibility();
                break;
            case "fromServerMTSStateChange":
                // Re-requests the states when the device reports a change. No HUD or timeout is
                // armed here, so the grid refreshes quietly on the next success broadcast, and
                // selections keyed by road number stay in place.
                GlobalData.soLib.mtHandle.toServerMTSGetState(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mMd5.toUpperCase(), GlobalData.addActionDev.mCamUid);
                break;
            default:
                break;
        }
    }


    /**
     * Shows the grid when at least one road is loaded, otherwise shows the empty card.
     */
    private void updateViewVisibility() {
        if (stateInfoList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
