/*
 * Shows the firmware versions of one device type as a list, each row holding a version string and
 * its update text. initView reads the device type from the launching intent, sets up the list and
 * the pull-to-refresh view, and starts loadHistory. loadHistory runs an UpdateDetailTask, which
 * reports back through onUpdateDetailLoaded. That callback stores the version-to-text map and
 * installs an adapter whose rows read from that map. A pull-down reruns the load and stops the
 * spinner after two seconds, whether or not the new result has arrived.
 */
package com.sylarex.newthinker.devinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylarex.newthinker.adapter.CommonAdapter;
import com.sylarex.newthinker.adapter.holder.ViewHolder;
import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.utils.UpdateDetailTask;
import com.npzhijialianhe.thksmart.R;

import java.util.List;
import java.util.Map;

public class FirmwareUpdateHistory extends BaseActivity implements UpdateDetailTask.UpdateDetailCallback,
        SwipeRefreshLayout.OnRefreshListener {
    //通用变量
    private Map<String, String> updateInfo;
    /**
     * The most recent load; before a newer task replaces it, its callback is cleared so the older
     * task no longer has this activity as its listener.
     */
    private UpdateDetailTask historyTask;

    //界面布局
    private RecyclerView updateList;
    private FirmwareVersionAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * 通知主线程更新
     */
    @Override
    public void onUpdateDetailLoaded(Map<String, String> updateInfo, List<String> versionList, int userRole) {
        // Stored before the adapter is built because convert looks up every row's text in this
        // map.
        this.updateInfo = updateInfo;
        // The adapter is created on the first load; later loads build a new adapter over the new
        // version list so that every row is bound again.
        if (adapter == null) {
            adapter = new FirmwareVersionAdapter(context, versionList);
            updateList.setAdapter(adapter);
        } else {
            adapter = new FirmwareVersionAdapter(context, versionList);
            updateList.setAdapter(adapter);
        }
    }

    /**
     * Device type passed to the task; taken from the "devType" intent extra, or 2 when the extra
     * is absent.
     */
    private int devType;

    private void loadHistory() {
        if (historyTask != null) {
            historyTask.setCallback(null);
        }
        // A new task is created on every call instead of rerunning historyTask.
        historyTask = new UpdateDetailTask(devType, "", "all", this);
        historyTask.execute("");
    }

    @Override
    public void initView() {
        // 初始化数据
        Intent intent = getIntent();
        devType = intent.getIntExtra("devType", 2);

        //初始化控件
        updateList = (RecyclerView) findViewById(R.id.updata_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.tab_text_color_sel);

        // The layout manager must be set before loadHistory, because the callback attaches an
        // adapter to this list.
        updateList.setLayoutManager(new LinearLayoutManager(context));

        loadHistory();
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to exist before initView, since initView finds its views by id.
        setContentView(R.layout.firmware_updata_history_lay);
        initView();
    }

    @Override
    public void onRefresh() {
        loadHistory();

        // The spinner is cleared on a fixed 2000 ms timer rather than by the load callback, so it
        // can stop before or after the new list appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    class FirmwareVersionAdapter extends CommonAdapter<String> {

        public FirmwareVersionAdapter(Context context, List<String> versionList) {
            super(context, R.layout.updata_info_item, versionList);
        }

        @Override
        public void convert(ViewHolder holder, String versionStr, int position) {
            holder.setText(R.id.firmware_ver, versionStr);
            // A version that has no key in updateInfo gets null from get.
            holder.setText(R.id.text_update_info, updateInfo.get(versionStr));
        }
    }
}
