/*
 * Lets the user tick which gangs of a multi-gang feedback switch an action should cover, then
 * stores that choice as a device action. onCreate reads the intent extras and calls initView.
 * initView works out the gang count from GlobalData.addActionDev, builds one checkbox row per gang
 * (pre-ticked from the stored action when editing), and wires up row taps and the toolbar save.
 * Row taps flip the choose flag in chooseItems, which the adapter renders. On save those flags are
 * encoded through GlobalData.soLib.actionUtil into an ActionInfo, which replaces or is appended to
 * GlobalData.editActions (fromType 0) or GlobalData.macroFullInfo.mActions (any other fromType),
 * and the activity finishes with result code 12.
 */
package com.sylarex.newthinker.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.Fb1NegationData;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DeviceUtils;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.ActionInfo;
import com.gl.MacroActionType;
import com.gl.SlaveType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

public class Fb1NegationStateChoose extends BaseActivity {
    private CommonToolbar toolbar;
    private RecyclerView recyclerView;
    private View tipView;
    /**
     * Number of gang rows shown, 1 to 4; it stays 1 when the device matches none of the cases in
     * initView. It bounds every index into drawableIds and chooseItems, so it must never exceed 4.
     */
    private int gangCount = 1;
    /**
     * One entry per gang in gang order A, B, C, D; the adapter renders this list and the save
     * handler reads it back by index.
     */
    private List<Fb1NegationData> chooseItems = new ArrayList<>();
    private HeaderAndFooterWrapper headerFooterWrapper;
    private CommonAdapter<Fb1NegationData> chooseAdapter;
    /**
     * Icon for each gang, indexed by gang position, so it holds four entries to match the largest
     * gangCount.
     */
    private int[] drawableIds = {R.drawable.scene_tiaojian_a_select, R.drawable.scene_tiaojian_b_select,
            R.drawable.scene_tiaojian_c_select, R.drawable.scene_tiaojian_d_select};

    // 0从场景添加，1从宏
    private byte fromType;
    // 是不是修改
    private boolean isEdit;
    /**
     * Index of the entry that is overwritten on save; it is only read from the intent when isEdit
     * is true, otherwise it stays 0 and is not used.
     */
    private int editPosition;

