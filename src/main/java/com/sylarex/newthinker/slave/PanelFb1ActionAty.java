/*
 * Lets the user set each channel of a feedback switch to on, off or not controlled, then saves
 * that choice as a feedback-switch action on a macro panel road. Rows are built from the device
 * passed in the intent. A tap opens a three-option dialog that edits that row's flags in place.
 * The toolbar save button packs all rows into a SwitchCtrlInfo, turns it into an action string and
 * sends a set request for the host being edited. A loading HUD and a 3000 ms timeout task run
 * until the "thinkerMacroPanelSetOk" broadcast arrives, which cancels the timeout and closes the
 * screen.
 */
package com.sylarex.newthinker.slave;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.been.ConditionDevInfo;
import com.sylarex.newthinker.been.FbActionState;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.GatherUtil;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.view.CustomItemDialog;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.MacroPanelInfo;
import com.gl.MacroPanelType;
import com.gl.SwitchCtrlInfo;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈开关-1
 */
public class PanelFb1ActionAty extends BaseActivity {
    private RecyclerView devList;
    private TextView tipText;
    /**
     * Labels for the state dialog, built on the first row tap; their order (0 on, 1 off, 2 not
     * controlled) must match the indexes handled in showStateChooser.
     */
    private List<String> stateOptions;
    /**
     * One entry per switch channel, in channel order; row i fills the i-th control and on
     * arguments of the saved SwitchCtrlInfo.
     */
    private List<FbActionState> states;
    private CommonAdapter<FbActionState> stateAdapter;
    /**
     * Created on the first save and reused; posted on handler as a 3000 ms timeout and removed
     * when the set succeeds.
     */
    private RequestTimeoutTask timeoutTask;
    /**
     * Icons from GatherUtil.getTypeIcons; the length of its first row sets how many channel rows
     * are shown.
     */
    private int[][] stateValues;
    private ConditionDevInfo devInfo;
    /**
     * Macro panel road from the intent, default 1, sent in the MacroPanelInfo.
     */
    private int road;
    private CommonToolbar toolbar;

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title);
        tipText = (TextView) findViewById(R.id.text_tip);
        devList = (RecyclerView) findViewById(R.id.dev_list);
        toolbar.setMainTitle(R.string.text_fackback_fb);
        toolbar.setRightText(getResources().getString(R.string.text_save));

        tipText.setText(R.string.text_please_choose);

        this.road = getIntent().getIntExtra("road", 1);
        this.devInfo = getIntent().getParcelableExtra("fb1Info");
        stateValues = GatherUtil.getTypeIcons(devInfo);

        this.states = new ArrayList<>();
        // Names are looked up with 1-based channel numbers, so row i uses channel i + 1; each row
        // is created with both boolean flags passed as true.
        for (int i = 0; i < stateValues[0].length; i++) {
            String name = GlobalData.soLib.deviceHandle.getSwitchNoteName(GlobalData.currentHome.mHomeId, devInfo.devId, i + 1);
            FbActionState state = new FbActionState(stateValues[0][i], name, true, true);
            this.states.add(state);
        }

        stateAdapter = new CommonAdapter<FbActionState>(this.context,
                R.layout.slave_condition_item, this.states) {
            @Override
            public void convert(ViewHolder holder, FbActionState dev, int position) {
                holder.setBackgroundRes(R.id.item_icon, dev.drawable);
                holder.setText(R.id.item_name, dev.name);

                TextView stateText = (TextView) holder.getView(R.id.fb_state);
                // The fb_state label of the item layout is made visible when found GONE, since
                // every row here sets a state text on it.
                if (stateText.getVisibility() == View.GONE) {
                    stateText.setVisibility(View.VISIBLE);
                }
                // isCtr takes priority: a row that is not controlled shows the not-control text
                // whatever its isOn value, because the third dialog option clears only isCtr.
                if (dev.isCtr) {
                    if (dev.isOn) {
                        stateText.setText(R.string.text_on);
                    } else {
                        stateText.setText(R.string.text_off);
                    }
                } else {
                    stateText.setText(R.string.text_not_control);
                }
                holder.setBackgroundRes(R.id.selected_icon, R.drawable.security_icon_arow);
            }
        };
        devList.setLayoutManager(new LinearLayoutManager(this.context));
        devList.setAdapter(stateAdapter);
        devList.addOnItemTouchListener(new RecyclerItemTouchListener(this.context, devList, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View childView, final int position) {
                // The option list is built once and kept for later taps.
                if (stateOptions == null) {
                    stateOptions = new ArrayList<>();
                    stateOptions.add(getResources().getString(R.string.text_on));
                    stateOptions.add(getResources().getString(R.string.text_off));
                    stateOptions.add(getResources().getString(R.string.text_not_control));
                }

                showStateChooser(position);
            }
        }));
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                SwitchCtrlInfo info = null;
                // Row i gives the (i+2)-th argument as its control flag and the (i+6)-th as its on
                // flag, and slots past the row count stay false; for example 2 rows give (false,
                // A.isCtr, B.isCtr, false, false, A.isOn, B.isOn, false, false). Any other count
                // reads rows 0 to 3.
                switch (states.size()) {
                    case 1:
                        info = new SwitchCtrlInfo(false, states.get(0).isCtr, false, false, false,
                                states.get(0).isOn, false, false, false);
                        break;
                    case 2:
                        info = new SwitchCtrlInfo(false, states.get(0).isCtr, states.get(1).isCtr, false, false,
                                states.get(0).isOn, states.get(1).isOn, false, false);
                        break;
                    case 3:
                        info = new SwitchCtrlInfo(false, states.get(0).isCtr, states.get(1).isCtr, states.get(2).isCtr, false,
                                states.get(0).isOn, states.get(1).isOn, states.get(2).isOn, false);
                        break;
                    default:
                        info = new SwitchCtrlInfo(false, states.get(0).isCtr, states.get(1).isCtr, states.get(2).isCtr, states.get(3).isCtr,
                                states.get(0).isOn, states.get(1).isOn, states.get(2).isOn, states.get(3).isOn);
                        break;
                }
                String actionA = GlobalData.soLib.actionUtil.getFeedbackSwicthActionValue(info);
                // The timeout task is posted before the request, so it runs after 3000 ms unless
                // the success broadcast removes it first.
                if (timeoutTask == null) {
                    timeoutTask = new RequestTimeoutTask(context);
                }
                SimpleHUD.showLoadingMessage(context, getResources().getString(
                        R.string.text_requesting), true);
                handler.postDelayed(timeoutTask, 3000);
                // The request carries the road, the ONE_FBS panel type, the device's mSubId and
                // the action string, and goes to the host being edited in the current home.
                MacroPanelInfo setInfo = new MacroPanelInfo(road, MacroPanelType.ONE_FBS, devInfo.mSubId, actionA);
                GlobalData.soLib.thinkerHandle.thinkerMacroPanelSetReq(GlobalData.currentHome.mHomeId,
                        GlobalData.editHost.mDeviceId, setInfo);
            }
        });
    }

    /**
     * Shows the three labels in a dialog, applies the chosen index to the row at position and
     * redraws the list. Picking not controlled clears only isCtr, so isOn keeps its last value and
     * is still passed into SwitchCtrlInfo on save.
     */
    private void showStateChooser(final int position) {
        new CustomItemDialog.Builder().create(context,
                new CommonAdapter<String>(context,
                        R.layout.home_edit_list_item, stateOptions) {
                    @Override
                    public void convert(ViewHolder holder, String row, int position) {
                        holder.setText(R.id.item_name, row);
                        // The selection mark is hidden because the dialog does not show the row's
                        // current state.
                        holder.getView(R.id.item_slected).setVisibility(View.GONE);
                    }
                }, new OnItemClickListenerImp() {
                    @Override
                    public void onItemClick(View view, int tmp) {
                        switch (tmp) {
                            case 0:
                                states.get(position).isCtr = true;
                                states.get(position).isOn = true;
                                break;
                            case 1:
                                states.get(position).isCtr = true;
                                states.get(position).isOn = false;
                                break;
                            case 2:
                                states.get(position).isCtr = false;
                                break;
                            default:
                                break;
                        }
                        stateAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_dev_list);
        // The receiver is registered before initView so the success reply to this screen's request
        // reaches onMyReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("thinkerMacroPanelSetOk");
        setBroadcastRegister(intentFilter);
        initView();
    }

    @Override
    public void onMyReceive(Intent intent) {
        // Only the success action is handled: it hides the HUD, cancels the pending timeout and
        // finishes; other actions are ignored.
        switch (intent.getAction()) {
            case "thinkerMacroPanelSetOk":
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);
                finish();
                break;
            default:
                break;
        }
    }
}
