/*
 * Shows the state-change history of the device in GlobalData.editHost as a paged list, newest
 * first. requestRecords asks GlobalData.soLib.deviceHandle for page pageIndex and arms a 5-second
 * timeout task. The "formDeviceStateRecordGet" broadcast cancels that timeout and merges
 * GlobalData.deviceStateRecordList into records. Pull-to-refresh resets pageIndex to 0, load-more
 * requests the current pageIndex, and the adapter renders each record's time, action and operator.
 */
package com.sylarex.newthinker.uv;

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
import com.sylarex.newthinker.data.GlobalData;
import com.sylarex.newthinker.utils.RequestTimeoutTask;
import com.sylarex.newthinker.view.CommonToolbar;
import com.sylarex.newthinker.widget.SimpleHUD;
import com.gl.DeviceStateRecord;
import com.npzhijialianhe.thksmart.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UVDeviceRecordsActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private CommonAdapter<DeviceStateRecord> adapter;
    private List<DeviceStateRecord> records = new ArrayList<>();
    /**
     * As a byte it wraps from 127 to -128 after 128 pages.
     */
    private byte pageIndex = 0;
    private RequestTimeoutTask timeoutTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_device_records);
        IntentFilter filter = new IntentFilter();
        filter.addAction("formDeviceStateRecordGet");
        // The filter names the only action onMyReceive handles.
        setBroadcastRegister(filter);
        initView();
        initTitleBar(toolbar);
        timeoutTask = new RequestTimeoutTask(context);
        requestRecords();
    }

    private void requestRecords() {
        // GlobalData.currentHome and GlobalData.editHost must be set before this runs.
        GlobalData.soLib.deviceHandle.toDeviceStateRecordGet(GlobalData.currentHome.mHomeId, GlobalData.editHost.mDeviceId, pageIndex);
        // The same Runnable is posted on each request. removeCallbacks in onMyReceive clears every
        // pending post of it, so one reply cancels all outstanding timeouts.
        handler.postDelayed(timeoutTask, 5 * 1000);
    }

    @Override
    public void onMyReceive(Intent intent) {
        super.onMyReceive(intent);
        switch (intent.getAction()) {
            case "formDeviceStateRecordGet":
                SimpleHUD.dismiss();
                handler.removeCallbacks(timeoutTask);

                // loadIndex 0 replaces the list and moves on to the next page; a reply matching
                // pageIndex appends and advances the page. Any other reply changes no data and
                // only refreshes the view.
                if (GlobalData.loadIndex == 0) {
                    refreshLayout.finishRefresh();
                    records.clear();
                    // Sorting works in place on the global list before it is copied.
                    sortByTimeDesc(GlobalData.deviceStateRecordList);
                    records.addAll(GlobalData.deviceStateRecordList);
                    // Example: a refresh reply sets pageIndex to 1, load-more then sends 1, and a
                    // reply with loadIndex 1 appends and sets 2. A late reply with loadIndex 1
                    // after that falls into neither branch.
                    pageIndex = 1;
                } else if (GlobalData.loadIndex == pageIndex) {
                    refreshLayout.finishLoadMore();
                    sortByTimeDesc(GlobalData.deviceStateRecordList);
                    records.addAll(GlobalData.deviceStateRecordList);
                    pageIndex++;
                }
                adapter.notifyDataSetChanged();
                // The empty view is toggled after every reply, including ones that changed no
                // data.
                if (records.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Operator types not listed return an empty string.
     */
    private String getOperatorName(DeviceStateRecord record) {
        String name = "";
        switch (record.mOperatorType) {
            case HARDWARE:
                name = context.getString(R.string.text_device_auto);
                break;
            case APP:
                name = record.mAccount;
                break;
            case TIMER:
                name = context.getString(R.string.text_timing_disinfection);
                break;
        }

        return name;
    }

    @Override
    public void initView() {
        toolbar = (CommonToolbar) findViewById(R.id.title_bar);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 0;
                // Resetting to 0 makes the reply take the replace branch.
                requestRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestRecords();
                // Ends the load-more state after a 3000 ms delay even if no reply comes, while a
                // matching reply ends it sooner.
                refreshlayout.finishLoadMore(3000);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (TextView) findViewById(R.id.emptyView);
        adapter = new CommonAdapter<DeviceStateRecord>(context, R.layout.item_single_device_record, records) {
            @Override
            public void convert(ViewHolder holder, DeviceStateRecord deviceStateRecord, int position) {
                Date date = new Date();
                // mTime is in seconds. The 1000L makes the product long, so a value such as
                // 1,600,000,000 becomes 1,600,000,000,000 ms without int overflow. Formatting then
                // uses the default locale and time zone.
                date.setTime(deviceStateRecord.mTime * 1000L);
                holder.setText(R.id.timeTv, new SimpleDateFormat("HH:mm").format(date));
                holder.setText(R.id.dateTv, new SimpleDateFormat("yyyy-MM-dd").format(date));

                // Types not listed leave a recycled holder's previous texts in place.
                switch (deviceStateRecord.mType) {
                    case OPEN:
                        holder.setText(R.id.actionTv, UVDeviceRecordsActivity.this.context.getString(R.string.text_disinfection_opened));
                        holder.setText(R.id.accountTv, getOperatorName(deviceStateRecord));
                        break;
                    case PAUSE:
                        holder.setText(R.id.actionTv, UVDeviceRecordsActivity.this.context.getString(R.string.text_disinfection_paused));
                        // PAUSE shows a fixed detection message instead of an operator, and RESUME
                        // and CHILDLOCK show the device-auto text.
                        holder.setText(R.id.accountTv, R.string.text_detected_someone);
                        break;
                    case END:
                        // The duration is formatted with the English locale so its digits do not
                        // depend on the device locale.
                        holder.setText(R.id.actionTv, String.format(Locale.ENGLISH, UVDeviceRecordsActivity.this.context.getString(R.string.text_disinfection_ended), deviceStateRecord.mDuration));
                        holder.setText(R.id.accountTv, "");
                        break;
                    case CANCEL:
                        holder.setText(R.id.actionTv, UVDeviceRecordsActivity.this.context.getString(R.string.text_disinfection_canceled));
                        holder.setText(R.id.accountTv, getOperatorName(deviceStateRecord));
                        break;
                    case RESUME:
                        holder.setText(R.id.actionTv, UVDeviceRecordsActivity.this.context.getString(R.string.text_disinfection_resumed));
                        holder.setText(R.id.accountTv, R.string.text_device_auto);
                        break;
                    case CHILDLOCK:
                        holder.setText(R.id.actionTv, UVDeviceRecordsActivity.this.context.getString(R.string.text_device_child_lock));
                        holder.setText(R.id.accountTv, R.string.text_device_auto);
                        break;
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A selection sort, descending by mTime, that is not stable for equal times. Example: times 5,
     * 9, 7 become 9, 5, 7 after the first pass and 9, 7, 5 after the second.
     */
    private void sortByTimeDesc(List<DeviceStateRecord> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            int index = i;
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(j).mTime > list.get(index).mTime) {
                    index = j;
                }
            }

            if (index != i) {
                DeviceStateRecord temp = list.get(index);
                list.set(index, list.get(i));
                list.set(i, temp);
            }
        }
    }
}
