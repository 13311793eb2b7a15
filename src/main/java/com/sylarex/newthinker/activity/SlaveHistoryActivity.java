/*
 * Lists the state records of one device, newest first. onCreate registers for the reply broadcast,
 * builds the list and calls onRefresh, which asks the library for the records of
 * GlobalData.editHost in the current home. The reply arrives in onMyReceive, which copies
 * GlobalData.deviceStateRecordList into the adapter's list, sorts it and redraws. Request and
 * reply share only the GlobalData fields, so the screen shows whatever that list holds when the
 * broadcast comes.
 */
package com.sylarex.newthinker.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.TimeUtils;
import com.sylarex.newthinker.view.CommonToolbar;
import com.gl.DeviceStateRecord;
import com.npzhijialianhe.thksmart.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * State history of the edited sub device (GlobalData.editHost), newest first. Records come a page
 * at a time from toDeviceStateRecordGet; pulling down reloads the first page.
 */
public class SlaveHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Handed to the adapter, which reads it directly; it is refilled in place, so the adapter
     * always keeps the same list object.
     */
    private final List<DeviceStateRecord> records = new ArrayList<>();
    private CommonAdapter<DeviceStateRecord> adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slave_history);
        IntentFilter filter = new IntentFilter();
        filter.addAction("formDeviceStateRecordGet");
        // Registered before the first request, so its reply cannot arrive unheard.
        setBroadcastRegister(filter);
        initView();
        // The first load takes the same path as a pull-down.
        onRefresh();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        toolbar.setMainTitle(R.string.text_histroy_record);
        emptyView = (TextView) findViewById(R.id.empty_text);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView historyList = (RecyclerView) findViewById(R.id.history_list);
        adapter = new CommonAdapter<DeviceStateRecord>(context, R.layout.item_slave_history, records) {
            @Override
            public void convert(ViewHolder holder, DeviceStateRecord record, int position) {
                holder.setText(R.id.record_time, TimeUtils.formatTimestampTime(String.valueOf(record.mTime), false));
                // The type's ordinal indexes the string array, so its entries must follow the enum
                // order; a null type gives an empty label.
                StringBuilder text = new StringBuilder(record.mType == null ? "" : context.getResources().getStringArray(R.array.text_state_record_types)[record.mType.ordinal()]);
                // A non-empty account is added in brackets after the label, e.g. "label (name)".
                if (!TextUtils.isEmpty(record.mAccount)) {
                    text.append(" (").append(record.mAccount).append(")");
                }
                holder.setText(R.id.record_content, text.toString());
            }
        };
        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyList.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Only the home and device ids vary between requests; the last argument is always 0.
        GlobalData.soLib.deviceHandle.toDeviceStateRecordGet(GlobalData.currentHome.mHomeId,
                GlobalData.editHost.mDeviceId, (byte) 0);
    }

    @Override
    public void onMyReceive(Intent intent) {
        if ("formDeviceStateRecordGet".equals(intent.getAction())) {
            // Stops the spinner for the first load and for pull-downs alike.
            refreshLayout.setRefreshing(false);
            records.clear();
            // A null list in GlobalData leaves the screen empty instead of failing.
            if (GlobalData.deviceStateRecordList != null) {
                records.addAll(GlobalData.deviceStateRecordList);
            }
            Collections.sort(records, new Comparator<DeviceStateRecord>() {
                @Override
                public int compare(DeviceStateRecord a, DeviceStateRecord b) {
                    // Arguments are swapped, so a larger mTime comes first; Integer.compare avoids
                    // the overflow a subtraction could cause.
                    return Integer.compare(b.mTime, a.mTime);
                }
            });
            adapter.notifyDataSetChanged();
            // The empty text shows only when no record came back.
            emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
