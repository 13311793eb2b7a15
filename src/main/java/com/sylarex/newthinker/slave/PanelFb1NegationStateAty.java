/*
 * Lets the user pick one channel of a one- to four-gang feedback switch and saves it as a
 * feedback-switch action on a macro panel road. The gang count comes from the device's slave type
 * and sets how many rows are shown, each with a fixed icon and the channel's stored name. The
 * first row starts selected and a tap moves the single selection. Saving builds a SwitchCtrlInfo
 * whose first flag is true and whose control flags mark the selected channel, then sends the set
 * request with a loading HUD and a 3000 ms timeout. The "thinkerMacroPanelSetOk" broadcast closes
 * the screen.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.adapter.wapper.HeaderAndFooterWrapper;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.been.Fb1NegationData;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.enumdata.DialogType;
import com.sylarex.newthinker.interfaceimp.OnDialogBtnClickListenerImp;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.MacroPanelInfo;
import com.gl.MacroPanelType;
import com.gl.SlaveType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 命令面板-反馈开关-1-跳转
 */
public class PanelFb1NegationStateAty extends BaseActivity {
    /**
     * Rows in channel order; the first starts chosen and a tap clears all before marking one, so
     * one row is chosen at a time.
     */
    private List<Fb1NegationData> choices;
    /**
     * One icon per row, indexed by channel; its four entries match the largest gang count.
     */
    private int[] iconIds = {R.drawable.scene_tiaojian_a_select, R.drawable.scene_tiaojian_b_select,
            R.drawable.scene_tiaojian_c_select, R.drawable.scene_tiaojian_d_select};
    /**
     * Defaults to 1 and stays 1 if the slave type matches none of the four gang checks.
     */
    private int gangCount = 1;
    private HeaderAndFooterWrapper wrapperAdapter;
    private int road;
    private ConditionDevInfo devInfo;
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb1_negation_state_choose_layout);
        this.choices = new ArrayList<>();
        // Road defaults to 1; devInfo must be read before initView, which uses its subType and
        // devId.
        this.road = getIntent().getIntExtra("road", 1);
        this.devInfo = getIntent().getParcelableExtra("fb1Info");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerMacroPanelSetOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "thinkerMacroPanelSetOk":
                // Success hides the HUD, drops the pending timeout and finishes; other actions are
                // ignored.
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        RecyclerView view = (RecyclerView) findViewById(R.id.list);
        // Gang checks run from one to four and the first match wins.
        SlaveType type = GlobalData.slaveUtil.getSlaveType(devInfo.subType);
        if (GlobalData.slaveUtil.isOneGangFeedbackSwitch(type)) {
            gangCount = 1;
        } else if (GlobalData.slaveUtil.isTwoGangFeedbackSwitch(type)) {
            gangCount = 2;
        } else if (GlobalData.slaveUtil.isThreeGangFeedbackSwitch(type)) {
            gangCount = 3;
        } else if (GlobalData.slaveUtil.isFourGangFeedbackSwitch(type)) {
            gangCount = 4;
        }
        for (int i = 0; i < gangCount; i++) {
            Fb1NegationData data = new Fb1NegationData();
            data.setDrawable(iconIds[i]);
            if (i == 0) {
                data.setChoose(true); //默认选择第一个
            }
            // Names use 1-based channel numbers, so row i asks for channel i + 1.
            data.setName(GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, devInfo.devId, i + 1));
            this.choices.add(data);
        }
        View footView = LayoutInflater.from(this.context).inflate(R.layout.negation_tip_layout, null);

        CommonAdapter adapter = new CommonAdapter<Fb1NegationData>(this.context, R.layout.fb1_negation_choose_item, this.choices) {
            @Override
            public void convert(ViewHolder holder, Fb1NegationData data, int position) {
                holder.setBackgroundRes(R.id.icon, data.getDrawable());
                CheckBox checkBox = (CheckBox) holder.getView(R.id.selected_icon);
                if (data.isChoose()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // An empty name leaves the key_name view with whatever text it already had.
                if (!TextUtils.isEmpty(data.getName())) {
                    holder.setText(R.id.key_name, data.getName());
                }
            }
        };
        // The list is given the wrapper so the tip footer can sit below the rows; changes are
        // notified on the wrapper.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        view.setLayoutManager(new LinearLayoutManager(this.context));
        view.setAdapter(wrapperAdapter);
        wrapperAdapter.addFootView(footView);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                // Saving needs at least one chosen row; otherwise a confirm dialog shows the
                // no-choice tip and nothing is sent.
                boolean hasChoose = false;
                for (Fb1NegationData data : choices) {
                    if (data.isChoose()) {
                        hasChoose = true;
                        break;
                    }
                }
                if (!hasChoose) {
                    DialogUtils.showTypedDialog(context, R.string.text_has_no_choose_tip, DialogType.Common, new OnDialogBtnClickListenerImp(), null, false, R.string.text_confirm, R.string.text_cancel);
                } else {
                    // First flag true, channel A's control flag from row 0 and every on flag
                    // false; the gang count then copies rows 1 to 3 into mBCtrl, mCCtrl and
                    // mDCtrl. For example a three-gang switch with row 1 chosen gives A false, B
                    // true, C false, D false.
                    SwitchCtrlInfo switchCtrlInfo = new SwitchCtrlInfo(true, choices.get(0).isChoose(), false, false, false,
                            false, false, false, false);
                    switch (gangCount) {
                        case 1:
                            break;
                        case 2:
                            switchCtrlInfo.mBCtrl = choices.get(1).isChoose();
                            break;
                        case 3:
                            switchCtrlInfo.mBCtrl = choices.get(1).isChoose();
                            switchCtrlInfo.mCCtrl = choices.get(2).isChoose();
                            break;
                        case 4:
                            switchCtrlInfo.mBCtrl = choices.get(1).isChoose();
                            switchCtrlInfo.mCCtrl = choices.get(2).isChoose();
                            switchCtrlInfo.mDCtrl = choices.get(3).isChoose();
                            break;
                        default:
                            break;
                    }
                    String actionA = GlobalData.soLib.actionUtil.getFeedbackSwicthActionValue(switchCtrlInfo);
                    // The timeout task is created once and posted for 3000 ms before the request;
                    // the success broadcast removes it.
                    if (timeoutTask == null) {
                        timeoutTask = new RequestTimeoutTask(context);
                    }
                    SimpleHUD.showLoadingMessage(context, getResources().getString(
                            R.string.text_requesting), true);
                    handler.postDelayed(timeoutTask, 3000);
                    // The road, the ONE_FBS type, the device's mSubId and the action string go to
                    // the host being edited in the current home.
                    MacroPanelInfo setInfo = new MacroPanelInfo(road, MacroPanelType.ONE_FBS,
                            devInfo.mSubId, actionA);
                    GlobalData.soLib.thinkerHandle.thinkerMacroPanelSetReq(GlobalData.currentHome.mHomeId,
                            GlobalData.editHost.mDeviceId, setInfo);
                }
            }
        });
        view.addOnItemTouchListener(new RecyclerItemTouchListener(context, view, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View childView, int position) {
                // Positions outside the data rows, such as the footer, are ignored so they never
                // index choices.
                if (position < 0 || position >= choices.size()) {
                    return;
                }
                // Clearing every row before marking the tapped one keeps the choice single;
                // notifying the wrapper redraws the check boxes.
                for (Fb1NegationData data : choices) {
                    data.setChoose(false);
                }
                choices.get(position).setChoose(true);
                wrapperAdapter.notifyDataSetChanged();
            }
        }));
    }

}
