/*
 * Shows the live state of one air switch and lets the user switch a single road. requestState asks
 * the cloud for all road states; the answer arrives as a broadcast, the data itself waiting in
 * GlobalData.mtStateInfoList, which onMyReceive copies into the list shown. A switch command does
 * not refresh the list by itself: the page reads states again only when the cloud announces a
 * state change for this switch's serial number. One timeout runnable on the shared handler covers
 * both the state read and the switch command, and any state answer removes it.
 */
package com.sylarex.newthinker.mt.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gl.MTSStateInfo;
import com.npzhijialianhe.thksmart.R;
import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.interfaceimp.OnItemClickListenerImp;
import com.sylarex.newthinker.interfaceimp.RecyclerItemTouchListener;
import com.sylarex.newthinker.utils.DialogUtils;
import com.sylarex.newthinker.utils.ToastUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Control page of an air switch (GlobalData.editHost: mMd5 = SN, mCamUid = its cloud id). Lists
 * its roads (road 1 is the main road) with voltage, current, power and temperature from
 * toServerMTSGetState; a road is switched on or off with toServerMTSCtrl, and the cloud's
 * fromServerMTSStateChange makes the page read the states again. The toolbar opens the attributes.
 */
public class MtAirSwitchMainActivity extends BaseActivity {
    /**
     * The adapter's backing list; it is cleared and refilled in place on each successful read, so
     * the adapter keeps the same reference.
     */
    private final List<MTSStateInfo> roads = new ArrayList<>();
    private CommonAdapter<MTSStateInfo> adapter;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            SimpleHUD.dismiss();
            ToastUtils.showToastResId(context, R.string.text_net_out_time);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_air_switch_main);
        IntentFilter filter = new IntentFilter();
        filter.addAction("fromServerMTSGetStateOk");
        filter.addAction("fromServerMTSGetStateFail");
        filter.addAction("fromServerMTSStateChange");
        filter.addAction("deviceInfoChange");
        setBroadcastRegister(filter);
        initView();
        // Cancelable HUD, so the user can dismiss it while the first read is pending.
        SimpleHUD.showLoadingMessage(context, getString(R.string.loading), true);
        requestState();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.title);
        initTitleBar(toolbar);
        toolbar.setMainTitle(GlobalData.editHost.mName);
        toolbar.setRightClick(new CommonToolbar.RightListener() {
            @Override
            public void rightClick() {
                startActivity(new Intent(context, MtAirSwitchPropertyActivity.class));
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MTSStateInfo>(this, R.layout.item_mt_road_state, roads) {
            @Override
            public void convert(ViewHolder holder, MTSStateInfo info, int position) {
                holder.setText(R.id.nameTv, roadName(info.mNNO));
                // Current arrives in hundredths of an ampere: mCUR 1234 is shown as 12.34A, while
                // voltage, power and temperature print as the integers they are.
                holder.setText(R.id.stateTv, String.format(Locale.ENGLISH, "%dV  %.2fA  %dW  %d\u2103",
                        info.mVOL, info.mCUR / 100f, info.mPWR, info.mTMP));
                // Any nonzero alarm value shows the icon; the value itself is not displayed.
                holder.getView(R.id.alarmIcon).setVisibility(info.mALM != 0 ? View.VISIBLE : View.GONE);
            }
        };
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the road number, not the list position, since the command names roads by
                // mNNO.
                chooseAction(roads.get(position).mNNO);
            }
        }));
    }

    private String roadName(int nno) {
        // Road 1 gets the main-road label and the rest are renumbered from 1: mNNO 3 is shown as
        // road 2.
        return String.format(Locale.ENGLISH, getString(R.string.text_mt_road_name),
                nno == 1 ? getString(R.string.text_mt_root_road) : String.valueOf(nno - 1));
    }

    private void requestState() {
        // Removing first means several state-change broadcasts in a row leave only one pending
        // timeout, timed from the latest request.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 10 * 1000);
        GlobalData.soLib.mtHandle.toServerMTSGetState(GlobalData.currentHome.mHomeId, GlobalData.editHost.mMd5,
                GlobalData.editHost.mCamUid);
    }

    private void chooseAction(final int nno) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.text_mt_action_on));
        items.add(getString(R.string.text_mt_action_off));
        DialogUtils.showItemListDialog(this, items, new OnItemClickListenerImp() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<Integer> roadList = new ArrayList<>();
                // One-element list, so each command switches only the road that was tapped.
                roadList.add(nno);
                SimpleHUD.showLoadingMessage(context, getString(R.string.text_operating), true);
                handler.postDelayed(timeoutTask, 10 * 1000);
                GlobalData.soLib.mtHandle.toServerMTSCtrl(GlobalData.currentHome.mHomeId, GlobalData.editHost.mMd5,
                        GlobalData.editHost.mCamUid, position == 0, roadList);
            }
        });
    }

    @Override
    public void onMyReceive(Intent intent) {
        switch (intent.getAction()) {
            case "fromServerMTSGetStateOk":
                handler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                roads.clear();
                // A null list counts as no roads, which shows the empty layout below.
                if (GlobalData.mtStateInfoList != null) {
                    roads.addAll(GlobalData.mtStateInfoList);
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.emptyLayout).setVisibility(roads.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "fromServerMTSGetStateFail":
                handler.removeCallbacks(timeoutTask);
                SimpleHUD.dismiss();
                ToastUtils.showToastResId(context, R.string.text_load_data_failed);
                break;
            case "fromServerMTSStateChange":
                // Changes of other switches in the home are ignored; the match ignores case, and a
                // missing "md5" extra never matches.
                if (GlobalData.editHost.mMd5.equalsIgnoreCase(intent.getStringExtra("md5"))) {
                    requestState();
                }
                break;
            case "deviceInfoChange":
                // Only a deletion closes the page; other device changes leave it open.
                if (intent.getBooleanExtra("isDevDel", false)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timeout from showing a toast after the page is gone.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