    @Override
    public void initView() {
        // 手动初始化
        toolbar = findViewById(R.id.title);
        recyclerView = findViewById(R.id.list);

         // The gang count comes from the device's main type. SYLAREX subtypes map through
         // DeviceUtils.indexToDevType, and slave devices go through the slaveUtil gang checks.
         // Anything unmatched keeps the default of 1.
         switch (GlobalData.addActionDev.mMainType) {
            case SYLAREX:
                switch (DeviceUtils.indexToDevType(GlobalData.addActionDev.mSubType)) {
                    case FEEDBACK_SWITCH_2:
                        gangCount = 2;
                        break;
                    case FEEDBACK_SWITCH_3:
                        gangCount = 3;
                        break;
                    case FEEDBACK_SWITCH_4:
                        gangCount = 4;
                        break;
                    default:
                        break;
                }
                break;
            case SLAVE:
                SlaveType slaveType = GlobalData.slaveUtil.getSlaveType(GlobalData.addActionDev.mSubType);
                if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(slaveType)) {
                    gangCount = 1;
                } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(slaveType)) {
                    gangCount = 2;
                } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(slaveType)) {
                    gangCount = 3;
                } else if (GlobalData.slaveUtil.isFourGangFeedbackSwitch(slaveType)) {
                    gangCount = 4;
                }
                break;
            default:
                break;
        }

        // 回显
        SwitchCtrlInfo switchCtrlInfo = new SwitchCtrlInfo(true, false, false, false, false, false, false, false, false);
        // When editing, the stored action's value string is decoded back into per-gang flags. It
        // is read from the same list the save handler later writes into, chosen by fromType.
        if(isEdit){
            if (fromType == 0) {
                switchCtrlInfo = GlobalData.soLib.actionUtil.getFeedbackSwicthActionInfo(GlobalData.editActions.get(editPosition).mValue);
            } else {
                switchCtrlInfo = GlobalData.soLib.actionUtil.getFeedbackSwicthActionInfo(GlobalData.macroFullInfo.mActions.get(editPosition).mValue);
            }
        }
        // 0-1-2-3 默认没有选中状态------all false
        for (int i = 0; i < gangCount; i++) {
            // Each row starts unticked; in edit mode row i takes the matching decoded flag. For
            // example, a 3-gang switch whose stored action has A and C set comes up with rows 0
            // and 2 ticked.
            Fb1NegationData data = new Fb1NegationData();
            data.setDrawable(drawableIds[i]);
            data.setChoose(false);
            if(isEdit){
                switch (i) {
                    case 0:
                        data.setChoose(switchCtrlInfo.mACtrl);
                        break;
                    case 1:
                        data.setChoose(switchCtrlInfo.mBCtrl);
                        break;
                    case 2:
                        data.setChoose(switchCtrlInfo.mCCtrl);
                        break;
                    case 3:
                        data.setChoose(switchCtrlInfo.mDCtrl);
                        break;
                    default:
                        break;
                }
            }

            // Gang names are looked up by 1-based gang number, so row i asks for gang i + 1.
            data.setName(GlobalData.soLib.deviceHandle.
                    getSwitchNoteName(GlobalData.currentHome.mHomeId, GlobalData.addActionDev.mDeviceId, i + 1));
            chooseItems.add(data);
        }

        // footer
        tipView = LayoutInflater.from(context).
                inflate(R.layout.negation_tip_layout, null);

        // adapter
        chooseAdapter = new CommonAdapter<Fb1NegationData>(context,
                R.layout.fb1_negation_choose_item, chooseItems) {
            @Override
            public void convert(ViewHolder holder,
                                Fb1NegationData fb1NegationData, int position) {
                holder.setBackgroundRes(R.id.icon, fb1NegationData.getDrawable());

                CheckBox checkBox = (CheckBox) holder.getView(R.id.selected_icon);
                // The checkbox is set in both branches because RecyclerView reuses row views, and
                // a reused view would otherwise keep the previous item's check state.
                if (fb1NegationData.isChoose()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                if (!TextUtils.isEmpty(fb1NegationData.getName())) {
                    holder.setText(R.id.key_name, fb1NegationData.getName());
                }
            }
        };

        // header and footer
        headerFooterWrapper = new HeaderAndFooterWrapper(chooseAdapter);

        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);
        // The RecyclerView gets the wrapper, not chooseAdapter, so the footer tip appears after
        // the gang rows; change notifications therefore go through headerFooterWrapper.
        recyclerView.setAdapter(headerFooterWrapper);

        // add foot tip view
        headerFooterWrapper.addFootView(tipView);
        
        // toolbar
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Saving requires at least one ticked gang; with none, only a notice dialog is
                // shown, nothing is stored and the activity stays open.
                boolean hasChoose = false;
                for (Fb1NegationData data : chooseItems) {
                    if (data.isChoose()) {
                        hasChoose = true;
                        break;
                    }
                }
                if (!hasChoose) {
                    DialogUtils.showTypedDialog(context,
                            R.string.text_has_no_choose_tip, DialogType.Common,
                            new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
                } else {
                    // Gang A's flag is passed to the constructor, and the switch fills B to D only
                    // for gangs that exist. For example, gangCount 2 with only row 1 ticked gives
                    // A false, B true, C and D false. The get calls stay in range because
                    // chooseItems holds exactly gangCount rows.
                    SwitchCtrlInfo actionInfo = new SwitchCtrlInfo(true,
                            chooseItems.get(0).isChoose(), false,
                            false, false, false,
                            false, false, false);
                    switch (gangCount) {
                        case 2:
                            actionInfo.mBCtrl = chooseItems.get(1).isChoose();
                            break;
                        case 3:
                            actionInfo.mBCtrl = chooseItems.get(1).isChoose();
                            actionInfo.mCCtrl = chooseItems.get(2).isChoose();
                            break;
                        case 4:
                            actionInfo.mBCtrl = chooseItems.get(1).isChoose();
                            actionInfo.mCCtrl = chooseItems.get(2).isChoose();
                            actionInfo.mDCtrl = chooseItems.get(3).isChoose();
                            break;
                        default:
                            break;
                    }

                    // The flags are encoded into the action value string and wrapped in an
                    // ActionInfo addressed by the device's md5 and sub id.
                    String resultValue = GlobalData.soLib.actionUtil.getFeedbackSwicthActionValue
                            (actionInfo);
                    ActionInfo action = new ActionInfo(GlobalData.addActionDev.mMd5,
                            GlobalData.addActionDev.mSubId, resultValue,
                            0, MacroActionType.DEVICE, "",
                            "", "", "", new ArrayList<>(), 0);

                    // fromType 0 writes into GlobalData.editActions, any other value into the
                    // macro's action list; editing overwrites the entry at editPosition, adding
                    // appends.
                    if (fromType == 0) {
                        if (isEdit) {
                            GlobalData.editActions.set(editPosition, action);
                        } else {
                            GlobalData.editActions.add(action);
                        }
                    } else {
                        if (isEdit) {
                            GlobalData.macroFullInfo.mActions.set(editPosition, action);
                        } else {
                            GlobalData.macroFullInfo.mActions.add(action);
                        }
                    }
                    // Result code 12 is set only on this successful save path.
                    setResult(12);
                    finish();
                }
            }
        });

        recyclerView.addOnItemTouchListener(
                new RecyclerItemTouchListener(context, recyclerView,
                        new OnItemClickListenerImp() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Positions outside chooseItems are ignored, which covers the
                                // footer row at index chooseItems.size() in the wrapper as well as
                                // negative positions.
                                if (position < 0 || position >= chooseItems.size()) {
                                    return;
                                }
                                // A tap toggles the row's flag; the whole wrapper is then
                                // refreshed so the checkbox redraws.
                                if (chooseItems.get(position).isChoose()) {
                                    chooseItems.get(position).setChoose(false);
                                } else {
                                    chooseItems.get(position).setChoose(true);
                                }

                                headerFooterWrapper.notifyDataSetChanged();
                            }
                        })
        );


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView's findViewById calls. The extras must be read
        // before initView too, because it depends on fromType, isEdit and editPosition.
        this.setContentView(R.layout.fb1_negation_state_choose_layout);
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
